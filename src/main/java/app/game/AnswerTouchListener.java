package app.game;

import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.EndActivity_DE;
import brilazo.letra.letra.GameActivity_DE;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Touch handler for the check button of the DE game. It acts only when every answer slot holds a
 * letter (filledCount equals the word length); any other press counts as a wrong answer.
 */
public class AnswerTouchListener implements View.OnTouchListener{

    public final GameActivity_DE activity;

    public AnswerTouchListener(GameActivity_DE activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // filledCount is raised by LetterTouchListener and lowered by LetterReturnTouchListener,
        // so equality here means the answer lines are full.
        if(event.getAction()== MotionEvent.ACTION_DOWN && activity.filledCount==activity.currentWord.length()){
            String str="";
            for (int line=0; line<activity.answerLines.length; line++){
                for (int i=0;i<activity.answerLines[line].getChildCount();i++){
                    Button answerButton = (Button)activity.answerLines[line].getChildAt(i);
                    // Concatenates the answer buttons row by row, left to right, so the order of
                    // answerLines and their children must match the reading order of currentWord.
                    str = GameUtils.appendButtonText(answerButton,GameUtils.newBuilder(str));
                }
            }
            if (str.equals(activity.currentWord)){
                activity.showToast(activity.toast,
                        GameUtils.appendTwo(new StringBuilder().append(activity.getResources().getString(R.string.men_correcto)).append(" "), activity.translatedWord, "!"),
                        Gravity.CENTER,
                        new Point(0,-50));
                SoundManager.playSound(activity.getApplicationContext(),"correct");
                //if image is not the last one
                if(activity.imageIndex <activity.images.length-1) {
                    // Cells are reset before the index moves on, so the reset acts on the finished
                    // word's state.
                    activity.initCells();
                    activity.imageIndex++;
                    //WILL SHOW AN ADD EVERY 3 ANSWERS

                    if(activity.imageIndex%3==0) {
                        if (activity.interstitialAd.isLoaded()){
                            activity.interstitialAd.show();
                        }
                        else {
                            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,activity.adExtras).build();
                            activity.interstitialAd.loadAd(adRequest);
                            // When no ad is ready, a load is started and a dialog is shown in its
                            // place; the ad is only available on a later trigger.
                            activity.showAdDialog();
                        }
                    }

                    activity.loadPicture(activity.images[activity.imageIndex]);
                    activity.money+=2;
                    GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "),activity.money,activity.moneyText);
                    // Shows the solved count over the total, e.g. 3/10 after the third correct
                    // answer.
                    GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.correctas)).append(":\n  ").append(activity.imageIndex).append("/"),activity.images.length,activity.guessText);
                    // Must be reset before the new letter buttons are built, or the full-answer
                    // check would compare against the old count.
                    activity.filledCount = 0;
                    // currentWord must be updated before buildLetterButtons and the length check on
                    // the next press.
                    activity.currentWord = activity.translateWord(activity.images[activity.imageIndex]);
                    activity.buildLetterButtons(activity.currentWord);
                    activity.buildAnswerLines(activity.translatedWord);
                }
                else {
                    activity.startActivity(new Intent(activity, EndActivity_DE.class));
                    activity.finish();
                }
            }
            else {
                activity.showToast(activity.toast,activity.getResources().getString(R.string.men_incorrecto),Gravity.CENTER,new Point(0,-50));
                SoundManager.playSound(activity.getApplicationContext(),"wrong");
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_DOWN){
            activity.showToast(activity.toast,activity.getResources().getString(R.string.men_incorrecto),Gravity.CENTER,new Point(0,-50));
            SoundManager.playSound(activity.getApplicationContext(),"wrong");
        }
        // Dims the button while pressed and restores it on release, whatever the answer result.
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            activity.checkButton.getBackground().setAlpha(128);
        }
        if (event.getAction() == MotionEvent.ACTION_UP){
            activity.checkButton.getBackground().setAlpha(255);
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
