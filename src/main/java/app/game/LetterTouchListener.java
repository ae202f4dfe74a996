/*
 * Places the letter of a tapped letter button into the first empty answer slot of the DE game. It
 * raises filledCount, hides the emptied letter button, and stores the button's grid position in
 * cellCoords under that slot for LetterReturnTouchListener. MOVE as well as DOWN triggers it, but
 * after the button is emptied the text check blocks any repeat.
 */
package app.game;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_DE;

public class LetterTouchListener implements View.OnTouchListener {
    public final GameActivity_DE activity;
    public final Button button;
    /**
     * Position of this letter button in letterLines: x is the row and y the child index, as
     * LetterReturnTouchListener reads it.
     */
    public final Point point;
    public LetterTouchListener(GameActivity_DE activity, Button button, Point point){
        this.activity = activity;
        this.button = button;
        this.point = point;
    }

    public boolean onTouch(View view, MotionEvent event){
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN)
                    && !GameUtils.hasText(button, "")){
            // Stops at the word length so filledCount never exceeds the number of slots.
            if (activity.filledCount >= activity.currentWord.length()){
                return false;
            }
            activity.filledCount +=1;
            System.out.println(GameUtils.newBuilder("letters: ").append(activity.filledCount).toString());
            // The first empty answer button in row order wins; set keeps later empty buttons from
            // overwriting slot, and computeSlot gives the index that getButtonAt and cellCoords
            // share.
            int slot = 0;
            boolean set = false;
            for (int line=0; line<activity.answerLines.length; line++) {
                for (int i=0;i<activity.answerLines[line].getChildCount();i++){
                    Button answerButton = (Button)activity.answerLines[line].getChildAt(i);
                    if (GameUtils.hasText(answerButton,"") && !set){
                        slot = activity.computeSlot(line,i);
                        set = true;
                    }
                }
            }
            Button answerButton = activity.getButtonAt(activity.answerLines,slot);
            answerButton.setText(button.getText());
            button.setText("");
            button.setVisibility(View.INVISIBLE);
            // Recording the source position under the same slot index lets the return listener put
            // the letter back where it came from.
            activity.cellCoords.set(slot,point);
            SoundManager.playSound(activity.getApplicationContext(),"click");

        }
        return false;
    }
}
