/*
 * Spends tipCost points to reveal one correct letter. It finds the first answer slot whose text
 * differs from currentWord at that position, returns any tile already there to its tray cell, and
 * removes a tile with the right letter from the tray, or failing that from another wrong slot. It
 * then writes the letter into the slot in blue. If no slot is wrong nothing is charged, and with
 * too few points a dialog offers a reward or closes.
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
import brilazo.letra.letra.GameActivity_EN;
import brilazo.letra.letra.R;

/** Provides a one-letter hint in English by revealing an answer slot (costs points). */
public class EnHintTouchListener implements View.OnTouchListener {
    public final GameActivity_EN activity;

    public EnHintTouchListener(GameActivity_EN activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The check allows spending down to exactly zero; for example, money 10 with tipCost
            // 10 leaves 0.
            if (activity.money >= activity.tipCost) {
                // Find the first answer slot that does not already match the word.
                boolean located = false;
                // slotIndex counts slots across all rows in reading order and doubles as the index
                // into currentWord; the scan stops at the first slot that is empty or holds
                // another letter.
                int slotIndex = 0;
                outer:
                for (int line = 0; line < activity.answerLines.length; line++) {
                    for (int child = 0; child < activity.answerLines[line].getChildCount(); child++) {
                        String slotText = ((Button) activity.answerLines[line].getChildAt(child)).getText().toString();
                        if (!GameUtils.isCharAt(activity.currentWord, slotIndex, slotText) && !located) {
                            located = true;
                            break outer;
                        }
                        slotIndex++;
                    }
                }
                if (!located) {
                    // When every slot already matches, -2 fails the check below, so no points are
                    // taken and nothing changes.
                    slotIndex = -2;
                }
                if (slotIndex >= 0) {
                    // Charge the hint and return the tile occupying this slot to the tray.
                    activity.money -= activity.tipCost;
                    GameUtils.appendAndSetText(new StringBuilder()
                            .append(activity.getResources().getString(R.string.puntos)).append(": "), activity.money, activity.moneyText);
                    // The answer button, revealed and tilePositions are all addressed with
                    // slotIndex + 1, one above the zero-based position in currentWord.
                    Button slotButton = activity.buttonAt(activity.answerLines, slotIndex + 1);
                    // Marks this slot's own entry in revealed as hinted.
                    activity.revealed.set(slotIndex + 1, Boolean.TRUE);
                    // Filling an empty slot adds one to filledCount. An occupied slot instead has
                    // its letter written back into the tray cell recorded for it in tilePositions,
                    // and that cell is shown again.
                    if (slotButton.getText().toString().equals("")) {
                        activity.filledCount++;
                    } else {
                        ((Button) activity.letterLines[activity.tilePositions.get(slotIndex + 1).x]
                                .getChildAt(activity.tilePositions.get(slotIndex + 1).y))
                                .setText(slotButton.getText());
                        activity.letterLines[activity.tilePositions.get(slotIndex + 1).x]
                                .getChildAt(activity.tilePositions.get(slotIndex + 1).y).setVisibility(View.VISIBLE);
                    }

                    // Locate the matching tile in the tray and hide it.
                    String targetLetter = Character.toString(activity.currentWord.charAt(slotIndex));
                    // The first tray tile carrying the needed letter, in reading order, is cleared
                    // and hidden so it cannot also be placed by hand.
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
                    // -1 marks that no tray tile carries the letter, for instance because the
                    // player already put it in a wrong slot.
                    if (!trayFound) {
                        trayIndex = -1;
                    }

                    // If no tray tile has the letter, take it from a wrong answer slot instead.
                    if (trayIndex < 0) {
                        // The letter is taken from a wrong slot instead. trayIndex is reused as
                        // the slot position, and only a slot holding the letter where currentWord
                        // has a different one is emptied. filledCount drops by one for that
                        // emptied slot.
                        activity.filledCount--;
                        String discardLetter = Character.toString(activity.currentWord.charAt(slotIndex));
                        trayIndex = 0;
                        outer:
                        for (int line = 0; line < activity.answerLines.length; line++) {
                            for (int child = 0; child < activity.answerLines[line].getChildCount(); child++) {
                                Button answerButton = (Button) activity.answerLines[line].getChildAt(child);
                                String answerText = answerButton.getText().toString();
                                if (!GameUtils.isCharAt(activity.currentWord, trayIndex, answerText) && GameUtils.hasText(answerButton, discardLetter)) {
                                    answerButton.setText("");
                                    break outer;
                                }
                                trayIndex++;
                            }
                        }
                    } else {
                        // Along with the hide above, this also blanks the tray button at position
                        // trayIndex + 1.
                        activity.buttonAt(activity.letterLines, trayIndex + 1).setText("");
                    }

                    // Reveal the correct letter in blue.
                    slotButton.setText(Character.toString(activity.currentWord.charAt(slotIndex)));
                    // Blue text marks the slot as hinted, matching the revealed flag set above.
                    slotButton.setTextColor(Color.rgb(42, 0, 255));
                    SoundManager.playSound(activity.getApplicationContext(), "tip");
                }
            } else {
                // Not enough points: show a dialog offering more.
                final Dialog dialog = new Dialog(activity);
                // The dialog is built in code. Both buttons receive this dialog so their listeners
                // can close it, and the wrong sound plays as it opens.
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
                watchButton.setOnClickListener(new GameEnDialogRewardListener(activity, dialog));
                layout.addView(watchButton);
                Button dismissButton = new Button(activity);
                dismissButton.setText(activity.getString(R.string.e_no));
                dismissButton.setOnClickListener(new GameEnDismissListener(activity, dialog));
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
