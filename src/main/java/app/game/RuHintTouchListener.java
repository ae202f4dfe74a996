/*
 * Spends points to fill in one correct letter of the Russian answer when the hint button is
 * pressed. Without enough points, it opens a dialog offering RewardAdDialogListener or
 * DialogDismissListener and changes nothing else. With enough points, it finds the first slot that
 * disagrees with currentWord, sends any letter in that slot back to its tile, and removes one copy
 * of the right letter from the grid, or from another disagreeing slot when the grid has none. The
 * right letter is then written into the slot in blue. The activity's points, filledCount, revealed
 * and positions change together.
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
import brilazo.letra.letra.GameActivity_RU;
import brilazo.letra.letra.R;

/**
 * Handles touch events on the Russian hint button.
 */
public class RuHintTouchListener implements View.OnTouchListener {
    public final GameActivity_RU activity;

    public RuHintTouchListener(GameActivity_RU activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A balance below tipCost leaves the answer untouched; only the dialog and the wrong
            // sound follow.
            if (activity.points < activity.tipCost) {
                Dialog dialog = new Dialog(activity);
                dialog.setTitle(activity.getString(R.string.titulonomoney));
                LinearLayout root = new LinearLayout(activity);
                root.setOrientation(LinearLayout.VERTICAL);
                TextView message = new TextView(activity);
                message.setText(activity.getString(R.string.nomoney));
                message.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Primaria.ttf"));
                message.setTextSize(20.0f);
                message.setPadding(10, 10, 10, 10);
                root.addView(message);
                Button yesButton = new Button(activity);
                yesButton.setText(activity.getString(R.string.money_si));
                // Each listener receives the dialog so it can close it after acting.
                yesButton.setOnClickListener(new RewardAdDialogListener(activity, dialog));
                root.addView(yesButton);
                Button noButton = new Button(activity);
                noButton.setText(activity.getString(R.string.e_no));
                noButton.setOnClickListener(new DialogDismissListener(activity, dialog));
                root.addView(noButton);
                dialog.setContentView(root);
                dialog.show();
                SoundManager.playSound(activity.getApplicationContext(), "wrong");
            } else {
                // Slots are counted across every row, so hintIndex matches a position in
                // currentWord; the first slot whose text fails GameUtils.isCharAt stops the
                // search.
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
                // A fully correct answer leaves firstWrongIndex at -1, so no points are spent.
                if (firstWrongIndex >= 0) {
                    activity.points -= activity.tipCost;
                    GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "), activity.points, activity.moneyText);
                    int slotIndex = firstWrongIndex + 1;
                    Button buttonAt = activity.getButtonAt(activity.answerLines, slotIndex);
                    activity.revealed.set(slotIndex, true);
                    // An empty slot adds one to the placed count; otherwise the letter already
                    // there goes back to its tile, which is shown again.
                    if (buttonAt.getText().toString().equals("")) {
                        activity.filledCount++;
                    } else {
                        ((Button) activity.letterLines[activity.positions.get(slotIndex).x].getChildAt(activity.positions.get(slotIndex).y)).setText(buttonAt.getText());
                        activity.letterLines[activity.positions.get(slotIndex).x].getChildAt(activity.positions.get(slotIndex).y).setVisibility(View.VISIBLE);
                    }
                    // The first grid tile showing the needed letter is hidden and emptied;
                    // clearedIndex records its zero-based place, counted row by row through the
                    // grid.
                    String expectedLetter = Character.toString(activity.currentWord.charAt(firstWrongIndex));
                    boolean clearedInGrid = false;
                    int bank = 0;
                    int clearedIndex = 0;
                    for (int row = 0; row < activity.letterLines.length; row++) {
                        for (int col = 0; col < activity.letterLines[row].getChildCount(); col++) {
                            Button tileButton = (Button) activity.letterLines[row].getChildAt(col);
                            if (GameUtils.hasText(tileButton, expectedLetter) && !clearedInGrid) {
                                tileButton.setText("");
                                tileButton.setVisibility(View.INVISIBLE);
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
                    // No tile in the grid had the letter, so the search moves to answer slots that
                    // hold it in the wrong place, emptying the first one and lowering the placed
                    // count. If the word's first letter already sat in the third slot, that slot
                    // is emptied and filledCount drops by one while the first slot is filled.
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
                        // Adds one because getButtonAt takes one-based indices, as the slot lookup
                        // above does.
                        activity.getButtonAt(activity.letterLines, clearedIndex + 1).setText("");
                    }
                    // Blue text sets the hinted letter apart from letters the player placed.
                    buttonAt.setText(Character.toString(activity.currentWord.charAt(firstWrongIndex)));
                    buttonAt.setTextColor(Color.rgb(42, 0, 255));
                    SoundManager.playSound(activity.getApplicationContext(), "tip");
                }
            }
            // The button stays dimmed from press until release.
            activity.tipButton.setAlpha(0.4f);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.tipButton.setAlpha(1.0f);
        }
        return false;
    }
}
