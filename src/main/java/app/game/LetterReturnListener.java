/*
 * Sends a placed letter from an answer cell back to the pool button it came from, which is found
 * through the Point stored in positions under this cell's index. Touching or dragging over the
 * cell restores the pool button's text and visibility, empties the cell and lowers filledCount.
 * Empty cells are ignored, as are cells whose revealed flag is set, so hint letters stay in place.
 */
package app.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_RU;

public class LetterReturnListener implements View.OnTouchListener {

    public final GameActivity_RU activity;
    public final int index;
    public final Button button;

    public LetterReturnListener(GameActivity_RU activity, Button button, int index) {
        this.activity = activity;
        this.button = button;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            if (!GameUtils.hasText(button, "") && activity.revealed.get(index).equals(Boolean.FALSE)) {
                // revealed.get(index) must equal FALSE; a cell filled by a hint holds TRUE and
                // cannot be emptied this way.
                Button letterButton = (Button) activity.letterLines[activity.positions.get(index).x]
                        .getChildAt(activity.positions.get(index).y);
                String text = button.getText().toString();
                // Undoes the INVISIBLE set when the letter left the
                // pool.
                letterButton.setVisibility(View.VISIBLE);
                letterButton.setText(text);
                SoundManager.playSound(activity.getApplicationContext(), "click");
                // The cell is cleared only after its text was copied to the pool button, so the
                // letter ends up in exactly one place.
                button.setText("");
                // Keeps filledCount equal to the number of placed letters.
                --activity.filledCount;
            }
        return false;
    }
}
