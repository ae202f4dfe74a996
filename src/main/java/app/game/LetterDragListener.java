/*
 * Moves a pool letter into the answer when its button is pressed or dragged over. The letter goes
 * to the first empty answer cell, the pool button is emptied and hidden, and filledCount grows by
 * one. The pool button's Point is stored in positions under that answer cell's position, where
 * LetterReturnListener and the hint code look it up to send the letter back.
 */
package app.game;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_RU;

public class LetterDragListener implements View.OnTouchListener {

    public final GameActivity_RU activity;
    public final Button button;
    public final Point point;

    public LetterDragListener(GameActivity_RU activity, Button button, Point point) {
        this.activity = activity;
        this.button = button;
        this.point = point;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A drag over several letters moves each one it touches.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            if (!GameUtils.hasText(button, "") && activity.filledCount < activity.currentWord.length()) {
                // Nothing happens for an empty pool button or a full answer; for example, a
                // 5-letter word with 5 letters placed ignores further touches.
                activity.filledCount = activity.filledCount + 1;
                System.out.println(GameUtils.newBuilder("letters: ").append(activity.filledCount).toString());
                // Position of the first empty answer cell
                int position = 0;
                boolean found = false;
                for (int line = 0; line < activity.answerLines.length; line++) {
                    for (int cell = 0; cell < activity.answerLines[line].getChildCount(); cell++) {
                        // The loops never break, so the !found test is what keeps the earliest
                        // empty cell rather than the last one.
                        if (GameUtils.hasText((Button) activity.answerLines[line].getChildAt(cell), "") && !found) {
                            // computePosition turns the line and cell into the position used with
                            // getButtonAt and positions.
                            position = activity.computePosition(line, cell);
                            found = true;
                        }
                    }
                }

                activity.getButtonAt(activity.answerLines, position).setText(button.getText());
                button.setText("");
                button.setVisibility(View.INVISIBLE);
                // The pool button's Point is stored under the answer position; this is what lets
                // the letter be returned to the same slot later.
                activity.positions.set(position, point);
                SoundManager.playSound(activity.getApplicationContext(), "click");
            }

        return false;
    }
}
