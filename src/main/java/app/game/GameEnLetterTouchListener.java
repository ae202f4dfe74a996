/*
 * Sends the letter in an answer cell back to its tile in the letter bank when the cell is pressed
 * or dragged over. The bank position comes from the activity's tilePositions list, where x picks
 * the row in letterLines and y the child within it; the tile is shown again with the letter, the
 * cell is cleared and filledCount drops by one.
 */
package app.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_EN;

public class GameEnLetterTouchListener implements View.OnTouchListener {
    public final GameActivity_EN activity;
    public final Button button;
    public final int index;

    // constructor
    public GameEnLetterTouchListener(final GameActivity_EN activity, final Button button, final int index) {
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
                // Cells flagged true in revealed keep their letter and cannot be sent back.
                if (activity.revealed.get(index).equals(false)) {
                    Button lastButton = (Button) activity.letterLines[activity.tilePositions
                            .get(index).x].getChildAt(activity.tilePositions.get(index).y);
                    String text = button.getText().toString();
                    lastButton.setVisibility(View.VISIBLE);
                    lastButton.setText(text);
                    SoundManager.playSound(activity.getApplicationContext(), "click");
                    // Clearing the cell makes later move events of the same drag fail the hasText
                    // check, so one drag returns the letter once.
                    button.setText("");
                    activity.filledCount -= 1;
                }
            }
        }
        return false;
    }
}
