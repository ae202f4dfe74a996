package app.game;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_EN;

/**
 * Moves a touched letter tile from the tray into the next empty answer slot.
 * Remembers where the tile came from so it can later be returned.
 */
public class TileDragTouchListener implements View.OnTouchListener {
    /**
     * Game screen that owns the answer slots and tile origins.
     */
    public final GameActivity_EN activity;
    /**
     * The tray tile this listener moves.
     */
    public final Button button;
    /**
     * Tray line and child of this tile, stored so a hint can return a letter to it.
     */
    public final Point point;

    public TileDragTouchListener(GameActivity_EN game, Button button, Point point) {
        this.activity = game;
        this.button = button;
        this.point = point;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // MOVE also triggers, but the tile is emptied on the first event, so the text check stops
        // it moving twice.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            // Skips tiles already used, and stops once every position in the word holds a letter.
            if (!GameUtils.hasText(button, "") && activity.filledCount < activity.currentWord.length()) {
                activity.filledCount++;
                System.out.println(GameUtils.newBuilder("letters: ").append(activity.filledCount).toString());
                // Find the first empty slot in the answer area and remember its index.
                int slotIndex = 0;
                boolean found = false;
                // Keeps scanning after a match, but found keeps the first empty slot in reading
                // order.
                for (int row = 0; row < activity.answerLines.length; row++) {
                    for (int child = 0; child < activity.answerLines[row].getChildCount(); child++) {
                        if (GameUtils.hasText((Button) activity.answerLines[row].getChildAt(child), "") && !found) {
                            slotIndex = activity.computeTileIndex(row, child);
                            found = true;
                        }
                    }
                }

                // Copy the tile's letter into the slot, hide the tray tile, and store its origin.
                activity.buttonAt(activity.answerLines, slotIndex).setText(button.getText());
                button.setText("");
                button.setVisibility(View.INVISIBLE);
                // Records the origin under the slot index so a letter removed later can return to
                // the same tray place.
                activity.tilePositions.set(slotIndex, point);
                SoundManager.playSound(activity.getApplicationContext(), "click");
            }
        }
        return false;
    }
}
