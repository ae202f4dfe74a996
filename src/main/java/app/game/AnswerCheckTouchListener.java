/*
 * Checks the player's answer when the check button is pressed. Once every slot is filled, it joins
 * the letters in the answer rows and compares them with currentWord. A match plays the success
 * feedback, then either sets up the next image, points, progress text, letter tiles and answer
 * rows, or opens the end screen after the last image. Any other case gives the wrong-answer toast
 * and sound, and the button background is dimmed while pressed.
 */
package app.game;

import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.EndActivity_EN;
import brilazo.letra.letra.GameActivity_EN;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/** Handles the answer-check button: verifies the assembled word and advances the level. */
public class AnswerCheckTouchListener implements View.OnTouchListener {
    public final GameActivity_EN activity;

    public AnswerCheckTouchListener(GameActivity_EN activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a full answer row is checked; with fewer filled slots than letters, the else
            // branch reports a wrong answer without reading the tiles.
            if (activity.filledCount == activity.currentWord.length()) {
                // Concatenate the tile letters placed in the answer row.
                String assembled = "";
                // Rows are read top to bottom and each row left to right, so the string follows
                // slot order; for example, rows "CA" and "T" give "CAT".
                for (int line = 0; line < activity.answerLines.length; line++) {
                    for (int child = 0; child < activity.answerLines[line].getChildCount(); child++) {
                        Button tile = (Button) activity.answerLines[line].getChildAt(child);
                        assembled = GameUtils.appendButtonText(tile, GameUtils.newBuilder(assembled));
                    }
                }
                // An exact, case-sensitive match is required, character for character.
                if (assembled.equals(activity.currentWord)) {
                    // Correct: celebrate, advance to the next image or the end screen.
                    activity.showToast(activity.toast,
                            GameUtils.appendTwo(new StringBuilder()
                                    .append(activity.getResources().getString(R.string.men_correcto)).append(" "),
                                    activity.currentAnswer, "!"),
                            Gravity.CENTER, new Point(0, -50));
                    SoundManager.playSound(activity.getApplicationContext(), "correct");
                    // For N images the last index is N-1; on that image the else branch ends the
                    // game instead of advancing.
                    if (activity.currentImageIndex < activity.imageNames.length - 1) {
                        activity.initTiles();
                        activity.currentImageIndex++;
                        // Every third image, show an ad or load one.
                        if (activity.currentImageIndex % 3 == 0) {
                            if (activity.interstitialAd.isLoaded()) {
                                activity.interstitialAd.show();
                            } else {
                                // With no ad ready, a new one is requested with the shared AdMob
                                // extras and the activity's ad dialog is shown in its place.
                                activity.interstitialAd.loadAd(
                                        new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, activity.adExtras).build());
                                activity.showAdDialog();
                            }
                        }
                        activity.loadPicture(activity.imageNames[activity.currentImageIndex]);
                        activity.money += 2;
                        GameUtils.appendAndSetText(new StringBuilder()
                                .append(activity.getResources().getString(R.string.puntos)).append(": "), activity.money, activity.moneyText);
                        // The incremented index equals the number of images solved, so after the
                        // first of ten images this reads "1/10".
                        GameUtils.appendAndSetText(new StringBuilder()
                                .append(activity.getResources().getString(R.string.correctas)).append(":\n  ").append(activity.currentImageIndex).append("/"),
                                activity.imageNames.length, activity.guessText);
                        // filledCount is reset before the new tiles are laid out, so the next word
                        // starts with no filled slots.
                        activity.filledCount = 0;
                        activity.currentWord = activity.toEnglish(activity.imageNames[activity.currentImageIndex]);
                        activity.setupLetterButtons(activity.currentWord);
                        // Answer lines are built from currentAnswer, which toEnglish has just set
                        // for the new word.
                        activity.setupAnswerLines(activity.currentAnswer);
                    } else {
                        // The end screen is started first; finish then closes this game screen so
                        // Back does not return to it.
                        activity.startActivity(new Intent(activity, EndActivity_EN.class));
                        activity.finish();
                    }
                } else {
                    activity.showToast(activity.toast, activity.getResources().getString(R.string.men_incorrecto), Gravity.CENTER, new Point(0, -50));
                    SoundManager.playSound(activity.getApplicationContext(), "wrong");
                }
            } else {
                activity.showToast(activity.toast, activity.getResources().getString(R.string.men_incorrecto), Gravity.CENTER, new Point(0, -50));
                SoundManager.playSound(activity.getApplicationContext(), "wrong");
            }
            // An alpha of 128 out of 255 shows the background at about half opacity until
            // ACTION_UP restores it.
            activity.checkButton.getBackground().setAlpha(128);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.checkButton.getBackground().setAlpha(255);
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
