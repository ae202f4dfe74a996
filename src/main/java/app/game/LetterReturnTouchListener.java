/*
 * Sends a letter from a filled answer slot back to its original letter button in the DE game, and
 * lowers filledCount so the answer is no longer complete.
 */
package app.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_DE;

public class LetterReturnTouchListener implements View.OnTouchListener {
    public final GameActivity_DE activity;
    public final Button button;
    public final int index;

    public LetterReturnTouchListener(GameActivity_DE activity, Button button, int index){
        this.activity = activity;
        this.button = button;
        this.index = index;
    }

    public boolean onTouch(View view, MotionEvent event){
        // Reacts only when the slot holds a letter and its revealed entry is false, so revealed
        // letters cannot be removed.
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN)
                && !GameUtils.hasText(button, "") && activity.revealed.get(index).equals(false)){

            // cellCoords stores, per slot, the row (x) in letterLines and child index (y) of the
            // letter button that filled it.
            Button letterButton = (Button)activity.letterLines[activity.cellCoords.get(index).x].getChildAt(activity.cellCoords.get(index).y);
            String text = button.getText().toString();
            letterButton.setVisibility(View.VISIBLE);
            letterButton.setText(text);
            SoundManager.playSound(activity.getApplicationContext(),"click");
            button.setText("");
            activity.filledCount -=1;
        }
        return false;
    }
}
