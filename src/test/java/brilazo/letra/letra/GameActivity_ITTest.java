/*
 * Exercises the Italian game screen under Robolectric: letters placed and taken back, right and
 * wrong answers, hints, the reward dialog, the enlarged picture and the SAVE_GAME_IT save. start
 * commits the continue flag, index and money before building the screen, so onCreate reads them,
 * but it does not clear older keys. Each touch sends a press and a release, tile finds a visible
 * tray letter, spell taps a word through tile, and slot reads the answer row from position 1. The
 * numbers checked are a new game at 10 points, 2 for a right word, 5 per hint, and 10 or 5 from
 * the reward depending on whether an ad is ready.
 */
package brilazo.letra.letra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivity_ITTest {

    /**
     * The same preferences file the screen reads on create and writes on pause.
     */
    private SharedPreferences save() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SAVE_GAME_IT", Context.MODE_PRIVATE);
    }

    // Starts the screen, continuing at picture index with money points when cont is true.
    private ActivityController<GameActivity_IT> start(boolean cont, int index, int money) {
        // The file is not cleared, so keys written earlier in the same test, such as gameSaved,
        // stay in place.
        save().edit().putBoolean("continue", cont).putInt("imageIndex", index).putInt("money", money).commit();
        return Robolectric.buildActivity(GameActivity_IT.class).setup();
    }

    /**
     * Sends a press and a release at the same point, so a listener that acts on either action
     * fires.
     */
    private static void touch(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * (1, 1) lies inside the view's bounds.
     */
    private static void touch(View v) {
        touch(v, 1, 1);
    }

    // First visible tray tile showing letter.
    private static Button tile(GameActivity_IT a, String letter) {
        // Hidden tiles are skipped, so letters already placed are not picked again.
        for (ViewGroup line : a.letterLines) {
            for (int i = 0; i < line.getChildCount(); i++) {
                Button b = (Button) line.getChildAt(i);
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(letter)) {
                    return b;
                }
            }
        }
        throw new AssertionError("no tile " + letter);
    }

    private static void spell(GameActivity_IT a, String word) {
        for (char c : word.toCharArray()) {
            touch(tile(a, String.valueOf(c)));
        }
    }

    /**
     * getButtonAt counts positions from 1, so slot(a, 1) is the first slot.
     */
    private static Button slot(GameActivity_IT a, int pos) {
        return a.getButtonAt(a.answerLines, pos);
    }

    @Test
    public void placesALetterAndTakesItBack() {
        GameActivity_IT a = start(false, 0, 0).get();
        Button s = tile(a, "S");
        // S is not the first letter of CASA, yet it fills slot 1, the first empty slot; pressing
        // that slot sends it back to the same tile.
        touch(s);
        assertEquals("S", slot(a, 1).getText().toString());
        assertEquals(View.INVISIBLE, s.getVisibility());
        assertEquals(1, a.filledCount);
        touch(slot(a, 1));
        assertEquals("", slot(a, 1).getText().toString());
        assertEquals(View.VISIBLE, s.getVisibility());
        assertEquals("S", s.getText().toString());
        assertEquals(0, a.filledCount);
    }

    @Test
    public void rightWordScoresAndShowsNextPicture() {
        GameActivity_IT a = start(false, 0, 0).get();
        // Scores 10 + 2 = 12 and moves to AUTOBUS, whose seven slots start empty; slot 7 is the
        // last of them.
        spell(a, "CASA");
        touch(a.checkAnswerButton);
        assertEquals(12, a.money);
        assertEquals(1, a.currentImage);
        assertEquals("AUTOBUS", a.answer);
        assertEquals(a.getString(R.string.puntos) + ": 12", a.moneyText.getText().toString());
        assertEquals(a.getString(R.string.correctas) + ":\n  1/4", a.guessText.getText().toString());
        assertEquals("", slot(a, 7).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("CASA"));
    }

    @Test
    public void incompleteOrWrongWordStays() {
        GameActivity_IT a = start(false, 0, 0).get();
        String wrong = a.getString(R.string.men_incorrecto);
        // CAS leaves one slot empty, and the check rejects it with the wrong-answer toast.
        spell(a, "CAS");
        touch(a.checkAnswerButton);
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        touch(slot(a, 1)); // C goes back, A then fills slot 1 and C slot 4: AASC
        spell(a, "AC");
        assertEquals(4, a.filledCount);
        touch(a.checkAnswerButton);
        // Two toasts in total shows that each check showed exactly one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.currentImage);
        assertEquals(10, a.money);
    }

    @Test
    public void lastPictureOpensEndScreen() {
        // Continues at index 3, the last picture, so a right FRUTTA opens the end screen.
        GameActivity_IT a = start(true, 3, 10).get();
        spell(a, "FRUTTA");
        touch(a.checkAnswerButton);
        assertEquals(EndActivity_IT.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void hintRevealsLetterAndGivesBackTheWrongOne() {
        GameActivity_IT a = start(false, 0, 0).get();
        Button wrong = tile(a, "S");
        touch(wrong);
        // The hint costs 5 of 10, puts C in slot 1 and sends S back; spelling ASA then fills slots
        // 2 to 4 to make CASA, which is accepted.
        touch(a.tipButton);
        assertEquals(5, a.money);
        assertEquals("C", slot(a, 1).getText().toString());
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals("S", wrong.getText().toString());
        spell(a, "ASA");
        touch(a.checkAnswerButton);
        assertEquals(1, a.currentImage);
        // A hint keeps the lock of a later slot hinted before it.
        a = start(false, 0, 0).get();
        // The user's C fills slot 1 and the first hint reveals A in slot 2 (10 to 5); C is taken
        // back and the second hint fills slot 1 (5 to 0); slot 2 must keep its A.
        spell(a, "C");
        touch(a.tipButton);
        touch(slot(a, 1));
        touch(a.tipButton);
        touch(slot(a, 2));
        assertEquals("A", slot(a, 2).getText().toString());
    }

    @Test
    public void hintWithoutPointsOffersReward() {
        GameActivity_IT a = start(true, 0, 0).get();
        // Showing the ad here uses it up, so the first reward finds none and adds 5.
        a.interstitialAd.show(); // no ad ready
        touch(a.tipButton);
        reward();
        assertEquals(5, a.money);
        assertEquals("NO ADS AVAILABLE... + 5 points", ShadowToast.getTextOfLatestToast());
        touch(a.tipButton); // the hint spends the 5
        assertEquals(0, a.money);
        touch(a.tipButton);
        reward(); // the ad loaded by the first reward is shown now
        assertEquals(10, a.money);
        assertEquals(a.getString(R.string.puntos) + ": 10", a.moneyText.getText().toString());
    }

    /**
     * Asserts that the dialog is open, clicks the second child of its root layout as the accept
     * button, and asserts that the dialog has closed.
     */
    private static void reward() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ViewGroup layout = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void pictureTogglesEnlargedView() {
        GameActivity_IT a = start(false, 0, 0).get();
        // Touching (10, 10) on the picture enlarges it and hides the check button; a second touch
        // at the same point restores the layout.
        touch(a.questionImage, 10, 10);
        assertTrue(a.zoomed);
        assertEquals(View.GONE, a.findViewById(R.id.check_button).getVisibility());
        touch(a.questionImage, 10, 10);
        assertFalse(a.zoomed);
        assertEquals(View.VISIBLE, a.findViewById(R.id.check_button).getVisibility());
        // A smaller picture drawn in the middle of its view toggles from its centre.
        a.questionImage.setScaleType(ImageView.ScaleType.CENTER);
        // Runs the main looper so that layout applies the CENTER scale type before the centre is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
        touch(a.questionImage, a.questionImage.getWidth() / 2f, a.questionImage.getHeight() / 2f);
        assertTrue(a.zoomed);
    }

    @Test
    public void leavingSavesAndContinueResumes() {
        // With continue off, index 2 and 3 points are ignored: play starts at CASA with 10, and
        // pause saves 0 and 10.
        ActivityController<GameActivity_IT> c = start(false, 2, 3);
        assertEquals("CASA", c.get().answer);
        c.pause();
        assertEquals(0, save().getInt("imageIndex", -1));
        assertEquals(10, save().getInt("money", -1));
        assertTrue(save().getBoolean("gameSaved", false));
        // This start overwrites the save with index 2 and 7 points and continues from there,
        // showing PENNA and 2/4.
        GameActivity_IT a = start(true, 2, 7).get();
        assertEquals(2, a.currentImage);
        assertEquals("PENNA", a.answer);
        assertEquals(a.getString(R.string.puntos) + ": 7", a.moneyText.getText().toString());
        assertEquals(a.getString(R.string.correctas) + ":\n  2/4", a.guessText.getText().toString());
    }
}
