/*
 * Sends the letter in an answer cell back to its tile in the letter bank when the cell is pressed
 * or dragged over. cellPositions, filled when the letter was placed, gives that tile as a row in
 * letterLines (x) and a child index (y); the tile is shown again with the letter, the cell cleared
 * and filledCount lowered by one.
 */
package app.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_IT;

public class GameItReturnLetterListener implements View.OnTouchListener {
    public final GameActivity_IT activity;
    public final Button button;
    public final int index;

    // constructor
    public GameItReturnLetterListener(final GameActivity_IT activity, final Button button, final int index) {
        this.activity = activity;
        this.button = button;
        this.index = index;
    }

    // send a letter back to the tile bank
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_MOVE) ||
                (event.getAction() == MotionEvent.ACTION_DOWN)) {
            if (!GameUtils.hasText(button, "")) {
                // Cells flagged true in revealed keep their letter.
                if (activity.revealed.get(index).equals(false)) {
                    Button lastButton = (Button) activity.letterLines[activity.cellPositions
                            .get(index).x].getChildAt(activity.cellPositions.get(index).y);
                    String text = button.getText().toString();
                    lastButton.setVisibility(View.VISIBLE);
                    lastButton.setText(text);
                    SoundManager.playSound(activity.getApplicationContext(), "click");
                    button.setText("");
                    activity.filledCount -= 1;
                }
            }
        }
        return false;
    }
}
