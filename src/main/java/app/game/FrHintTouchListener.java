/*
 * Spends points to reveal one correct letter of the French answer when the hint button is pressed.
 * If the balance is below the hint cost, it builds a dialog whose yes button goes to
 * RewardAdClickListener and whose no button goes to DismissDialogListener. Otherwise it finds the
 * first answer slot that does not match the word and returns any letter in it to the letter grid.
 * It then takes one tile of the right letter out of the grid, or out of another mismatched slot
 * when the grid has none, and writes the right letter into the slot in blue. The activity's
 * filledCount, revealed and cellPoints are kept in step.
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
import brilazo.letra.letra.GameActivity_FR;
import brilazo.letra.letra.R;

/**
 * Handles touch events on the French hint button.
 */
public class FrHintTouchListener implements View.OnTouchListener {
    public final GameActivity_FR activity;

    public FrHintTouchListener(GameActivity_FR activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The hint is applied on press, and returning false lets the
        // button keep its own handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With too few points the answer is left unchanged; the player only gets the choice
            // dialog and the wrong sound.
            if (activity.money < activity.tipCost) {
                Dialog dialog = new Dialog(activity);
                dialog.setTitle(activity.getString(R.string.titulonomoney));
                LinearLayout root = new LinearLayout(activity);
                // Vertical, so the message and the two buttons stack top to
                // bottom.
                root.setOrientation(LinearLayout.VERTICAL);
                TextView message = new TextView(activity);
                message.setText(activity.getString(R.string.nomoney));
                message.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Primaria.ttf"));
                message.setTextSize(20.0f);
                message.setPadding(10, 10, 10, 10);
                root.addView(message);
                Button yesButton = new Button(activity);
                yesButton.setText(activity.getString(R.string.money_si));
                // The dialog is passed along so that whichever listener is chosen can close it.
                yesButton.setOnClickListener(new RewardAdClickListener(activity, dialog));
                root.addView(yesButton);
                Button noButton = new Button(activity);
                noButton.setText(activity.getString(R.string.e_no));
                noButton.setOnClickListener(new DismissDialogListener(activity, dialog));
                root.addView(noButton);
                dialog.setContentView(root);
                dialog.show();
                SoundManager.playSound(activity.getApplicationContext(), "wrong");
            } else {
                // hintIndex counts slots across all rows, so it is the position in currentWord
                // that matches the slot; the first slot whose text fails GameUtils.isCharAt ends
                // both loops.
                int hintIndex = 0;
                int firstWrongIndex = -1;
                for (int row = 0; row < activity.answerLines.length; row++) {
                    for (int col = 0; col < activity.answerLines[row].getChildCount(); col++) {
                        String text = ((Button) activity.answerLines[row].getChildAt(col)).getText().toString();
                        if (!GameUtils.isCharAt(activity.currentWord, hintIndex, text) && firstWrongIndex == -1) {
                            firstWrongIndex = hintIndex;
                            break;
                        }
                        hintIndex++;
                    }
                    if (firstWrongIndex != -1) break;
                }
                // When every slot already matches, firstWrongIndex stays -1 and no points are
                // taken.
                if (firstWrongIndex >= 0) {
                    activity.money -= activity.tipCost;
                    GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "), activity.money, activity.moneyText);
                    // Slot indices for getButtonByIndex and revealed are one-based, so character
                    // 0 maps to slot 1.
                    int slotIndex = firstWrongIndex + 1;
                    Button buttonByIndex = activity.getButtonByIndex(activity.answerLines, slotIndex);
                    activity.revealed.set(slotIndex, true);
                    // An empty slot means one more letter is now placed; otherwise the letter
                    // already there is returned to its original tile in the letter grid, shown again.
                    if (buttonByIndex.getText().toString().equals("")) {
                        activity.filledCount++;
                    } else {
                        ((Button) activity.letterLines[activity.cellPoints.get(slotIndex).x].getChildAt(activity.cellPoints.get(slotIndex).y)).setText(buttonByIndex.getText());
                        activity.letterLines[activity.cellPoints.get(slotIndex).x].getChildAt(activity.cellPoints.get(slotIndex).y).setVisibility(View.VISIBLE);
                    }
                    // One grid tile showing the needed letter is taken out of play; bank counts
                    // tiles across rows, so clearedIndex is that tile's zero-based position in the
                    // grid.
                    String expectedLetter = Character.toString(activity.currentWord.charAt(firstWrongIndex));
                    boolean clearedInGrid = false;
                    int bank = 0;
                    int clearedIndex = 0;
                    for (int row = 0; row < activity.letterLines.length; row++) {
                        for (int col = 0; col < activity.letterLines[row].getChildCount(); col++) {
                            Button buttonAt = (Button) activity.letterLines[row].getChildAt(col);
                            if (GameUtils.hasText(buttonAt, expectedLetter) && !clearedInGrid) {
                                buttonAt.setText("");
                                buttonAt.setVisibility(View.INVISIBLE);
                                clearedInGrid = true;
                                clearedIndex = bank;
                            }
                            bank++;
                        }
                        if (clearedInGrid) break;
                    }
                    if (!clearedInGrid) {
                        clearedIndex = -1;
                    }
                    // No grid tile had the letter, so the code looks for it in a slot where it
                    // does not match, empties that slot and lowers the placed count. For the word
                    // CHAT with C sitting in the fourth slot, the first slot gets the hint, the
                    // fourth is cleared, and filledCount drops by one.
                    if (clearedIndex < 0) {
                        activity.filledCount--;
                        String text = Character.toString(activity.currentWord.charAt(firstWrongIndex));
                        int answerIndex = 0;
                        clearedInGrid = false;
                        for (int line = 0; line < activity.answerLines.length; line++) {
                            for (int col = 0; col < activity.answerLines[line].getChildCount(); col++) {
                                Button btn = (Button) activity.answerLines[line].getChildAt(col);
                                if (!GameUtils.isCharAt(activity.currentWord, answerIndex, btn.getText().toString()) && GameUtils.hasText(btn, text)) {
                                    btn.setText("");
                                    clearedInGrid = true;
                                    break;
                                }
                                answerIndex++;
                            }
                            if (clearedInGrid) break;
                        }
                    } else {
                        // Converts the zero-based grid position to the one-based index that
                        // getButtonByIndex takes.
                        activity.getButtonByIndex(activity.letterLines, clearedIndex + 1).setText("");
                    }
                    // The revealed letter is drawn in blue so it stands apart from letters the
                    // player placed.
                    buttonByIndex.setText(Character.toString(activity.currentWord.charAt(firstWrongIndex)));
                    buttonByIndex.setTextColor(Color.rgb(42, 0, 255));
                    SoundManager.playSound(activity.getApplicationContext(), "tip");
                }
            }
            // The button stays dimmed from press until release as feedback.
            activity.tipButton.setAlpha(0.4f);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.tipButton.setAlpha(1.0f);
        }
        return false;
    }
}
