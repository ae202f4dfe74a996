/*
 * Plays the Russian game screen through the same touch listeners a player uses, tapping tiles,
 * answer slots, the check and hint buttons and the picture, then reading the activity's fields and
 * views. Expected words come from R.array.words_ru, which the tests check against the screen's
 * currentWord, so no test spells a Russian word itself. tile and type turn a word into taps on the
 * first visible matching tiles. Saved state lives in SAVE_GAME_RU: tests write continue,
 * imageIndex and money there to start mid-game, and they read gameSaved back after the screen
 * pauses.
 */
package brilazo.letra.letra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Russian game screen, played through the listeners it wires. */
@RunWith(RobolectricTestRunner.class)
public class GameActivity_RUTest {

    /**
     * Instance fields are built for each test from the Robolectric application, so the word array
     * is read from the same resources the activity sees.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final String[] words = app.getResources().getStringArray(R.array.words_ru);

    /**
     * Each call opens the preferences anew; commit() writes synchronously, so the next activity
     * start sees the values.
     */
    private SharedPreferences save() {
        return app.getSharedPreferences("SAVE_GAME_RU", Context.MODE_PRIVATE);
    }

    private static GameActivity_RU start() {
        return Robolectric.buildActivity(GameActivity_RU.class).setup().get();
    }

