/*
 * Drives the English game screen with touches at (1,1), starting from no save with HOUSE and 10
 * points, followed by BUS and two more pictures. Placing, returning and checking letters, the
 * 2-point score, the 5-point hint with its locked slots and the end screen are tested as in the
 * German version. The English version also checks the toast texts. One test presets the save so
 * the last picture, FRUIT, opens the end screen. The reward dialog gives 10 points and then 5 with
 * a no-ads toast. Pausing saves the game, and the continue flag resumes it.
 */
package brilazo.letra.letra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
public class GameActivity_ENTest {

    private static SharedPreferences save() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SAVE_GAME_EN", Context.MODE_PRIVATE);
    }

    private static GameActivity_EN start() {
        return Robolectric.buildActivity(GameActivity_EN.class).setup().get();
    }

    private static void touch(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    // First visible tray tile showing the letter
    private static Button tile(GameActivity_EN a, String letter) {
        for (LinearLayout line : a.letterLines) {
            for (int i = 0; i < line.getChildCount(); i++) {
                Button b = (Button) line.getChildAt(i);
                // Placed tiles are INVISIBLE, so only tray tiles match and a repeated letter takes
                // the next one left.
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(letter)) return b;
            }
        }
        throw new AssertionError("no tile " + letter);
    }

    private static void place(GameActivity_EN a, String letters) {
        // Each tile is looked up just before it is touched, so a letter used twice finds the
        // second copy.
        for (char c : letters.toCharArray()) touch(tile(a, String.valueOf(c)), 1, 1);
    }

    private static String slot(GameActivity_EN a, int p) {
        // Positions count from 1, so slot(a, 1) is the first letter of the answer.
        return a.buttonAt(a.answerLines, p).getText().toString();
    }

    @Test
    public void placingALetterAndTouchingItsSlotReturnsIt() {
        GameActivity_EN a = start();
        Button h = tile(a, "H");
        touch(h, 1, 1);
        assertEquals("H", slot(a, 1));
        assertEquals(View.INVISIBLE, h.getVisibility());
        touch(a.buttonAt(a.answerLines, 1), 1, 1);
        assertEquals("", slot(a, 1));
        assertEquals(View.VISIBLE, h.getVisibility());
        assertEquals("H", h.getText().toString());
        assertEquals(0, a.filledCount);
    }

    @Test
    public void rightWordScoresTwoAndShowsTheNextPicture() {
        GameActivity_EN a = start();
        place(a, "HOUSE");
        touch(a.checkButton, 1, 1);
        // The success toast names the word that was solved.
        assertEquals("Correct! HOUSE!", ShadowToast.getTextOfLatestToast());
        assertEquals(12, a.money);
        assertEquals("Points: 12", a.moneyText.getText().toString());
        assertEquals("Correct:\n  1/4", a.guessText.getText().toString());
        assertEquals("BUS", a.currentWord);
        assertEquals(3, a.answerLines[0].getChildCount());
        // The new word starts with empty slots.
        assertEquals("", slot(a, 1));
    }

    @Test
    public void incompleteOrWrongWordIsRejected() {
        GameActivity_EN a = start();
        // HOU fills only three of five slots; adding ES below gives HOUES, full but wrong.
        place(a, "HOU");
        touch(a.checkButton, 1, 1);
        assertEquals("Wrong, try again", ShadowToast.getTextOfLatestToast());
        place(a, "ES");
        touch(a.checkButton, 1, 1);
        assertEquals(0, a.currentImageIndex);
        assertEquals(10, a.money);
        // Exactly the two rejection toasts were shown, and no success toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void solvingTheLastPictureOpensTheEndScreen() {
        // imageIndex counts from 0, so 3 is the fourth and last picture; continue makes start()
        // load it with 20 points.
        save().edit().putBoolean("continue", true).putInt("imageIndex", 3).putInt("money", 20).commit();
        GameActivity_EN a = start();
        assertEquals("FRUIT", a.currentWord);
        place(a, "FRUIT");
        touch(a.checkButton, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EndActivity_EN.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void hintFixesTheFirstSlotAndSendsAWrongLetterBackVisible() {
        GameActivity_EN a = start();
        Button o = tile(a, "O");
        Button h = tile(a, "H");
        // O takes slot 1, where HOUSE needs H, and the hint then charges 5 of the 10 points to put
        // H there.
        touch(o, 1, 1);
        touch(a.tipButton, 1, 1);
        assertEquals(5, a.money);
        assertEquals("H", slot(a, 1));
        assertEquals(View.VISIBLE, o.getVisibility());
        assertEquals("O", o.getText().toString());
        assertEquals(View.INVISIBLE, h.getVisibility());
        assertEquals(1, a.filledCount);
        // A hint keeps the lock of a later slot hinted before it.
        a = start();
        // With H placed by hand, the first hint fills slot 2 with O. Freeing slot 1 and hinting
        // again fills slot 1, and the touch on slot 2 must leave its hinted O.
        place(a, "H");
        touch(a.tipButton, 1, 1);
        touch(a.buttonAt(a.answerLines, 1), 1, 1);
        touch(a.tipButton, 1, 1);
        touch(a.buttonAt(a.answerLines, 2), 1, 1);
        assertEquals("O", slot(a, 2));
    }

    @Test
    public void hintWithoutPointsOffersARewardOfTenWithAnAdAndFiveWithout() {
        GameActivity_EN a = start();
        // The first reward gives 10 points and the second gives 5, announced by the no-ads toast.
        for (int expected : new int[]{10, 5}) {
            a.money = 0;
            touch(a.tipButton, 1, 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
            ((ViewGroup) layout.getChildAt(0)).getChildAt(1).performClick();
            assertEquals(expected, a.money);
            assertTrue(!dialog.isShowing());
        }
        assertEquals("NO ADS AVAILABLE... + 5 points", ShadowToast.getTextOfLatestToast());
        // The reward changes only points, not the answer slots.
        assertEquals("", slot(a, 1));
    }

    @Test
    public void touchingThePictureTogglesTheEnlargedView() {
        GameActivity_EN a = start();
        float[] m = new float[9];
        a.questionImage.getImageMatrix().getValues(m);
        // One pixel inside the drawn picture's top-left corner, found from the matrix
        // translations; touching the same point again closes the zoom.
        float x = m[2] + 1, y = m[5] + 1;
        touch(a.questionImage, x, y);
        assertTrue(a.zoomed);
        assertEquals(View.GONE, a.checkButton.getVisibility());
        touch(a.questionImage, x, y);
        assertTrue(!a.zoomed);
        assertEquals(View.VISIBLE, a.checkButton.getVisibility());
        // A smaller picture drawn in the middle of its view toggles from its centre.
        a.questionImage.setScaleType(ImageView.ScaleType.CENTER);
        shadowOf(Looper.getMainLooper()).idle();
        touch(a.questionImage, a.questionImage.getWidth() / 2f, a.questionImage.getHeight() / 2f);
        assertTrue(a.zoomed);
    }

    @Test
    public void leavingSavesTheGameAndContinueResumesIt() {
        ActivityController<GameActivity_EN> first = Robolectric.buildActivity(GameActivity_EN.class).setup();
        place(first.get(), "HOUSE");
        touch(first.get().checkButton, 1, 1);
        // Pausing after one solved picture writes the save, which the next start reads once
        // continue is set.
        first.pause();
        assertTrue(save().getBoolean("gameSaved", false));
        save().edit().putBoolean("continue", true).commit();
        GameActivity_EN a = start();
        assertEquals(1, a.currentImageIndex);
        assertEquals(12, a.money);
        assertEquals("BUS", a.currentWord);
        assertEquals("Correct:\n  1/4", a.guessText.getText().toString());
    }
}
