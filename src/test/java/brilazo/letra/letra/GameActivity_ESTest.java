/*
 * Drives the Spanish game screen under Robolectric by sending touch events to its tiles, slots,
 * check, hint and picture views, then reading its fields, texts, toasts and dialogs. Each test
 * first writes the SAVE_GAME_ES preferences so that onCreate begins either a new game or a saved
 * one at a chosen picture and score. The helpers build on each other: touch sends one event, tap
 * sends a press and a release, tile finds a tray button, spell taps a word letter by letter, and
 * slots reads back the answer row. The scores checked follow one set of numbers: a new game starts
 * at 10, a right word adds 2, a hint costs 5, and the reward dialog adds 10 when an ad is ready or
 * 5 when none is.
 */
package brilazo.letra.letra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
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

/** The Spanish game screen played through the listeners it wires. */
@RunWith(RobolectricTestRunner.class)
public class GameActivity_ESTest {

    /**
     * Dispatches a single event at (x, y) straight to the view, so its touch listener runs as it
     * would for a real finger, and then returns the event to the pool that obtain draws from.
     */
    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Sends a press and then a release at the view's origin, so a listener that acts on either
     * action fires once.
     */
    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 0, 0);
        touch(v, MotionEvent.ACTION_UP, 0, 0);
    }

    // The first visible tray tile showing the letter
    private static Button tile(GameActivity_ES a, char letter) {
        for (LinearLayout row : a.letterLines) {
            for (int i = 0; i < row.getChildCount(); i++) {
                Button b = (Button) row.getChildAt(i);
                // Only visible tiles match, so a tile that has already been placed and hidden is
                // skipped; for CASA the second A therefore finds the other A tile.
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals("" + letter)) {
                    return b;
                }
            }
        }
        // Fails here with the missing letter named, rather than later with a null tile.
        throw new AssertionError("no tile " + letter);
    }

    private static void spell(GameActivity_ES a, String word) {
        for (char c : word.toCharArray()) {
            tap(tile(a, c));
        }
    }

    /**
     * Joins the text of every slot across all answer rows; empty slots add nothing, so "C" says
     * one letter is placed but not which slot holds it.
     */
    private static String slots(GameActivity_ES a) {
        StringBuilder s = new StringBuilder();
        for (LinearLayout row : a.answerLines) {
            for (int i = 0; i < row.getChildCount(); i++) {
                s.append(((Button) row.getChildAt(i)).getText());
            }
        }
        return s.toString();
    }

    /**
     * The save is committed before the activity is built so that onCreate reads it; with resume
     * false the tests expect a new game at picture 0 with 10 points, whatever index and money are
     * given.
     */
    private static GameActivity_ES start(boolean resume, int index, int money) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SAVE_GAME_ES", Context.MODE_PRIVATE).edit()
                .putBoolean("continue", resume).putInt("imageIndex", index).putInt("money", money).commit();
        return Robolectric.buildActivity(GameActivity_ES.class).setup().get();
    }

    @Test
    public void placingAndReturningALetter() {
        GameActivity_ES a = start(false, 0, 0);
        Button c = tile(a, 'C');
        tap(c);
        assertEquals("C", slots(a));
        assertEquals(View.INVISIBLE, c.getVisibility());
        assertEquals(1, a.filledCount);
        // getButtonAt counts from 1, so position 1 is the first slot; tapping a filled slot sends
        // its letter back to the tile it came from.
        tap(a.getButtonAt(a.answerLines, 1));
        assertEquals("", slots(a));
        assertEquals(View.VISIBLE, c.getVisibility());
        assertEquals("C", c.getText().toString());
        assertEquals(0, a.filledCount);
    }

    @Test
    public void rightWordScoresAndMovesOn() {
        GameActivity_ES a = start(false, 0, 0);
        spell(a, "CASA");
        // A right word on picture 0 moves to picture 1 and scores 10 + 2 = 12; the board is
        // cleared and rebuilt for the next answer.
        tap(a.checkButton);
        assertEquals(1, a.currentImage);
        assertEquals(12, a.money);
        assertEquals(a.getString(R.string.puntos) + ": 12", a.moneyText.getText().toString());
        assertEquals(a.getString(R.string.correctas) + ":\n  1/4", a.guessText.getText().toString());
        assertEquals("AUTOBÚS", a.answerWord);
        assertEquals("", slots(a));
        assertEquals(0, a.filledCount);
    }

    @Test
    public void wrongWordStays() {
        GameActivity_ES a = start(false, 0, 0);
        // SACA uses the same four tray letters as CASA, so every slot is filled but in the wrong
        // order; the picture, the score of 10 and the placed letters all stay as they were.
        spell(a, "SACA");
        tap(a.checkButton);
        assertEquals(0, a.currentImage);
        assertEquals(10, a.money);
        assertEquals("SACA", slots(a));
        assertEquals(a.getString(R.string.men_incorrecto), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastPictureOpensEndScreen() {
        // Resumes at index 3, the fourth of four pictures, with 10 points.
        GameActivity_ES a = start(true, 3, 10);
        assertEquals("FRUTA", a.answerWord);
        spell(a, "FRUTA");
        tap(a.checkButton);
        assertEquals(EndActivity_ES.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void hintReplacesWrongLetterAndShowsItsTile() {
        GameActivity_ES a = start(false, 0, 0);
        // S is wrong for the first slot of CASA; the hint replaces it with C, takes 5 of the 10
        // points and makes the S tile visible again.
        Button s = tile(a, 'S');
        tap(s);
        tap(a.tipButton);
        assertEquals("C", slots(a));
        assertEquals(View.VISIBLE, s.getVisibility());
        assertEquals("S", s.getText().toString());
        assertEquals(5, a.money);
        assertEquals(1, a.filledCount);
        // A hinted slot is locked, so tapping it leaves the C in place.
        tap(a.getButtonAt(a.answerLines, 1));
        assertEquals("C", slots(a));
        // A hint keeps the lock of a later slot hinted before it.
        a = start(false, 0, 0);
        // The user's C fills slot 1 and the first hint reveals A in slot 2 (10 to 5); the user's C
        // is then sent back and the second hint refills slot 1 (5 to 0); slot 2 must still refuse
        // the tap.
        spell(a, "C");
        tap(a.tipButton);
        tap(a.getButtonAt(a.answerLines, 1));
        tap(a.tipButton);
        tap(a.getButtonAt(a.answerLines, 2));
        assertEquals("CA", slots(a));
    }

    @Test
    public void hintWithoutPointsOffersReward() {
        // Continues with 0 points, so the hint cannot be paid for and the reward dialog appears
        // instead, leaving money untouched.
        GameActivity_ES a = start(true, 0, 0);
        tap(a.tipButton);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(0, a.money);
        // The second child of the dialog's root layout is clicked as its accept button; this test
        // depends on that order of children.
        ViewGroup box = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        box.getChildAt(1).performClick();
        assertFalse(d.isShowing());
        // The first reward finds an ad ready and adds 10; after money is reset, the second reward
        // finds none and adds only 5.
        assertEquals(10, a.money);
        a.money = 0;
        tap(a.tipButton);
        ViewGroup box2 = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        box2.getChildAt(1).performClick();
        assertEquals(5, a.money);
        assertEquals(a.getString(R.string.puntos) + ": 5", a.moneyText.getText().toString());
    }

    @Test
    public void pictureToggleHidesAndShowsTheRest() {
        GameActivity_ES a = start(false, 0, 0);
        float[] m = new float[9];
        // The translation in the image matrix gives the top-left corner where the picture is
        // drawn, so a touch there lands on the picture.
        a.questionImage.getImageMatrix().getValues(m);
        float x = m[Matrix.MTRANS_X];
        float y = m[Matrix.MTRANS_Y];
        touch(a.questionImage, MotionEvent.ACTION_DOWN, x, y);
        assertTrue(a.zoomed);
        assertEquals(View.GONE, a.findViewById(R.id.check_button).getVisibility());
        // A second touch at the same point leaves the enlarged view and shows the check button
        // again.
        touch(a.questionImage, MotionEvent.ACTION_DOWN, x, y);
        assertFalse(a.zoomed);
        assertEquals(View.VISIBLE, a.findViewById(R.id.check_button).getVisibility());
        // A smaller picture drawn in the middle of its view toggles from its centre.
        a.questionImage.setScaleType(ImageView.ScaleType.CENTER);
        // Running the main looper lets layout run again, so the image matrix reflects the CENTER
        // scale type before the centre is touched.
        shadowOf(Looper.getMainLooper()).idle();
        touch(a.questionImage, MotionEvent.ACTION_DOWN, a.questionImage.getWidth() / 2f, a.questionImage.getHeight() / 2f);
        assertTrue(a.zoomed);
    }

    @Test
    public void leavingSavesAndContinueResumes() {
        // No save is written here, so the screen starts a new game at picture 0 with 10 points.
        ActivityController<GameActivity_ES> c = Robolectric.buildActivity(GameActivity_ES.class).setup();
        GameActivity_ES a = c.get();
        assertEquals(0, a.currentImage);
        assertEquals(10, a.money);
        a.currentImage = 2;
        a.money = 7;
        // The full pause, stop and destroy sequence writes the current index and money to the save
        // and sets gameSaved.
        c.pause().stop().destroy();
        SharedPreferences p = a.getSharedPreferences("SAVE_GAME_ES", Context.MODE_PRIVATE);
        assertTrue(p.getBoolean("gameSaved", false));
        // Only continue is switched on; the index and money that the next screen reads are the
        // ones the first screen wrote.
        p.edit().putBoolean("continue", true).commit();
        GameActivity_ES b = Robolectric.buildActivity(GameActivity_ES.class).setup().get();
        assertEquals(2, b.currentImage);
        assertEquals(7, b.money);
        assertEquals("BOLÍGRAFO", b.answerWord);
        assertEquals(b.getString(R.string.correctas) + ":\n  2/4", b.guessText.getText().toString());
    }
}
