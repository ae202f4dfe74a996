/*
 * Handles presses on the HI game's check button. When every answer slot is filled, it reads the
 * letters back out of the answer buttons and compares them with currentWord. A match shows the
 * translated word, plays the correct sound, and then either moves to the next image or, after the
 * last image, opens the end screen. Moving on awards 2 points, refreshes the score and progress
 * labels, and rebuilds the letter and answer buttons. A mismatch, or a press while slots are still
 * empty, plays the wrong sound, and the button is dimmed while held.
 */
package app.game;

import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.EndActivity_HI;
import brilazo.letra.letra.GameActivity_HI;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Check-button handler for the HI game; the same flow as the DE version, using filledCount and
 * currentWord.
 */
public class AnswerHiTouchListener implements View.OnTouchListener{

    /**
     * Game screen whose shared fields (filledCount, currentWord, answerLines, currentImage, money)
     * this listener reads and changes.
     */
    public final GameActivity_HI activity;

    public AnswerHiTouchListener(GameActivity_HI activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // filledCount equal to the word length means every answer slot is filled.
        if(event.getAction()== MotionEvent.ACTION_DOWN && activity.filledCount==activity.currentWord.length()){
            // The guess is rebuilt row by row, left to right, so answerLines and their children
            // must follow the reading order of currentWord for a correct guess to compare equal.
            String str="";
            for (int line=0; line<activity.answerLines.length; line++){
                for (int i=0;i<activity.answerLines[line].getChildCount();i++){
                    Button answerButton = (Button)activity.answerLines[line].getChildAt(i);
                    str = GameUtils.appendButtonText(answerButton,GameUtils.newBuilder(str));
                }
            }
            if (str.equals(activity.currentWord)){
                activity.showToast(activity.toast,
                        GameUtils.appendTwo(new StringBuilder().append(activity.getResources().getString(R.string.men_correcto)).append(" "), activity.translatedWord, "!"),
                        Gravity.CENTER,
                        new Point(0, -50));
                SoundManager.playSound(activity.getApplicationContext(),"correct");
                // Advances only while another image remains: with 10 images, indices 0 to 8 move
                // on and a correct answer at index 9 ends the game.
                if(activity.currentImage <activity.images.length-1) {
                    activity.initPositions();
                    activity.currentImage++;
                    //WILL SHOW AN ADD EVERY 3 ANSWERS
                    if(activity.currentImage%3==0) {
                        if (activity.interstitialAd.isLoaded()){
                            activity.interstitialAd.show();
                        }
                        else {
                            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,activity.adExtras).build();
                            activity.interstitialAd.loadAd(adRequest);
                            activity.showAdDialog();
                        }
                    }

                    activity.showPicture(activity.images[activity.currentImage]);
                    // Each correct answer is worth 2 points; the label is rebuilt as the points
                    // string, ": " and the new total.
                    activity.money+=2;
                    GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "),activity.money,activity.moneyText);
                    // After the increment currentImage equals the number of correct answers, so
                    // the label reads e.g. 3/10 after the third one.
                    GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.correctas)).append(":\n  ").append(activity.currentImage).append("/"),activity.images.length,activity.guessText);
                    // The count goes back to zero before the next word is built, so the slot guard
                    // in the letter listeners starts fresh.
                    activity.filledCount = 0;
                    // The new word has to be in place before buildLetterButtons runs and before
                    // the next press compares filledCount with its length.
                    activity.currentWord = activity.translateWord(activity.images[activity.currentImage]);
                    activity.buildLetterButtons(activity.currentWord);
                    activity.buildAnswerLines(activity.translatedWord);
                }
                else {
                    // finish removes the game screen so going back from the end screen does not
                    // return to a finished round.
                    activity.startActivity(new Intent(activity, EndActivity_HI.class));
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
        // Alpha 128 half-dims the background while pressed; ACTION_UP restores full opacity of
        // 255.
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            activity.checkButton.getBackground().setAlpha(128);
        }
        if (event.getAction() == MotionEvent.ACTION_UP){
            activity.checkButton.getBackground().setAlpha(255);
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
