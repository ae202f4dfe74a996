/*
 * Checks the player's French answer when the check button is pressed, reading and changing the
 * game state held in the shared GameActivity_FR. On press, the answer is rebuilt from the answer
 * slots in row order and compared with the current word. A match awards points, moves to the next
 * picture and rebuilds the letter and answer buttons, while a match on the last picture opens
 * EndActivity_FR instead. A short or wrong answer only shows the incorrect toast and plays the
 * wrong sound. The button background dims on press and is restored on release, and the touch is
 * never consumed.
 */
package app.game;

import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.EndActivity_FR;
import brilazo.letra.letra.GameActivity_FR;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Validates the completed French answer.
 */
public class FrCheckTouchListener implements View.OnTouchListener {
    public final GameActivity_FR activity;

    public FrCheckTouchListener(GameActivity_FR activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a completely filled answer is compared; with fewer placed letters the else
            // branch reports it as wrong without reading any slot.
            if (activity.filledCount == activity.currentWord.length()) {
                String filled = "";
                for (int row = 0; row < activity.answerLines.length; row++) {
                    for (int col = 0; col < activity.answerLines[row].getChildCount(); col++) {
                        // Each slot's text is appended in row-then-column order, so the string
                        // follows the word's letter order across wrapped answer lines.
                        filled = GameUtils.appendButtonText((Button) activity.answerLines[row].getChildAt(col), GameUtils.newBuilder(filled));
                    }
                }
                if (filled.equals(activity.currentWord)) {
                    activity.showCustomToast(activity.toast, GameUtils.appendTwo(new StringBuilder().append(activity.getResources().getString(R.string.men_correcto)).append(" "), activity.currentAnswer, "!"), Gravity.CENTER, new Point(0, -50));
                    SoundManager.playSound(activity.getApplicationContext(), "correct");
                    if (activity.imageIndex < activity.imageNames.length - 1) {
                        activity.initCellState();
                        activity.imageIndex++;
                        // The index has already advanced, so an ad is due after every third solved
                        // picture: solving the picture at index 2 makes it 3, and 3 % 3 is 0. When
                        // no ad is loaded, a new request starts and a dialog is shown instead.
                        if (activity.imageIndex % 3 == 0) {
                            if (activity.interstitialAd.isLoaded()) {
                                activity.interstitialAd.show();
                            } else {
                                activity.interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, activity.adRequestExtras).build());
                                activity.showAdDialog();
                            }
                        }
                        activity.showPicture(activity.imageNames[activity.imageIndex]);
                        // Each correct word is worth two points, and the counter then shows solved
                        // pictures as imageIndex out of the total.
                        activity.money += 2;
                        GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "), activity.money, activity.moneyText);
                        GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.correctas)).append(":\n  ").append(activity.imageIndex).append("/"), activity.imageNames.length, activity.correctText);
                        // The placed count is reset before the next word's buttons are built, so
                        // the next check starts from an empty answer.
                        activity.filledCount = 0;
                        activity.currentWord = activity.toFrenchWord(activity.imageNames[activity.imageIndex]);
                        activity.buildLetterButtons(activity.currentWord);
                        activity.buildAnswerLines(activity.currentAnswer);
                    } else {
                        activity.startActivity(new Intent(activity, EndActivity_FR.class));
                        activity.finish();
                    }
                } else {
                    activity.showCustomToast(activity.toast, activity.getResources().getString(R.string.men_incorrecto), Gravity.CENTER, new Point(0, -50));
                    SoundManager.playSound(activity.getApplicationContext(), "wrong");
                }
            } else {
                activity.showCustomToast(activity.toast, activity.getResources().getString(R.string.men_incorrecto), Gravity.CENTER, new Point(0, -50));
                SoundManager.playSound(activity.getApplicationContext(), "wrong");
            }
            activity.checkButton.getBackground().setAlpha(128);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.checkButton.getBackground().setAlpha(255);
        }
        return false;
    }
}
