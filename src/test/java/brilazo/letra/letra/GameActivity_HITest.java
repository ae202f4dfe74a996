/*
 * Plays the Hindi game screen under Robolectric, checking how letters move between the tray and
 * the slots, scoring, hints, the reward dialog, the enlarged picture and the SAVE_GAME_HI save.
 * Unlike the other language tests, it seeds no preferences: setUp builds a new game before each
 * test, and start() keeps the controller in a field so that a test can pause it or replace the
 * screen. The helpers read the field a, so reassigning it sends tile, slot, place and solve to the
 * new screen. Both tested words fit in one answer row, so slot() reads only the first row by child
 * index.
 */
package brilazo.letra.letra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivity_HITest {

    /**
     * Replaced on each start(), so lifecycle calls always reach the most recently built screen.
     */
    private ActivityController<GameActivity_HI> controller;
    private GameActivity_HI a;

    /**
     * With no save written, each test begins at picture 0 with 10 points and the word घर.
     */
    @Before
    public void setUp() {
        a = start();
    }

    private GameActivity_HI start() {
        controller = Robolectric.buildActivity(GameActivity_HI.class).setup();
        return controller.get();
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Press and release at (1, 1), a point inside the view's bounds.
     */
    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 1, 1);
        touch(v, MotionEvent.ACTION_UP, 1, 1);
    }

    /** The visible tray tile that holds the char. */
    private Button tile(char c) {
        for (ViewGroup line : a.letterLines) {
            for (int i = 0; i < line.getChildCount(); i++) {
                Button b = (Button) line.getChildAt(i);
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(c))) {
                    return b;
                }
            }
        }
        throw new AssertionError("no tile " + c);
    }

    /**
     * Child index from 0 within the first answer row, unlike the 1-based getButtonAt used on other
     * screens.
     */
    private Button slot(int i) {
        return (Button) a.answerLines[0].getChildAt(i);
    }

    /**
     * Only a press is sent, so these tests rely on tiles moving on ACTION_DOWN.
     */
    private void place(char c) {
        touch(tile(c), MotionEvent.ACTION_DOWN, 1, 1);
    }

    /**
     * Taps one tile per char of the current word; this works because each char of these words
     * matches the text of one tray tile.
     */
    private void solve() {
        for (char c : a.currentWord.toCharArray()) {
            place(c);
        }
    }

    private SharedPreferences save() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SAVE_GAME_HI", Context.MODE_PRIVATE);
    }

    @Test
    public void placesALetterAndReturnsIt() {
        assertEquals("घर", a.currentWord);
        assertEquals(2, a.answerLines[0].getChildCount());
        // Takes whichever letter the tray shows first, so the test does not depend on how the tray
        // is shuffled.
        Button t = (Button) a.letterLines[0].getChildAt(0);
        String letter = t.getText().toString();
        touch(t, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(letter, slot(0).getText().toString());
        assertEquals(View.INVISIBLE, t.getVisibility());
        assertEquals(1, a.filledCount);
        touch(slot(0), MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals("", slot(0).getText().toString());
        assertEquals(View.VISIBLE, t.getVisibility());
        assertEquals(letter, t.getText().toString());
        assertEquals(0, a.filledCount);
    }

    @Test
    public void rightWordScoresAndMovesOn() {
        // Solving the first word scores 10 + 2 = 12 and moves to picture 1, whose word is बस, with
        // its slots emptied.
        solve();
        tap(a.checkButton);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("घर"));
        assertEquals(12, a.money);
        assertEquals(1, a.currentImage);
        assertEquals("बस", a.currentWord);
        assertEquals(a.getString(R.string.puntos) + ": 12", a.moneyText.getText().toString());
        assertEquals(a.getString(R.string.correctas) + ":\n  1/4", a.guessText.getText().toString());
        assertEquals("", slot(0).getText().toString());
    }

    @Test
    public void incompleteOrWrongWordIsRejected() {
        // र lands in slot 0, the first empty one, leaving the word incomplete; placing घ next
        // fills slot 1, so the board is full but in reverse order, and both checks are rejected.
        place('र');
        tap(a.checkButton);
        assertEquals(a.getString(R.string.men_incorrecto), ShadowToast.getTextOfLatestToast());
        place('घ');
        ShadowToast.reset();
        tap(a.checkButton);
        assertEquals(a.getString(R.string.men_incorrecto), ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.currentImage);
        assertEquals(10, a.money);
    }

    @Test
    public void lastPictureOpensTheEndScreen() {
        // Four correct answers in a row reach the end screen.
        for (int i = 0; i < 4; i++) {
            solve();
            tap(a.checkButton);
        }
        assertEquals(EndActivity_HI.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // From 10 the expected total is 16, not the 10 + 4 × 2 = 18 the earlier scoring would
        // give.
        assertEquals(16, a.money);
    }

    @Test
    public void hintSendsAWrongLetterBackVisible() {
        place('र');
        // positions holds each answer letter's tray row (x) and column (y); the tile for letter 1
        // is hidden while placed, so tile() could not find it.
        Button r = (Button) a.letterLines[a.positions.get(1).x].getChildAt(a.positions.get(1).y);
        tap(a.tipButton);
        assertEquals(5, a.money);
        assertEquals("घ", slot(0).getText().toString());
        // The hint costs 5 of 10, writes घ into slot 0 in the colour used for hinted letters and
        // sends the wrong र back to the tray.
        assertEquals(Color.rgb(42, 0, 255), slot(0).getCurrentTextColor());
        assertEquals(View.VISIBLE, r.getVisibility());
        assertEquals("र", r.getText().toString());
        // र now goes into slot 1, which completes the word; 5 + 2 = 7.
        place('र');
        tap(a.checkButton);
        assertEquals(1, a.currentImage);
        assertEquals(7, a.money);
        // A hint keeps the lock of a later slot hinted before it.
        a = start();
        place('घ');
        tap(a.tipButton);
        tap(slot(0));
        tap(a.tipButton);
        tap(slot(1));
        assertEquals("र", slot(1).getText().toString());
    }

    @Test
    public void hintWithoutPointsOffersAnAdReward() {
        // Setting money directly is enough to make the hint open the reward dialog.
        a.money = 0;
        tap(a.tipButton);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        yesButton(d).performClick();
        assertFalse(d.isShowing());
        assertEquals(10, a.money); // the ad loaded in onCreate was ready
        a.money = 0;
        tap(a.tipButton);
        yesButton(ShadowDialog.getLatestDialog()).performClick();
        assertEquals(5, a.money); // that ad was used up
        assertEquals(a.getString(R.string.puntos) + ": 5", a.moneyText.getText().toString());
    }

    /**
     * Takes the second child of the dialog's root layout as the accept button.
     */
    private static Button yesButton(Dialog d) {
        ViewGroup content = d.findViewById(android.R.id.content);
        return (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void pictureTogglesEnlargedView() {
        float[] f = new float[9];
        a.questionImage.getImageMatrix().getValues(f);
        // The translation in the image matrix is the top-left corner of the drawn picture.
        float x = f[Matrix.MTRANS_X], y = f[Matrix.MTRANS_Y];
        touch(a.questionImage, MotionEvent.ACTION_DOWN, x, y);
        assertTrue(a.zoomed);
        assertEquals(View.GONE, a.checkButton.getVisibility());
        assertEquals(View.VISIBLE, a.questionImage.getVisibility());
        touch(a.questionImage, MotionEvent.ACTION_DOWN, x, y);
        assertFalse(a.zoomed);
        assertEquals(View.VISIBLE, a.checkButton.getVisibility());
        // A smaller picture drawn in the middle of its view toggles from its centre.
        a.questionImage.setScaleType(ImageView.ScaleType.CENTER);
        // Runs the main looper so that layout applies the CENTER scale type before the centre is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
        touch(a.questionImage, MotionEvent.ACTION_DOWN, a.questionImage.getWidth() / 2f, a.questionImage.getHeight() / 2f);
        assertTrue(a.zoomed);
    }

    @Test
    public void leavingSavesAndContinueResumes() {
        // Solving one word leaves picture 1 with 12 points; pause alone is enough to write the
        // save.
        solve();
        tap(a.checkButton);
        controller.pause();
        assertTrue(save().getBoolean("gameSaved", false));
        // start() builds a second screen, which reads the save written by the first.
        save().edit().putBoolean("continue", true).commit();
        GameActivity_HI b = start();
        assertEquals(1, b.currentImage);
        assertEquals(12, b.money);
        assertEquals("बस", b.currentWord);
        assertEquals(b.getString(R.string.correctas) + ":\n  1/4", b.guessText.getText().toString());
    }
}
