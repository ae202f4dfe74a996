/*
 * Runs the check button of the Portuguese game. On press it joins the letters of all answer lines
 * and compares them with answer. On success it awards 2 points, advances currentImage, calls for
 * an ad every third image and rebuilds the letter buttons and answer lines; the last image opens
 * EndActivity_PT. Failures, including an incomplete answer, show the wrong message and sound, and
 * the button's background is dimmed from press to release.
 */
package app.game;

import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.EndActivity_PT;
import brilazo.letra.letra.GameActivity_PT;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Check button handler for the Portuguese game; same flow as the Spanish one, using filledCount and
 * answer.
 */
public class PtCheckTouchListener implements View.OnTouchListener {
    private final GameActivity_PT activity;

    public PtCheckTouchListener(GameActivity_PT activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The check runs on ACTION_DOWN only, so holding the button or dragging across it cannot
        // repeat it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // filledCount counts letters placed, so the word is only compared once every cell is
            // filled.
            if (activity.filledCount == activity.answer.length()) {
                String placed = "";
                // Rows are read in order and each row left to right, so placed matches the order
                // of the answer's characters.
                for (int i = 0; i < activity.answerLines.length; i++) {
                    for (int j = 0; j < activity.answerLines[i].getChildCount(); j++) {
                        Button card = (Button) activity.answerLines[i].getChildAt(j);
                        placed = GameUtils.appendButtonText(card, GameUtils.newBuilder(placed));
                    }
                }
                if (placed.equals(activity.answer)) {
                    // Placed letters spell the answer
                    activity.showToast(
                            activity.toast,
                            GameUtils.appendTwo(new StringBuilder().append(activity.getResources().getString(R.string.men_correcto)).append(" "), activity.translation, "!"),
                            Gravity.CENTER,
                            new Point(0, -50)
                    );
                    SoundManager.playSound(activity.getApplicationContext(), "correct");
                    //Bonus Ad all 3
                    if (activity.currentImage < activity.images.length - 1) {
                        // Cells are reset before the index moves on; with 10 images, a correct
                        // answer on index 8 advances to 9, while one on index 9 ends the game.
                        activity.initCells();
                        activity.currentImage++;
                        // The test uses the new index, so ads follow the third, sixth and ninth
                        // correct answers.
                        if (activity.currentImage % 3 == 0) {
                            if (activity.interstitialAd.isLoaded()) {
                                activity.interstitialAd.show();
                            } else {
                                // With no interstitial loaded, a load is started with the
                                // activity's AdMobAdapter extras and the ad dialog is shown
                                // meanwhile.
                                AdRequest adRequest = new AdRequest.Builder()
                                        .addNetworkExtrasBundle(AdMobAdapter.class, activity.adExtras)
                                        .build();
                                activity.interstitialAd.loadAd(adRequest);
                                activity.showAdDialog();
                            }
                        }
                        activity.showPicture(activity.images[activity.currentImage]);
                        activity.money += 2;
                        GameUtils.appendAndSetText(
                                new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "),
                                activity.money,
                                activity.moneyText
                        );
                        // The counter shows the new index over the image count, e.g. 3/10 after
                        // the third solved word.
                        GameUtils.appendAndSetText(
                                new StringBuilder().append(activity.getResources().getString(R.string.correctas)).append(":\n  ").append(activity.currentImage).append("/"),
                                activity.images.length,
                                activity.guessText
                        );
                        // filledCount is zeroed before the new buttons exist, so the next check
                        // compares against an empty answer rather than the previous word's count.
                        activity.filledCount = 0;
                        // answer must be set before setupLetterButtons, which receives it, and
                        // before the next length comparison.
                        activity.answer = activity.translateWord(activity.images[activity.currentImage]);
                        activity.setupLetterButtons(activity.answer);
                        activity.setupAnswerLines(activity.translation);
                    } else {
                        //GAME END
                        Intent i = new Intent(activity, EndActivity_PT.class);
                        activity.startActivity(i);
                        // finish() closes the game screen so it is not left beneath the end
                        // screen.
                        activity.finish();
                    }
                } else {
                    //nvit... Letters misplaced, try again
                    activity.showToast(
                            activity.toast,
                            activity.getResources().getString(R.string.men_incorrecto),
                            Gravity.CENTER,
                            new Point(0, -50)
                    );
                    SoundManager.playSound(activity.getApplicationContext(), "wrong");
                }
            } else {
                //nvit... Not enough Letters
                activity.showToast(
                        activity.toast,
                        activity.getResources().getString(R.string.men_incorrecto),
                        Gravity.CENTER,
                        new Point(0, -50)
                );
                SoundManager.playSound(activity.getApplicationContext(), "wrong");
            }
            activity.checkButton.getBackground().setAlpha(128);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.checkButton.getBackground().setAlpha(255);
        }
        // Returning false does not consume the event, leaving the button's normal touch handling
        // in place.
        return false;
    }
}
