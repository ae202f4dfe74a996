/*
 * Handles presses on the tip button. When the player's money covers tipCost, it finds the first
 * answer cell whose text does not match currentWord, charges the cost and writes the correct
 * letter there in blue. The cell's old letter goes back to its pool slot, and the revealed letter
 * is taken out of the pool or, if no pool button holds it, out of a wrong answer cell. filledCount
 * is adjusted to match. Without enough money it shows a dialog instead. It works directly on the
 * activity's fields, so answerLines, letterLines, cellCoords and revealed must be set up before
 * touches arrive.
 */
package app.game;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_DE;
import brilazo.letra.letra.R;

public class TipTouchListener implements View.OnTouchListener {

    public final GameActivity_DE activity;

    public TipTouchListener(GameActivity_DE activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the press does the work; the release further down just restores the button's
        // opacity.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Equal amounts count as enough; for example, money 10 with tipCost 10 pays for the
            // tip and leaves 0.
            if (activity.money >= activity.tipCost) {
                // Index of the first answer cell that does not hold the right letter
                int index = 0;
                // index counts cells across all lines in order; with four cells in the first line,
                // the third cell of the second line is index 6.
                boolean found = false;
                for (int line = 0; line < activity.answerLines.length; line++) {
                    for (int cell = 0; cell < activity.answerLines[line].getChildCount(); cell++) {
                        String text = ((Button) activity.answerLines[line].getChildAt(cell)).getText().toString();
                        // A cell is the target when isCharAt says its text is not currentWord's
                        // letter at the flattened index; both breaks stop the loops at the first
                        // such cell.
                        if (!GameUtils.isCharAt(activity.currentWord, index, text) && !found) {
                            found = true;
                            break;
                        }
                        index++;
                    }
                    if (found) {
                        break;
                    }
                }
                // With every cell matching, index becomes -2, and any negative index skips the
                // reveal, so no money is charged.
                if (!found) {
                    index = -2;
                }
                if (index >= 0) {
                    // Money is taken only once a target cell exists; the label is then rebuilt
                    // from the puntos string, ": " and the new amount.
                    activity.money -= activity.tipCost;
                    GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "),
                            activity.money, activity.moneyText);
                    // Lookups below use index + 1; for example, the first cell (index 0) is
                    // addressed as position 1 in getButtonAt, revealed and cellCoords.
                    int position = index + 1;
                    Button button = activity.getButtonAt(activity.answerLines, position);
                    // The revealed flag replaces the entry at the position.
                    activity.revealed.set(position, Boolean.TRUE);
                    // An empty target gains a letter, so filledCount grows. Otherwise the wrong
                    // letter returns to the pool button recorded in cellCoords (x the line, y the
                    // cell), which is made visible again, and the count is unchanged because the
                    // cell stays filled.
                    if (button.getText().toString().equals("")) {
                        activity.filledCount++;
                    } else {
                        ((Button) activity.letterLines[activity.cellCoords.get(position).x]
                                .getChildAt(activity.cellCoords.get(position).y)).setText(button.getText());
                        activity.letterLines[activity.cellCoords.get(position).x]
                                .getChildAt(activity.cellCoords.get(position).y).setVisibility(View.VISIBLE);
                    }

                    // Take the revealed letter out of the letter pool
                    String letter = Character.toString(activity.currentWord.charAt(index));
                    // letterIndex counts pool cells the same way index counts answer cells; only
                    // the first pool button holding the letter is taken, so any duplicates remain.
                    int letterIndex = 0;
                    boolean removed = false;
                    for (int line = 0; line < activity.letterLines.length; line++) {
                        for (int cell = 0; cell < activity.letterLines[line].getChildCount(); cell++) {
                            Button childAt = (Button) activity.letterLines[line].getChildAt(cell);
                            if (GameUtils.hasText(childAt, letter) && !removed) {
                                childAt.setText("");
                                childAt.setVisibility(View.INVISIBLE);
                                removed = true;
                                break;
                            }
                            letterIndex++;
                        }
                        if (removed) {
                            break;
                        }
                    }
                    // letterIndex becomes negative only when no pool button held the letter.
                    if (!removed) {
                        letterIndex = -1;
                    }
                    if (letterIndex < 0) {
                        // The letter was already placed in a wrong answer cell: clear that cell
                        activity.filledCount--;
                        // Another answer cell is emptied below, hence the decrement; for example,
                        // with an empty target, the +1 above and this -1 leave filledCount
                        // unchanged because one letter merely moves.
                        String misplaced = Character.toString(activity.currentWord.charAt(index));
                        int answerIndex = 0;
                        boolean cleared = false;
                        for (int line = 0; line < activity.answerLines.length; line++) {
                            for (int cell = 0; cell < activity.answerLines[line].getChildCount(); cell++) {
                                Button childAt = (Button) activity.answerLines[line].getChildAt(cell);
                                String text = childAt.getText().toString();
                                // The cell must hold the letter while not being correct at its own
                                // index, so a correctly placed copy stays; the target cannot
                                // match, since its text differs from the revealed letter.
                                if (!GameUtils.isCharAt(activity.currentWord, answerIndex, text) && GameUtils.hasText(childAt, misplaced)) {
                                    childAt.setText("");
                                    cleared = true;
                                    break;
                                }
                                answerIndex++;
                            }
                            if (cleared) {
                                break;
                            }
                        }
                    } else {
                        // The pool button removed above is emptied again through its position,
                        // letterIndex + 1.
                        activity.getButtonAt(activity.letterLines, letterIndex + 1).setText("");
                    }
                    // The correct letter is written last and overwrites the target's old text; the
                    // blue colour sets revealed letters apart from placed ones.
                    button.setText(Character.toString(activity.currentWord.charAt(index)));
                    button.setTextColor(Color.rgb(42, 0, 255));
                    SoundManager.playSound(activity.getApplicationContext(), "tip");
                }
            } else {
                // Without enough money, the dialog is built in code: a message in the Primaria
                // asset font, then yes and no buttons stacked vertically.
                Dialog dialog = new Dialog(activity);
                dialog.setTitle(activity.getString(R.string.titulonomoney));
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView message = new TextView(activity);
                message.setText(activity.getString(R.string.nomoney));
                message.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Primaria.ttf"));
                message.setTextSize(20.0F);
                message.setPadding(10, 10, 10, 10);
                layout.addView(message);
                Button yesButton = new Button(activity);
                yesButton.setText(activity.getString(R.string.money_si));
                // Both choice listeners receive the activity and this dialog.
                yesButton.setOnClickListener(new RewardClickListener(activity, dialog));
                layout.addView(yesButton);
                Button noButton = new Button(activity);
                noButton.setText(activity.getString(R.string.e_no));
                noButton.setOnClickListener(new DialogCloseListener(activity, dialog));
                layout.addView(noButton);
                dialog.setContentView(layout);
                dialog.show();
                SoundManager.playSound(activity.getApplicationContext(), "wrong");
            }

            // The button is dimmed on press and restored on release,
            // whatever the outcome.
            this.activity.tipButton.setAlpha(0.4F);
        }

        // A press that never gets a matching release leaves the button at 0.4 opacity.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.tipButton.setAlpha(1.0F);
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
