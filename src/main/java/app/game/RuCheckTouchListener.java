/*
 * Handles presses on the check button of the Russian game screen. When every answer slot is
 * filled, it joins the slot texts and compares them with the current word. A match shows a toast,
 * plays a sound, awards points and moves on to the next picture, rebuilding the letter and answer
 * lines; after the last picture it opens the end screen instead. A mismatch or an incomplete
 * answer shows the incorrect message. The listener keeps no state of its own and reads and writes
 * the game activity's fields directly.
 */
package app.game;

import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.EndActivity_RU;
import brilazo.letra.letra.GameActivity_RU;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class RuCheckTouchListener implements View.OnTouchListener {
    public final GameActivity_RU game;

    public RuCheckTouchListener(GameActivity_RU game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //If user presses check-button
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //If user has filled all slots of picture-label
            if (game.filledCount == game.currentWord.length()) {
                String currentAnswerLabel = "";
                //Comparing user's filled slots with the original answer
                for (int i = 0; i < game.answerLines.length; i++) {
                    for (int j = 0; j < game.answerLines[i].getChildCount(); j++) {
                        // Each step copies the text so far into a new builder and appends one
                        // slot's text, so slots are read row by row, left to right.
                        currentAnswerLabel = GameUtils.appendButtonText((Button) game.answerLines[i].getChildAt(j), GameUtils.newBuilder(currentAnswerLabel));
                    }
                }
                //If answer matches
                if (currentAnswerLabel.equals(game.currentWord)) {
                    game.showToast(game.toast, GameUtils.appendTwo(new StringBuilder().append(game.getResources().getString(R.string.men_correcto)).append(" "), game.currentAnswer, "!"), Gravity.CENTER, new Point(0, -50));
                    SoundManager.playSound(game.getApplicationContext(), "correct");
                    //Displaying the current picture and filling the letter-slots
                    if (game.currentImage < game.images.length - 1) {
                        game.initLists();
                        game.currentImage++;
                        //Every third picture shows an interstitial
                        if (game.currentImage % 3 == 0) {
                            //Loading and showing interstitial in certain turns
                            if (game.interstitialAd.isLoaded())
                                game.interstitialAd.show();
                            else {
                                // Reached when currentImage becomes 3, 6, 9 and so on; if no ad is
                                // loaded yet, a new request is sent with the AdMob extras and the
                                // ad dialog is shown instead.
                                GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, game.adExtras, game.interstitialAd);
                                game.showAdDialog();
                            }
                        }
                        //Loading the fitting picture
                        game.loadPicture(game.images[game.currentImage]);
                        // Each correct picture adds 2 points. Because currentImage was already
                        // incremented, the fourth picture of twelve shows as "4/12".
                        game.points += 2;
                        GameUtils.appendAndSetText(new StringBuilder().append(game.getResources().getString(R.string.puntos)).append(": "), game.points, game.moneyText);
                        GameUtils.appendAndSetText(new StringBuilder().append(game.getResources().getString(R.string.correctas)).append(":").append("\n").append("  ").append(game.currentImage).append("/"), game.images.length, game.guessText);
                        // filledCount must be reset before the new lines are built, or the next
                        // check compares against the old fill count.
                        game.filledCount = 0;
                        game.currentWord = game.translateWord(game.images[game.currentImage]);
                        game.buildLetterLines(game.currentWord);
                        game.buildAnswerLines(game.currentAnswer);
                    } else {
                        // Reached only on the last picture, when currentImage equals images.length
                        // - 1; finishing the activity keeps back navigation from returning to the
                        // game.
                        game.startActivity(new Intent(game, EndActivity_RU.class));
                        game.finish();
                    }
                } else {
                    game.showToast(game.toast, game.getResources().getString(R.string.men_incorrecto), Gravity.CENTER, new Point(0, -50));
                    SoundManager.playSound(game.getApplicationContext(), "wrong");
                }
            } else {
                // An incomplete answer gets the same incorrect message and sound as a wrong one.
                game.showToast(game.toast, game.getResources().getString(R.string.men_incorrecto), Gravity.CENTER, new Point(0, -50));
                SoundManager.playSound(game.getApplicationContext(), "wrong");
            }
            // Alpha 128 dims the button while it is pressed, and ACTION_UP restores it to 255;
            // returning false leaves the event unconsumed.
            game.checkButton.getBackground().setAlpha(128);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            game.checkButton.getBackground().setAlpha(255);
        }
        return false;
    }
}
