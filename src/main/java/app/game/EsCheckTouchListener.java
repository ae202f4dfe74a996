/*
 * Runs the check button of the Spanish game. On press it joins the letters of every answer line
 * into one string and compares it with answerWord. A match plays the correct sound, awards 2
 * points and moves to the next image, rebuilding the letter buttons and answer lines and calling
 * for an ad every third image; on the last image it opens EndActivity_ES instead. A mismatch or an
 * incomplete answer shows the wrong message and sound, and the button's background stays dimmed
 * from press to release.
 */
package app.game;

import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.EndActivity_ES;
import brilazo.letra.letra.GameActivity_ES;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class EsCheckTouchListener implements View.OnTouchListener {
    private final GameActivity_ES activity;

    public EsCheckTouchListener(GameActivity_ES activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN runs the check, so one press gives one comparison even though later
        // events of the same gesture reach this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // filledCount counts letters placed, so the word is only compared once every slot is
            // filled; a partial answer goes straight to the wrong branch.
            if (activity.filledCount == activity.answerWord.length()) {
                // Letters are gathered row by row, left to right, so the built string follows the
                // order of the answer slots.
                String tentative = "";
                for (int i = 0; i < activity.answerLines.length; i++) {
                    for (int j = 0; j < activity.answerLines[i].getChildCount(); j++) {
                        Button card = (Button) activity.answerLines[i].getChildAt(j);
                        tentative = GameUtils.appendButtonText(card, GameUtils.newBuilder(tentative));
                    }
                }
                if (tentative.equals(activity.answerWord)) {
                    // Placed letters spell the answer
                    activity.showToast(
                            activity.toast,
                            GameUtils.appendTwo(new StringBuilder().append(activity.getResources().getString(R.string.men_correcto)).append(" "), activity.displayWord, "!"),
                            Gravity.CENTER,
                            new Point(0, -50)
                    );
                    SoundManager.playSound(activity.getApplicationContext(), "correct");
                    // Bonus Ad all 3
                    if (activity.currentImage < activity.images.length - 1) {
                        // Slots are reset before currentImage advances; with 10 images, solving
                        // index 8 moves to 9, while solving index 9 takes the game-end branch.
                        activity.initSlots();
                        activity.currentImage++;
                        // The test uses the new index: solving image 2 makes currentImage 3, so an
                        // ad is due, and indexes 6 and 9 follow.
                        if (activity.currentImage % 3 == 0) {
                            if (activity.interstitialAd.isLoaded()) {
                                activity.interstitialAd.show();
                            } else {
                                // If no interstitial is ready, a new load is started and the
                                // activity's ad dialog is shown in its place.
                                AdRequest adRequest = new AdRequest.Builder()
                                        .addNetworkExtrasBundle(AdMobAdapter.class, activity.adExtras)
                                        .build();
                                activity.interstitialAd.loadAd(adRequest);
                                activity.showAdDialog();
                            }
                        }
                        activity.loadPicture(activity.images[activity.currentImage]);
                        activity.money += 2;
                        GameUtils.appendAndSetText(
                                new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "),
                                activity.money,
                                activity.moneyText
                        );
                        // The counter shows the new index over the image count, e.g. 3/10 after
                        // the third correct word out of 10.
                        GameUtils.appendAndSetText(
                                new StringBuilder().append(activity.getResources().getString(R.string.correctas)).append(":\n  ").append(activity.currentImage).append("/"),
                                activity.images.length,
                                activity.guessText
                        );
                        // filledCount must return to zero before new letter buttons are built, or the
                        // next check would compare too early.
                        activity.filledCount = 0;
                        // answerWord is replaced before the letter buttons are built from it, so
                        // those buttons and the next length check both refer to the new word.
                        activity.answerWord = activity.resolveWord(activity.images[activity.currentImage]);
                        activity.buildLetterButtons(activity.answerWord);
                        activity.buildAnswerLines(activity.displayWord);
                    } else {
                        //GAME END
                        Intent i = new Intent(activity, EndActivity_ES.class);
                        // finish() closes the game screen so it is not left beneath the end
                        // screen.
                        activity.startActivity(i);
                        activity.finish();
                    }
                } else {
                    // Letters misplaced
                    activity.showToast(
                            activity.toast,
                            activity.getResources().getString(R.string.men_incorrecto),
                            Gravity.CENTER,
                            new Point(0, -50)
                    );
                    SoundManager.playSound(activity.getApplicationContext(), "wrong");
                }
            } else {
                // Not all letters placed
                activity.showToast(
                        activity.toast,
                        activity.getResources().getString(R.string.men_incorrecto),
                        Gravity.CENTER,
                        new Point(0, -50)
                );
                SoundManager.playSound(activity.getApplicationContext(), "wrong");
            }
            // The background drops to half alpha on every press, whatever the outcome; ACTION_UP
            // below restores full alpha.
            activity.checkButton.getBackground().setAlpha(128);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.checkButton.getBackground().setAlpha(255);
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
