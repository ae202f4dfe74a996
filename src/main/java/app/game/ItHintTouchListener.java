/*
 * Spends tipCost points to reveal one correct letter of answer. It finds the first slot that
 * differs from answer, returns any tile there to its tray cell, and takes a matching tile from the
 * tray, or else from another wrong slot. It then shows the letter in blue. If every slot already
 * matches nothing is charged, and with too few points a dialog offers a reward or closes.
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
import brilazo.letra.letra.GameActivity_IT;
import brilazo.letra.letra.R;

/** Provides a one-letter hint in Italian by revealing an answer slot (costs points). */
public class ItHintTouchListener implements View.OnTouchListener {
    public final GameActivity_IT activity;

    public ItHintTouchListener(GameActivity_IT activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Spending is allowed down to zero; for example, money 10 with tipCost 10 leaves 0.
            if (activity.money >= activity.tipCost) {
                // Find the first answer slot that does not already match the word.
                boolean located = false;
                // slotIndex counts slots across rows in reading order and also indexes answer; the
                // scan stops at the first empty or wrong slot.
                int slotIndex = 0;
                outer:
                for (int line = 0; line < activity.answerLines.length; line++) {
                    for (int child = 0; child < activity.answerLines[line].getChildCount(); child++) {
                        String slotText = ((Button) activity.answerLines[line].getChildAt(child)).getText().toString();
                        if (!GameUtils.isCharAt(activity.answer, slotIndex, slotText) && !located) {
                            located = true;
                            break outer;
                        }
                        slotIndex++;
                    }
                }
                if (!located) {
                    // With no wrong slot, -2 fails the check below, so the points stay and no tile
                    // moves.
                    slotIndex = -2;
                }
                if (slotIndex >= 0) {
                    // Charge the hint and return the tile occupying this slot to the tray.
                    activity.money -= activity.tipCost;
                    GameUtils.appendAndSetText(new StringBuilder()
                            .append(activity.getResources().getString(R.string.puntos)).append(": "), activity.money, activity.moneyText);
                    // The answer button, revealed and cellPositions are addressed with slotIndex +
                    // 1, one above the zero-based position in answer.
                    Button slotButton = activity.getButtonAt(activity.answerLines, slotIndex + 1);
                    // Marks this slot's own entry in revealed as hinted.
                    activity.revealed.set(slotIndex + 1, Boolean.TRUE);
                    if (slotButton.getText().toString().equals("")) {
                        // Filling an empty slot raises filledCount; an occupied slot sends its
                        // letter back to its tray cell and shows that cell again.
                        activity.filledCount++;
                    } else {
                        ((Button) activity.letterLines[activity.cellPositions.get(slotIndex + 1).x]
                                .getChildAt(activity.cellPositions.get(slotIndex + 1).y))
                                .setText(slotButton.getText());
                        activity.letterLines[activity.cellPositions.get(slotIndex + 1).x]
                                .getChildAt(activity.cellPositions.get(slotIndex + 1).y).setVisibility(View.VISIBLE);
                    }

                    // Locate the matching tile in the tray and hide it.
                    String targetLetter = Character.toString(activity.answer.charAt(slotIndex));
                    // The first tray tile carrying the letter, in reading order, is cleared and
                    // hidden so it cannot be placed again by hand.
                    boolean trayFound = false;
                    int trayIndex = 0;
                    outer:
                    for (int line = 0; line < activity.letterLines.length; line++) {
                        for (int child = 0; child < activity.letterLines[line].getChildCount(); child++) {
                            Button trayButton = (Button) activity.letterLines[line].getChildAt(child);
                            if (GameUtils.hasText(trayButton, targetLetter) && !trayFound) {
                                trayButton.setText("");
                                trayButton.setVisibility(View.INVISIBLE);
                                trayFound = true;
                                break outer;
                            }
                            trayIndex++;
                        }
                    }
                    if (!trayFound) {
                        // -1 marks that no tray tile has the letter, as when it already sits in a
                        // wrong slot.
                        trayIndex = -1;
                    }

                    // If no tray tile has the letter, take it from a wrong answer slot instead.
                    if (trayIndex < 0) {
                        // The letter is absent from the tray, so a wrong slot holding it is
                        // cleared and filledCount drops to match.
                        activity.filledCount--;
                        String discardLetter = Character.toString(activity.answer.charAt(slotIndex));
                        // trayIndex is reused as the slot position. A slot is cleared only if it
                        // holds the letter while answer has something else there, so correct slots
                        // keep theirs.
                        trayIndex = 0;
                        outer:
                        for (int line = 0; line < activity.answerLines.length; line++) {
                            for (int child = 0; child < activity.answerLines[line].getChildCount(); child++) {
                                Button answerButton = (Button) activity.answerLines[line].getChildAt(child);
                                String answerText = answerButton.getText().toString();
                                if (!GameUtils.isCharAt(activity.answer, trayIndex, answerText) && GameUtils.hasText(answerButton, discardLetter)) {
                                    answerButton.setText("");
                                    break outer;
                                }
                                trayIndex++;
                            }
                        }
                    } else {
                        // Along with the hide above, the tray button at position trayIndex + 1 is
                        // blanked.
                        activity.getButtonAt(activity.letterLines, trayIndex + 1).setText("");
                    }

                    // Reveal the correct letter in blue.
                    slotButton.setText(Character.toString(activity.answer.charAt(slotIndex)));
                    // Blue text marks the slot as hinted, matching the revealed flag set above.
                    slotButton.setTextColor(Color.rgb(42, 0, 255));
                    SoundManager.playSound(activity.getApplicationContext(), "tip");
                }
            } else {
                // Not enough points: show a dialog offering more.
                final Dialog dialog = new Dialog(activity);
                // The dialog is built in code. Its two buttons get this dialog so their listeners
                // can close it, and the wrong sound plays as it appears.
                dialog.setTitle(activity.getString(R.string.titulonomoney));
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView message = new TextView(activity);
                message.setText(activity.getString(R.string.nomoney));
                message.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Primaria.ttf"));
                message.setTextSize(20);
                message.setPadding(10, 10, 10, 10);
                layout.addView(message);
                Button watchButton = new Button(activity);
                watchButton.setText(activity.getString(R.string.money_si));
                watchButton.setOnClickListener(new GameItRewardListener(activity, dialog));
                layout.addView(watchButton);
                Button dismissButton = new Button(activity);
                dismissButton.setText(activity.getString(R.string.e_no));
                dismissButton.setOnClickListener(new GameItDismissListener(activity, dialog));
                layout.addView(dismissButton);
                dialog.setContentView(layout);
                dialog.show();
                SoundManager.playSound(activity.getApplicationContext(), "wrong");
            }
            // The hint button drops to 0.4 alpha while pressed and returns to full on ACTION_UP.
            activity.tipButton.setAlpha(.4f);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.tipButton.setAlpha(1f);
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