    /**
     * Down and up go to the same point. The picture tests pass a point on the drawn image, while
     * the other tests use the view's top-left corner.
     */
    private static void tap(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void tap(View v) {
        tap(v, 0, 0);
    }

    /** The first visible pool tile showing the letter. */
    private static Button tile(GameActivity_RU a, char c) {
        // Placed tiles turn INVISIBLE, so a word with a repeated letter picks a different tile for
        // each occurrence.
        for (LinearLayout row : a.letterLines)
            for (int i = 0; i < row.getChildCount(); i++) {
                Button b = (Button) row.getChildAt(i);
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(c))) return b;
            }
        throw new AssertionError("no tile " + c);
    }

    private static void type(GameActivity_RU a, String letters) {
        for (char c : letters.toCharArray()) tap(tile(a, c));
    }

    /**
     * Casting to TextView covers both the Button slots and the plain score texts.
     */
    private static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    @Test
    public void placingAndReturningALetter() {
        GameActivity_RU a = start();
        // The word's second letter is placed first, so slot 1 is shown to take whatever letter is
        // tapped, right or not.
        Button t = tile(a, a.currentWord.charAt(1));
        tap(t);
        Button slot = a.getButtonAt(a.answerLines, 1);
        assertEquals(String.valueOf(a.currentWord.charAt(1)), text(slot));
        assertEquals(View.INVISIBLE, t.getVisibility());
        assertEquals(1, a.filledCount);
        tap(slot);
        assertEquals("", text(slot));
        assertEquals(View.VISIBLE, t.getVisibility());
        assertEquals(String.valueOf(a.currentWord.charAt(1)), text(t));
        assertEquals(0, a.filledCount);
    }

    @Test
    public void rightWordScoresAndShowsTheNextPicture() {
        GameActivity_RU a = start();
        assertEquals(words[0], a.currentWord);
        type(a, a.currentWord);
        tap(a.checkButton);
        // A right word raises the points from 10 to 12 and moves to picture 1.
        assertEquals(12, a.points);
        assertEquals(a.getString(R.string.puntos) + ": 12", text(a.moneyText));
        assertEquals(1, a.currentImage);
        assertEquals(a.getString(R.string.correctas) + ":\n  1/4", text(a.guessText));
        assertEquals(words[1], a.currentWord);
        // The answer row is rebuilt with one empty slot per letter of the next word.
        assertEquals(words[1].length(), a.answerLines[0].getChildCount());
        assertEquals(0, a.filledCount);
    }

    @Test
    public void incompleteAndWrongWordsAreRejected() {
        GameActivity_RU a = start();
        String no = a.getString(R.string.men_incorrecto);
        // With no letter placed, the check is rejected as incomplete.
        tap(a.checkButton);
        assertEquals(no, ShadowToast.getTextOfLatestToast());
        // The reversed word uses the same tiles in the wrong order, which only counts as wrong if
        // the first word is not a palindrome.
        type(a, new StringBuilder(a.currentWord).reverse().toString());
        tap(a.checkButton);
        // Toast counts start fresh in each test, so 2 means both checks showed the rejection.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(no, ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.currentImage);
        assertEquals(10, a.points);
    }

    @Test
    public void lastPictureOpensTheEndScreen() {
        // Continuing at index 3 puts the last of the four pictures on screen without playing the
        // first three.
        save().edit().putBoolean("continue", true).putInt("imageIndex", 3).putInt("money", 10).commit();
        GameActivity_RU a = start();
        assertEquals(words[3], a.currentWord);
        type(a, a.currentWord);
        tap(a.checkButton);
        // Robolectric records the end screen's intent instead of starting it, and the game screen
        // finishes.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EndActivity_RU.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void hintFillsTheSlotAndSendsTheWrongLetterBackVisible() {
        GameActivity_RU a = start();
        String w = a.currentWord;
        // The third letter is placed first, so slot 1 holds a wrong letter as long as it differs
        // from the first letter.
        Button wrong = tile(a, w.charAt(2));
        tap(wrong);
        // The hint puts the first letter in slot 1 and costs 5 points. It also returns the
        // displaced tile, visible with its letter, so one slot stays filled.
        tap(a.tipButton);
        Button slot = a.getButtonAt(a.answerLines, 1);
        assertEquals(String.valueOf(w.charAt(0)), text(slot));
        assertEquals(5, a.points);
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals(String.valueOf(w.charAt(2)), text(wrong));
        assertEquals(1, a.filledCount);
        // A hinted slot is locked: touching it keeps the letter.
        tap(slot);
        assertEquals(String.valueOf(w.charAt(0)), text(slot));
        // A hint keeps the lock of a later slot hinted before it.
        a = start();
        // Trace: the right first letter fills slot 1, so the first hint fills slot 2 with the
        // second letter. Emptying slot 1 lets the second hint refill it, and tapping slot 2 must
        // then leave its hinted letter.
        type(a, w.substring(0, 1));
        tap(a.tipButton);
        tap(a.getButtonAt(a.answerLines, 1));
        tap(a.tipButton);
        tap(a.getButtonAt(a.answerLines, 2));
        assertEquals(String.valueOf(w.charAt(1)), text(a.getButtonAt(a.answerLines, 2)));
    }

    /** Opens the no-money dialog and presses its "yes" button. */
    private static void askForPoints(GameActivity_RU a) {
        // Zero points makes the hint button open the no-money dialog instead of giving a hint.
        a.points = 0;
        tap(a.tipButton);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Child 0 of the content frame is the dialog's layout, and child 1 of that layout is the
        // yes button.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void noMoneyDialogGivesTenPointsForAReadyAd() {
        GameActivity_RU a = start();
        // A new screen has an ad loaded; the ten-point reward uses it, so no ad is loaded after
        // the dialog.
        assertTrue(a.interstitialAd.isLoaded());
        askForPoints(a);
        assertEquals(10, a.points);
        assertEquals(a.getString(R.string.puntos) + ": 10", text(a.moneyText));
        assertFalse(a.interstitialAd.isLoaded());
    }

    @Test
    public void noMoneyDialogGivesFivePointsWithoutAnAd() {
        GameActivity_RU a = start();
        // Showing the ad first leaves none ready, so the dialog pays 5 points with a toast, and a
        // new ad ends up loaded.
        a.interstitialAd.show();
        askForPoints(a);
        assertEquals(5, a.points);
        assertEquals("NO ADS AVAILABLE... + 5 points", ShadowToast.getTextOfLatestToast());
        assertTrue(a.interstitialAd.isLoaded());
    }

    @Test
    public void pictureToggleHidesAndRestoresTheRest() {
        GameActivity_RU a = start();
        float[] m = new float[9];
        // MTRANS_X and MTRANS_Y give where the picture's top-left corner is drawn inside the view,
        // so these taps land on the picture itself.
        a.questionImage.getImageMatrix().getValues(m);
        float x = m[Matrix.MTRANS_X], y = m[Matrix.MTRANS_Y];
        tap(a.questionImage, x, y);
        assertTrue(a.zoomed);
        // Zooming hides the check button but keeps the picture visible; a second tap restores the
        // button.
        assertEquals(View.GONE, a.checkButton.getVisibility());
        assertEquals(View.VISIBLE, a.questionImage.getVisibility());
        tap(a.questionImage, x, y);
        assertFalse(a.zoomed);
        assertEquals(View.VISIBLE, a.checkButton.getVisibility());
        // A smaller picture drawn in the middle of its view toggles from its centre.
        a.questionImage.setScaleType(ImageView.ScaleType.CENTER);
        // Idling the main looper lets the view lay out again with the new scale type before the
        // centre tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(a.questionImage, a.questionImage.getWidth() / 2f, a.questionImage.getHeight() / 2f);
        assertTrue(a.zoomed);
    }

    @Test
    public void leavingSavesAndContinueResumes() {
        ActivityController<GameActivity_RU> c = Robolectric.buildActivity(GameActivity_RU.class).setup();
        GameActivity_RU a = c.get();
        type(a, a.currentWord);
        tap(a.checkButton);
        // Pausing alone is enough for the save to be written.
        c.pause();
        assertTrue(save().getBoolean("gameSaved", false));
        // With continue set, the next start resumes at picture 1 with 12 points; clearing continue
        // makes a start begin again at picture 0.
        save().edit().putBoolean("continue", true).commit();
        GameActivity_RU b = start();
        assertEquals(1, b.currentImage);
        assertEquals(12, b.points);
        assertEquals(words[1], b.currentWord);
        save().edit().putBoolean("continue", false).commit();
        assertEquals(0, start().currentImage);
    }
}
