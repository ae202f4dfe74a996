/*
 * Runs the hint button of the Portuguese game. When money covers TIP_COST it walks the answer
 * slots to the first letter that disagrees with answer and charges the cost. It then marks that
 * slot in revealed, pushes any letter already there back to its tile, and takes the correct letter
 * from a tile or from another answer slot. That letter is written in a distinct colour. Without
 * enough points it builds a dialog whose two buttons are wired to PtAdRewardClickListener and
 * PtDialogDismissListener.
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
import brilazo.letra.letra.GameActivity_PT;
import brilazo.letra.letra.R;

/**
 * Hint button for the Portuguese game: spends TIP_COST points to put the correct letter into the
 * first wrong slot.
 */
public class PtHintTouchListener implements View.OnTouchListener {
    private final GameActivity_PT activity;

    public PtHintTouchListener(GameActivity_PT activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.money >= GameActivity_PT.TIP_COST) {
                // -2 means no mismatch was found; if every slot already matches, no points are
                // spent and nothing changes.
                int slotIndex = -2;
                int slotY = 0;
                boolean enc = false;
                for (int i = 0; i < activity.answerLines.length && !enc; i++) {
                    for (int j = 0; j < activity.answerLines[i].getChildCount() && !enc; j++) {
                        Button letterButt = (Button) activity.answerLines[i].getChildAt(j);
                        String name = letterButt.getText().toString();
                        // slotY counts the slots visited and doubles as the character index. With
                        // answer "GATO" and slots G, A, empty, empty, the third slot fails the
                        // check and slotIndex becomes 2.
                        if (GameUtils.isCharAt(activity.answer, slotY, name) || enc) {
                            slotY++;
                        } else {
                            slotIndex = slotY;
                            enc = true;
                        }
                    }
                }
                if (slotIndex >= 0) {
                    activity.money -= GameActivity_PT.TIP_COST;
                    GameUtils.appendAndSetText(
                            new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "),
                            activity.money,
                            activity.moneyText
                    );
                    // Answer buttons and revealed are addressed one higher than slotIndex;
                    // slotIndex itself indexes answer's characters.
                    Button tileButt = activity.getButtonAt(activity.answerLines, slotIndex + 1);
                    // Flagging the slot true stops PtReturnTileListener from sending the hinted
                    // letter back to the tiles.
                    activity.revealed.set(slotIndex + 1, true);
                    // An empty slot becomes filled, so filledCount rises. A filled slot keeps its
                    // count, and the letter in it is restored to the tile recorded in
                    // cellPositions.
                    if (tileButt.getText().toString().equals("")) {
                        activity.filledCount++;
                    } else {
                        //Filled...
                        Button loose = (Button) activity.letterLines[activity.cellPositions.get(slotIndex + 1).x].getChildAt(activity.cellPositions.get(slotIndex + 1).y);
                        loose.setText(tileButt.getText());
                        loose.setVisibility(View.VISIBLE);
                    }
                    //Scan available Tiles for matching Letter...
                    String letterV = Character.toString(activity.answer.charAt(slotIndex));  //Final Letter
                    // found stays -1 unless a tile shows the needed letter; letterIndex numbers
                    // tiles across all letter rows in order, and only the first match is blanked
                    // and hidden.
                    int found = -1;
                    int letterIndex = 0;
                    boolean tileFound = false;
                    for (int i = 0; i < activity.letterLines.length && !tileFound; i++) {
                        for (int j = 0; j < activity.letterLines[i].getChildCount() && !tileFound; j++) {
                            Button letterButt = (Button) activity.letterLines[i].getChildAt(j);
                            if (GameUtils.hasText(letterButt, letterV) && !tileFound) {
                                found = letterIndex;
                                letterButt.setText("");
                                letterButt.setVisibility(View.INVISIBLE);
                                tileFound = true;
                            }
                            letterIndex++;
                        }
                    }
                    // With no tile holding the letter, the code looks in the answer slots: the
                    // first slot whose letter is wrong for its position and equals the needed one
                    // is emptied. filledCount drops by one for that emptied slot.
                    if (found < 0) {
                        activity.filledCount--;
                        letterV = Character.toString(activity.answer.charAt(slotIndex));//Final Letter
                        int answerIndex = 0;
                        boolean slotCleared = false;
                        for (int i = 0; i < activity.answerLines.length && !slotCleared; i++) {
                            for (int j = 0; j < activity.answerLines[i].getChildCount() && !slotCleared; j++) {
                                Button letterButt = (Button) activity.answerLines[i].getChildAt(j);
                                String name = letterButt.getText().toString();
                                if (!GameUtils.isCharAt(activity.answer, answerIndex, name)) {
                                    if (GameUtils.hasText(letterButt, letterV) && !slotCleared) {
                                        letterButt.setText("");
                                        slotCleared = true;
                                    }
                                }
                                answerIndex++;
                            }
                        }
                    } else {
                        Button loose = activity.getButtonAt(activity.letterLines, found + 1);
                        loose.setText("");
                    }
                    // The correct letter is written last, overwriting whatever the slot held, and
                    // the colour marks it as a hinted letter.
                    tileButt.setText(Character.toString(activity.answer.charAt(slotIndex)));
                    tileButt.setTextColor(Color.rgb(42, 0, 255));

                    SoundManager.playSound(activity.getApplicationContext(), "tip");
                }
            } else {
                //Not Enough Points
                final Dialog dialog = new Dialog(activity);
                dialog.setTitle(activity.getString(R.string.titulonomoney));
                LinearLayout layoutDialog = new LinearLayout(activity);
                layoutDialog.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(activity);
                title.setText(activity.getString(R.string.nomoney));
                // The dialog is built in code: a message in the Primaria font from assets, then
                // two buttons whose listeners both receive this dialog.
                Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/Primaria.ttf");
                title.setTypeface(typeFace);
                title.setTextSize(20);
                title.setPadding(10, 10, 10, 10);
                layoutDialog.addView(title);

                Button si = new Button(activity);
                si.setText(activity.getString(R.string.money_si));
                si.setOnClickListener(new PtAdRewardClickListener(activity, dialog));
                layoutDialog.addView(si);
                Button no = new Button(activity);
                no.setText(activity.getString(R.string.e_no));
                no.setOnClickListener(new PtDialogDismissListener(activity, dialog));
                layoutDialog.addView(no);
                dialog.setContentView(layoutDialog);
                dialog.show();
                SoundManager.playSound(activity.getApplicationContext(), "wrong");
            }
            // The hint button fades to 40% on press and returns to full on ACTION_UP, whether or
            // not a hint was given.
            activity.tipButton.setAlpha(0.4f);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.tipButton.setAlpha(1.0f);
        }
        return false;
    }
}
