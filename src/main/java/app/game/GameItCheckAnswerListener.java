/*
 * Checks the player's answer when the check button is pressed. Only a fully filled grid is
 * compared: the cell letters are joined in row order and matched against the activity's answer. A
 * match plays the correct sound, then either loads the next picture, pays 2 points and resets the
 * grid for the new answer, or, after the last picture, opens the end screen and closes this one. A
 * mismatch or an unfilled grid gets the same incorrect toast and sound.
 */
package app.game;

import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.EndActivity_IT;
import brilazo.letra.letra.GameActivity_IT;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class GameItCheckAnswerListener implements View.OnTouchListener {
    public final GameActivity_IT activity;

    // constructor
    public GameItCheckAnswerListener(final GameActivity_IT activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //dims the button
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.filledCount == activity.answer.length()) {
                String text = "";
                // text is rebuilt through GameUtils for each cell, so the final string holds every
                // cell's letter in row order.
                for (int i = 0; i < activity.answerLines.length; i++) {
                    for (int j = 0; j < activity.answerLines[i].getChildCount(); j++) {
                        Button button = (Button) activity.answerLines[i].getChildAt(j);
                        text = GameUtils.appendButtonText(button, GameUtils.newBuilder(text));
                    }
                }
                if (text.equals(activity.answer)) {
                    activity.showToast(activity.toast,
                            GameUtils.appendTwo(new StringBuilder()
                                            .append(activity.getResources()
                                                    .getString(R.string.men_correcto))
                                            .append(" "),
                                    activity.translation, "!"),
                            Gravity.CENTER,
                            new Point(0, -50));
                    SoundManager.playSound(activity.getApplicationContext(), "correct");
                    // currentImage is the index of the picture just solved; when it is the last
                    // index the else branch ends the game.
                    if (activity.currentImage < activity.images.length - 1) {
                        activity.initTrackingLists();
                        activity.currentImage += 1;
                        // The check follows the increment, so the ad step runs when moving on to
                        // picture index 3, 6, 9 and so on.
                        if (activity.currentImage % 3 == 0) {
                            if (activity.interstitialAd.isLoaded()) {
                                activity.interstitialAd.show();
                            } else {
                                // With no loaded interstitial a new one is requested and the
                                // activity's own ad dialog is shown in its place.
                                activity.interstitialAd.loadAd(new AdRequest.Builder()
                                        .addNetworkExtrasBundle(
                                                AdMobAdapter.class,
                                                activity.adExtras)
                                        .build());
                                activity.showAdDialog();
                            }
                        }
                        // showPicture, the label updates and translateName all read currentImage
                        // after the increment, so they describe the new picture.
                        activity.showPicture(activity.images[activity.currentImage]);
                        activity.money += 2;
                        GameUtils.appendAndSetText(new StringBuilder()
                                        .append(activity.getResources().getString(R.string.puntos))
                                        .append(": "),
                                activity.money,
                                activity.moneyText);
                        // The progress label reads the correctas string, a colon, a line break and
                        // the solved count over the total, e.g. 3/20 after the third picture.
                        GameUtils.appendAndSetText(new StringBuilder()
                                        .append(activity.getResources().getString(R.string.correctas))
                                        .append(":\n  ")
                                        .append(activity.currentImage)
                                        .append("/"),
                                activity.images.length, activity.guessText);
                        // filledCount restarts at 0 before the new letters and empty cells are set
                        // up for the next answer.
                        activity.filledCount = 0;
                        activity.answer =
                                activity.translateName(activity.images[activity.currentImage]);
                        activity.setupLetters(activity.answer);
                        activity.setupAnswerLines(activity.translation);
                    } else {
                        Intent intent = new Intent(activity, EndActivity_IT.class);
                        activity.startActivity(intent);
                        // finish removes this game screen, so Back from the end screen does not
                        // return to it.
                        activity.finish();
                    }
                } else {
                    activity.showToast(activity.toast,
                            activity.getResources().getString(R.string.men_incorrecto),
                            Gravity.CENTER,
                            new Point(0, -50));
                    SoundManager.playSound(activity.getApplicationContext(), "wrong");
                }
            } else {
                activity.showToast(activity.toast,
                        activity.getResources().getString(R.string.men_incorrecto),
                        Gravity.CENTER,
                        new Point(0, -50));
                SoundManager.playSound(activity.getApplicationContext(), "wrong");
            }
            // Alpha 128 of 255 shows the button background at about half opacity while pressed;
            // the up event below restores it.
            activity.checkAnswerButton.getBackground().setAlpha(128);
        }
        //brightens the button when you let go
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.checkAnswerButton.getBackground().setAlpha(255);
        }
        return false;
    }
}
