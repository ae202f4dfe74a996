/*
 * Moves a letter from a bank tile into the first empty answer cell when the tile is pressed or
 * dragged over. It counts the letter in filledCount, copies it into the cell, hides the emptied
 * tile and stores the tile's bank position in cellPositions at the cell's index, where the return
 * listener later reads it.
 */
package app.game;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_IT;

public class GameItPlaceLetterListener implements View.OnTouchListener {
    public final GameActivity_IT activity;
    public final Button button;
    /**
     * Bank position of this tile, as the row in letterLines (x) and the child within it (y).
     */
    public final Point point;

    // constructor
    public GameItPlaceLetterListener(final GameActivity_IT activity,
                                     final Button button,
                                     final Point point) {
        this.activity = activity;
        this.button = button;
        this.point = point;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // move a letter from the bottom bins to the top ones
        if ((event.getAction() == MotionEvent.ACTION_MOVE) ||
                (event.getAction() == MotionEvent.ACTION_DOWN)) {
            if (!GameUtils.hasText(button, "")) {
                int index = 0;
                boolean empty = false;
                // Does nothing once filledCount reaches the answer length, so letters never
                // overflow the cells.
                if (activity.filledCount < activity.answer.length()) {
                    activity.filledCount += 1;
                    System.out.println(GameUtils.newBuilder("letters: ")
                            .append(activity.filledCount).toString());
                    for (int i = 0; i < activity.answerLines.length; i++) {
                        for (int j = 0; j < activity.answerLines[i].getChildCount(); j++) {
                            if (GameUtils.hasText((Button) activity.answerLines[i].getChildAt(j), "")) {
                                // The empty flag keeps the first empty cell in row order; the scan
                                // still visits the rest but changes nothing.
                                if (!empty) {
                                    index = activity.computeCellIndex(i, j);
                                    empty = true;
                                }
                            }
                        }
                    }
                    activity.getButtonAt(activity.answerLines, index).setText(button.getText());
                    button.setText("");
                    // Emptying and hiding the tile makes later move events of the same drag fail
                    // the hasText check, so one drag places one letter.
                    button.setVisibility(View.INVISIBLE);
                    activity.cellPositions.set(index, point);
                    SoundManager.playSound(activity.getApplicationContext(), "click");
                }
            }
        }
        return false;
    }
}
