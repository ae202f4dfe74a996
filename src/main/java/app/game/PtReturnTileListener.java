/*
 * Sends a letter from an answer cell back to its original tile in the Portuguese game, using the
 * position saved in cellPositions. It then empties the cell and lowers filledCount.
 */
package app.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_PT;

public class PtReturnTileListener implements View.OnTouchListener {
    private final GameActivity_PT activity;
    private final Button slot;
    private final int index;

    public PtReturnTileListener(GameActivity_PT activity, Button slot, int index) {
        this.activity = activity;
        this.slot = slot;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            // Cells the hint marked true in revealed are skipped, so a hinted letter cannot be
            // removed; an empty cell is skipped too.
            if (!GameUtils.hasText(slot, "") && activity.revealed.get(index).equals(false)) {
                Button tile;
                // The Point stored when the tile was placed gives the row of letterLines in x and
                // the child within it in y.
                tile = (Button) activity.letterLines[activity.cellPositions.get(index).x].getChildAt(activity.cellPositions.get(index).y);
                String letter = slot.getText().toString();
                tile.setVisibility(View.VISIBLE);
                tile.setText(letter);
                SoundManager.playSound(activity.getApplicationContext(), "click");
                slot.setText("");
                // Each return frees one cell, keeping filledCount equal to the count of filled cells.
                activity.filledCount--;
            }
        }
        return false;
    }
}
