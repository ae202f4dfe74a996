/*
 * Drives the German game screen with simulated touches, starting from no save with the word HAUS
 * and 10 points. Tapping a tray tile moves its letter into the first empty answer slot and hides
 * the tile. Tapping the slot returns the letter. A right word adds 2 points and moves to the next
 * of four pictures, and the fourth opens the end screen. A hint costs 5 points, and with no points
 * a dialog grants a reward instead. Touching the picture toggles a zoomed view, and pausing saves
 * a game that a later start resumes when the continue flag is set.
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
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivity_DETest {

    private static void touch(View v, float x, float y) {
        // A down and an up at the same point, so both click listeners and raw touch handlers
        // react.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void tap(View v) {
        // Taps at the view's top-left corner, which is enough for buttons.
        touch(v, 0, 0);
    }

    /** The first visible tray tile showing the letter. */
    private static Button tile(GameActivity_DE a, char letter) {
        for (LinearLayout row : a.letterLines) {
            for (int i = 0; i < row.getChildCount(); i++) {
                Button b = (Button) row.getChildAt(i);
                // Placed tiles turn INVISIBLE, so only tiles still in the tray match, and with
                // repeated letters the first one left is taken.
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(letter))) {
                    return b;
                }
            }
        }
        throw new AssertionError("no tile " + letter);
    }

    private static void solve(GameActivity_DE a) {
        // Tiles are tapped in word order, and each fills the first empty slot, so the slots spell
        // the word before the check.
        for (char c : a.currentWord.toCharArray()) {
            tap(tile(a, c));
        }
        tap(a.checkButton);
    }

    private static GameActivity_DE start() {
        return Robolectric.buildActivity(GameActivity_DE.class).setup().get();
    }

    private static SharedPreferences save() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SAVE_GAME_DE", Context.MODE_PRIVATE);
    }

    @Test
    public void placesALetterAndReturnsIt() {
        GameActivity_DE a = start();
        assertEquals("HAUS", a.currentWord);
        Button u = tile(a, 'U');
        tap(u);
        // U is the third letter of HAUS, but it lands at position 1 because slots fill from the
        // first empty one, counting from 1.
        Button slot = a.getButtonAt(a.answerLines, 1);
        assertEquals("U", slot.getText().toString());
        assertEquals(View.INVISIBLE, u.getVisibility());
        assertEquals(1, a.filledCount);
        tap(slot);
        assertEquals("", slot.getText().toString());
        assertEquals(View.VISIBLE, u.getVisibility());
        assertEquals("U", u.getText().toString());
        assertEquals(0, a.filledCount);
    }

    @Test
    public void rightWordScoresTwoAndShowsTheNextPicture() {
        GameActivity_DE a = start();
        solve(a);
        // 10 starting points plus 2 for the right word.
        assertEquals(12, a.money);
        assertEquals(1, a.imageIndex);
        assertEquals("BUS", a.currentWord);
        assertEquals("Points: 12", a.moneyText.getText().toString());
        assertEquals("Correct:\n  1/4", a.guessText.getText().toString());
        // The answer row is rebuilt with one slot per letter of the three-letter BUS.
        assertEquals(3, a.answerLines[0].getChildCount());
        assertEquals(0, a.filledCount);
    }

    @Test
    public void incompleteOrWrongWordIsRejected() {
        GameActivity_DE a = start();
        String wrong = a.getString(R.string.men_incorrecto);
        // A single letter leaves the word incomplete, which is rejected like a wrong word.
        tap(tile(a, 'S'));
        tap(a.checkButton);
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        // With S already placed, the slots now read SUAH: full but wrong.
        for (char c : "UAH".toCharArray()) {
            tap(tile(a, c));
        }
        // Clearing the toasts makes the next assertion about the second check alone.
        ShadowToast.reset();
        tap(a.checkButton);
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.imageIndex);
        assertEquals(10, a.money);
    }

    @Test
    public void lastPictureOpensTheEndScreen() {
        GameActivity_DE a = start();
        for (int i = 0; i < 4; i++) {
            solve(a);
        }
        assertEquals(EndActivity_DE.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void hintRevealsTheLetterAndSendsAWrongOneBackVisible() {
        GameActivity_DE a = start();
        Button aTile = tile(a, 'A');
        // A takes slot 1, where HAUS needs H, so the hint must replace it.
        tap(aTile);
        Button hTile = tile(a, 'H');
        tap(a.tipButton);
        // The hint cost 5 of the starting 10 points; H fills slot 1, A goes back to the tray, and
        // the count stays 1.
        assertEquals(5, a.money);
        assertEquals("H", a.getButtonAt(a.answerLines, 1).getText().toString());
        assertEquals(View.VISIBLE, aTile.getVisibility());
        assertEquals("A", aTile.getText().toString());
        assertEquals(View.INVISIBLE, hTile.getVisibility());
        assertTrue(a.revealed.get(1));
        assertEquals(1, a.filledCount);
        // A hint keeps the lock of a later slot hinted before it.
        a = start();
        // With H already right in slot 1, the first hint fills slot 2 with A. Tapping slot 1 takes
        // H back, and the second hint fills slot 1 again. The tap on slot 2 must then leave its
        // hinted A in place.
        tap(tile(a, 'H'));
        tap(a.tipButton);
        tap(a.getButtonAt(a.answerLines, 1));
        tap(a.tipButton);
        tap(a.getButtonAt(a.answerLines, 2));
        assertEquals("A", a.getButtonAt(a.answerLines, 2).getText().toString());
    }

    @Test
    public void hintWithoutPointsOffersARewardDialog() {
        GameActivity_DE a = start();
        // Without points the hint cannot be paid, so the reward dialog opens; the first reward
        // gives 10 points and the second 5.
        a.money = 0;
        tap(a.tipButton);
        clickReward();
        assertEquals(10, a.money);
        a.money = 0;
        tap(a.tipButton);
        clickReward();
        assertEquals(5, a.money);
        assertEquals("Points: 5", a.moneyText.getText().toString());
    }

    /**
     * Clicks the child at index 1 of the dialog's top layout, which here is the reward button, and
     * expects the dialog to close.
     */
    private static void clickReward() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ViewGroup content = d.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void touchingThePictureTogglesTheZoom() {
        GameActivity_DE a = start();
        float[] m = new float[9];
        a.questionImage.getImageMatrix().getValues(m);
        // Matrix values 2 and 5 are the translations and 0 and 4 the scales, so this is the centre
        // of the drawn picture; a translation of 20, width 100 and scale 2 give 120.
        float x = m[2] + a.questionImage.getDrawable().getIntrinsicWidth() * m[0] / 2;
        float y = m[5] + a.questionImage.getDrawable().getIntrinsicHeight() * m[4] / 2;
        touch(a.questionImage, x, y);
        assertTrue(a.zoomed);
        assertEquals(View.GONE, a.checkButton.getVisibility());
        assertEquals(View.VISIBLE, a.questionImage.getVisibility());
        // A touch outside the drawn picture while zoomed closes the zoom.
        touch(a.questionImage, -1, -1);
        assertFalse(a.zoomed);
        assertEquals(View.VISIBLE, a.checkButton.getVisibility());
        // A smaller picture drawn in the middle of its view toggles from its centre.
        a.questionImage.setScaleType(ImageView.ScaleType.CENTER);
        // Idling the main looper lets the new scale type take effect before the view's centre is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
        touch(a.questionImage, a.questionImage.getWidth() / 2f, a.questionImage.getHeight() / 2f);
        assertTrue(a.zoomed);
    }

    @Test
    public void leavingSavesAndContinueResumes() {
        // The controller is kept so the test can pause the activity and trigger the save.
        ActivityController<GameActivity_DE> c = Robolectric.buildActivity(GameActivity_DE.class).setup();
        solve(c.get());
        c.pause();
        assertTrue(save().getBoolean("gameSaved", false));
        // Without the continue flag a new start would ignore the save.
        save().edit().putBoolean("continue", true).commit();
        GameActivity_DE b = start();
        assertEquals(1, b.imageIndex);
        assertEquals(12, b.money);
        assertEquals("BUS", b.currentWord);
        assertEquals("Correct:\n  1/4", b.guessText.getText().toString());
    }
}
