/*
 * Sends a letter from a filled answer slot back to the letter button it came from in the HI game,
 * and lowers filledCount so the check button no longer sees the answer as complete.
 */
package app.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_HI;

public class LetterReturnHiTouchListener implements View.OnTouchListener {
    public final GameActivity_HI activity;
    public final Button button;
    public final int index;

    public LetterReturnHiTouchListener(GameActivity_HI activity, Button button, int index){
        this.activity = activity;
        this.button = button;
        this.index = index;
    }

    public boolean onTouch(View view, MotionEvent event){
        // Only non-empty slots whose revealedFlags entry is false react, so revealed letters stay
        // in place.
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN)
                && !GameUtils.hasText(button, "") && activity.revealedFlags.get(index).equals(false)){

            // positions holds, per slot, the row (x) and child index (y) recorded when the letter
            // was placed; that button is made visible again with the letter restored.
            Button letterButton = (Button)activity.letterLines[activity.positions.get(index).x].getChildAt(activity.positions.get(index).y);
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
