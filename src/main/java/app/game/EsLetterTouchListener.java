/*
 * Moves a tapped letter tile of the Spanish game into the first empty answer slot. It raises
 * filledCount, finds the slot, copies the letter across, then blanks and hides the tile. The
 * tile's position goes into slotPositions at that slot's index so the tile can be restored later.
 */
package app.game;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_ES;

public class EsLetterTouchListener implements View.OnTouchListener {
    private final GameActivity_ES activity;
    private final Button tile;
    private final Point offset;

    public EsLetterTouchListener(GameActivity_ES activity, Button tile, Point offset) {
        this.activity = activity;
        this.tile = tile;
        this.offset = offset;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // MOVE events also land here, so a drag would repeat the move; the empty-text check on the
        // tile stops one tile from being placed twice.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!GameUtils.hasText(tile, "")) {
                // Once every slot holds a letter, further taps do nothing, which keeps filledCount
                // within 0..answerWord.length().
                if (activity.filledCount < activity.answerWord.length()) {
                    activity.filledCount++;
                    System.out.println(GameUtils.newBuilder("letters: ").append(activity.filledCount));
                    Button slot;
                    int slotIndex = 0;
                    boolean enc = false;
                    // The whole grid is scanned, but the flag keeps only the first empty slot
                    // found, in row-then-column order.
                    for (int i = 0; i < activity.answerLines.length; i++) {
                        for (int j = 0; j < activity.answerLines[i].getChildCount(); j++) {
                            Button crd = (Button) activity.answerLines[i].getChildAt(j);
                            if (GameUtils.hasText(crd, "") && !enc) {
                                slotIndex = activity.slotIndex(i, j);
                                enc = true;
                            }
                        }
                    }
                    slot = activity.getButtonAt(activity.answerLines, slotIndex);
                    slot.setText(tile.getText());
                    tile.setText("");
                    tile.setVisibility(View.INVISIBLE);
                    // The return listener reads this back: x picks the row in letterLines and y
                    // the child within that row.
                    activity.slotPositions.set(slotIndex, offset);
                    SoundManager.playSound(activity.getApplicationContext(), "click");
                }
            }
        }
        return false;
    }
}
