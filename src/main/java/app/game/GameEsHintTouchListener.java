/*
 * Spends hintPenalty points to put one correct letter into the answer grid. On a press it scans
 * the answer cells in row order for the first one that does not match the answer word at its
 * position, charges the penalty, marks that cell revealed and writes the right letter into it. The
 * letter is taken from a bank tile, or from a wrongly filled answer cell when no tile holds it,
 * and filledCount is kept in step with those moves. Without enough points it opens a dialog
 * offering points for an ad.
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
import brilazo.letra.letra.GameActivity_ES;
import brilazo.letra.letra.R;

public class GameEsHintTouchListener implements View.OnTouchListener {
    public final GameActivity_ES activity;

    // constructor
    public GameEsHintTouchListener(final GameActivity_ES activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Equal amounts are enough: with 5 points and a penalty of 5 the hint is given and
            // money drops to 0.
            if (activity.money >= activity.hintPenalty) {
                int count = 0;
                // index stays -2 when every cell already matches, so the hint is skipped and
                // nothing is charged.
                int index = -2;
                boolean found = false;
                for (int i = 0; i < activity.answerLines.length; i++) {
                    for (int j = 0; j < activity.answerLines[i].getChildCount(); j++) {
                        String chars = ((Button) activity.answerLines[i].getChildAt(j))
                                .getText().toString();
                        // count is the flat position across all rows; with answer CASA and cells
                        // C, O, empty, empty, position 0 matches and position 1 does not, so index
                        // becomes 1.
                        if (!GameUtils.isCharAt(activity.answerWord, count, chars) && !found) {
                            index = count;
                            found = true;
                            break;
                        }
                        count++;
                    }
                    if (found) {
                        break;
                    }
                }
                if (index >= 0) {
                    activity.money -= activity.hintPenalty;
                    GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources()
                            .getString(R.string.puntos))
                                    .append(": "),
                            activity.money,
                            activity.moneyText);

                    // Within this method the cell, its revealed flag and its slotPositions entry
                    // are all read at index + 1, one past the flat position found above.
                    Button cell = activity.getButtonAt(activity.answerLines, index + 1);
                    activity.revealed.set(index + 1, true);
                    // An empty cell gets a new letter, so filledCount goes up; a filled cell first
                    // gives its wrong letter back to its bank tile, which is shown again.
                    if (cell.getText().toString().equals("")) {
                        activity.filledCount += 1;
                    } else {
                        // slotPositions holds the bank tile of the letter now in the cell, with x
                        // as the row in letterLines and y as the child within it.
                        Button lastButton = (Button) activity.letterLines[activity.slotPositions
                                .get(index + 1).x]
                                .getChildAt(activity.slotPositions.get(index + 1).y);
                        lastButton.setText(cell.getText());
                        lastButton.setVisibility(View.VISIBLE);
                    }

                    count = 0;
                    found = false;
                    int bankIndex = -1;
                    // In the CASA example answerChar is A, and the first bank tile showing A is
                    // emptied and hidden.
                    String answerChar = Character.toString(activity.answerWord.charAt(index));

                    // take the hinted letter out of the letter bank
                    for (int i = 0; i < activity.letterLines.length; i++) {
                        for (int j = 0; j < activity.letterLines[i].getChildCount(); j++) {
                            Button button = (Button) activity.letterLines[i].getChildAt(j);
                            if (GameUtils.hasText(button, answerChar) && !found) {
                                bankIndex = count;
                                button.setText("");
                                button.setVisibility(View.INVISIBLE);
                                found = true;
                                break;
                            }
                            count++;
                        }
                        if (found) {
                            break;
                        }
                    }

                    // No bank tile held the letter, so it must sit in an answer cell that is wrong
                    // for its position; taking it from there empties that cell, which is why
                    // filledCount drops by one.
                    if (bankIndex < 0) {
                        activity.filledCount -= 1;
                        answerChar = Character.toString(activity.answerWord.charAt(index));

                        // not in the bank: clear it from a wrongly filled answer cell
                        count = 0;
                        found = false;
                        for (int i = 0; i < activity.answerLines.length; i++) {
                            for (int j = 0; j < activity.answerLines[i].getChildCount(); j++) {
                                Button button = (Button) activity.answerLines[i].getChildAt(j);
                                String buttonText = button.getText().toString();
                                // The match needs a cell that is wrong at its own position yet
                                // shows the hinted letter, so correctly placed copies of the same
                                // letter are left alone.
                                if (!GameUtils.isCharAt(activity.answerWord, count, buttonText) &&
                                        GameUtils.hasText(button, answerChar)) {
                                    button.setText("");
                                    found = true;
                                    break;
                                }
                                count++;
                            }
                            if (found) {
                                break;
                            }
                        }
                    } else {
                        Button button = activity.getButtonAt(activity.letterLines, bankIndex + 1);
                        button.setText("");
                    }

                    // The letter is written last, after the cell's old content has gone back to
                    // the bank and the source tile or cell has been cleared.
                    cell.setText(Character.toString(activity.answerWord.charAt(index)));
                    cell.setTextColor(Color.rgb(42, 0, 255));
                    SoundManager.playSound(activity.getApplicationContext(), "tip");
                }
            } else {
                // The dialog is built in code each time: a message in the Primaria font, a yes
                // button handled by EsAdRewardListener and a no button handled by
                // EsCloseDialogListener, both given this dialog.
                final Dialog noMoney = new Dialog(activity);
                noMoney.setTitle(activity.getString(R.string.titulonomoney));
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView txt = new TextView(activity);
                txt.setText(activity.getString(R.string.nomoney));
                Typeface primaria = Typeface.createFromAsset(activity.getAssets(), "fonts/Primaria.ttf");
                txt.setTypeface(primaria);
                txt.setTextSize(20);
                txt.setPadding(10, 10, 10, 10);
                layout.addView(txt);
                Button yesB = new Button(activity);
                yesB.setText(activity.getString(R.string.money_si));
                yesB.setOnClickListener(new EsAdRewardListener(activity, noMoney));
                layout.addView(yesB);
                Button noB = new Button(activity);
                noB.setText(activity.getString(R.string.e_no));
                noB.setOnClickListener(new EsCloseDialogListener(activity, noMoney));
                layout.addView(noB);
                noMoney.setContentView(layout);
                noMoney.show();
                SoundManager.playSound(activity.getApplicationContext(), "wrong");
            }
            // The tip button dims on every press, whether or not a hint was given, and regains
            // full opacity on release below.
            activity.tipButton.setAlpha(0.4f);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.tipButton.setAlpha(1f);
        }
        // Returning false lets the view's own touch handling run after this listener.
        return false;
    }
}
