/*
 * Places a tapped letter tile of the Portuguese game into the first empty answer cell. filledCount
 * is raised first, then the cell is located, the tile's letter is copied over and the tile is
 * blanked and hidden. offset is saved in cellPositions under the cell's index so the tile can be
 * found again.
 */
package app.game;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_PT;

public class PtLetterTouchListener implements View.OnTouchListener {
    private final GameActivity_PT activity;
    private final Button tile;
    private final Point offset;

    public PtLetterTouchListener(GameActivity_PT activity, Button tile, Point offset) {
        this.activity = activity;
        this.tile = tile;
        this.offset = offset;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Because MOVE events also reach this listener, the blank-tile check keeps one drag from
        // placing the same tile more than once.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!GameUtils.hasText(tile, "")) {
                // Taps are ignored once every cell holds a letter, keeping filledCount between 0 and
                // answer.length().
                if (activity.filledCount < activity.answer.length()) {
                    activity.filledCount++;
                    System.out.println(GameUtils.newBuilder("letters: ").append(activity.filledCount));
                    Button cell;
                    int cellIndex = 0;
                    boolean enc = false;
                    // The loop visits every cell, but the flag keeps the first empty one in
                    // row-then-column order.
                    for (int i = 0; i < activity.answerLines.length; i++) {
                        for (int j = 0; j < activity.answerLines[i].getChildCount(); j++) {
                            Button crd = (Button) activity.answerLines[i].getChildAt(j);
                            if (GameUtils.hasText(crd, "") && !enc) {
                                cellIndex = activity.computeButtonIndex(i, j);
                                enc = true;
                            }
                        }
                    }
                    cell = activity.getButtonAt(activity.answerLines, cellIndex);
                    cell.setText(tile.getText());
                    tile.setText("");
                    tile.setVisibility(View.INVISIBLE);
                    // When the tile is restored, offset.x selects the row of letterLines and
                    // offset.y the child within it.
                    activity.cellPositions.set(cellIndex, offset);
                    SoundManager.playSound(activity.getApplicationContext(), "click");
                }
            }
        }
        return false;
    }
}
