/*
 * Moves a French letter tile into the first empty answer slot when the tile is pressed or dragged
 * over. The tile's text is copied into the slot, the tile is emptied and hidden, and its grid
 * position is recorded in activity.cellPoints under the slot index. FrHintTouchListener later
 * reads that entry to send a letter back to its tile.
 */
package app.game;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_FR;

/**
 * Handles touch events on French letter tiles.
 */
public class LetterTileTouchListener implements View.OnTouchListener {
    public final GameActivity_FR activity;
    public final Button button;
    /**
     * Row and column of this tile in the letter grid, stored against the slot it fills.
     */
    public final Point point;

    public LetterTileTouchListener(GameActivity_FR activity, Button button, Point point) {
        this.activity = activity;
        this.button = button;
        this.point = point;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on down or move, so dragging across a tile also places it; empty tiles
        // and a full answer are ignored.
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) && !GameUtils.hasText(button, "") && activity.filledCount < activity.currentWord.length()) {
            activity.filledCount++;
            System.out.println(
                    GameUtils.newBuilder("letters: ").append(activity.filledCount).toString());
            // idx acts as a found flag, so only the first empty slot in row order becomes the
            // target even though the loops run to the end.
            int target = 0;
            int idx = 0;
            for (int row = 0; row < activity.answerLines.length; row++) {
                for (int i = 0; i < activity.answerLines[row].getChildCount(); i++) {
                    if (GameUtils.hasText((Button) activity.answerLines[row].getChildAt(i), "") && idx == 0) {
                        target = activity.computeSlotIndex(row, i);
                        idx = 1;
                    }
                }
            }
            Button btnAnsw = activity.getButtonByIndex(activity.answerLines, target);
            btnAnsw.setText(button.getText());
            button.setText("");
            button.setVisibility(View.INVISIBLE);
            // Once the tile is emptied, later move events fail the empty-text check, so one drag
            // places the letter only once.
            activity.cellPoints.set(target, point);
            SoundManager.playSound(activity.getApplicationContext(), "click");
        }
        return false;
    }
}
