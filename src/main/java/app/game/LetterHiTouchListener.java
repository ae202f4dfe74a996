/*
 * Moves the letter from a tapped letter button into the first empty answer slot of the HI game. It
 * then hides that letter button and records the button's grid position in positions under the
 * slot, so LetterReturnHiTouchListener can restore it. filledCount tracks how many slots hold a
 * letter. MOVE events fire this as well, but once the letter button is emptied the text check
 * stops any repeat.
 */
package app.game;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_HI;

/**
 * HI-game version of the letter placer, using filledCount and positions.
 */
public class LetterHiTouchListener implements View.OnTouchListener {
    public final GameActivity_HI activity;
    /**
     * The letter button this listener belongs to; point is its place in letterLines, with x as the
     * row and y as the child index, matching how the return listener reads it.
     */
    public final Button button;
    public final Point point;
    public LetterHiTouchListener(GameActivity_HI activity, Button button, Point point){
        this.activity = activity;
        this.button = button;
        this.point = point;
    }
    public boolean onTouch(View view, MotionEvent event){
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN)
                    && !GameUtils.hasText(button, "")){
            // Prevents filledCount from exceeding the number of answer slots.
            if (activity.filledCount >= activity.currentWord.length()){
                return false;
            }
            activity.filledCount +=1;
            System.out.println(GameUtils.newBuilder("letters: ").append(activity.filledCount).toString());
            // Only the first empty answer button in row order is taken, because set stops later
            // empty ones from replacing slot; computeSlot gives the index shared by getButtonAt
            // and positions.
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
            activity.positions.set(slot,point);
            SoundManager.playSound(activity.getApplicationContext(),"click");
        }
        return false;
    }
}
