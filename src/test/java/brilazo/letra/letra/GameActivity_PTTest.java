/*
 * Drives the Portuguese game screen in Robolectric by sending touch events to its tray tiles,
 * answer cells, check and hint buttons and picture, then reading its fields and views. Each test
 * starts a fresh activity through start(), and the helpers tile, spell, cell and check build on
 * touch so a test reads as a player's moves. The expected values describe the game from outside:
 * 10 starting points, 2 per right word, 5 per hint, four pictures beginning with CASA and ÔNIBUS,
 * and a save in SAVE_GAME_PT that a later start resumes once its continue flag is set.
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
public class GameActivity_PTTest {

    /**
     * Builds one event at (1, 1) in the view's own coordinates, with zero down and event times;
     * only the action changes between calls.
     */
    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners
     * exist before any touch.
     */
    private static GameActivity_PT start() {
        return Robolectric.buildActivity(GameActivity_PT.class).setup().get();
    }

    // First tray tile showing the letter
    private static Button tile(GameActivity_PT a, char letter) {
        // Tiles already placed in a cell are INVISIBLE and skipped, so a repeated letter resolves
        // to different tiles: spelling CASA uses one A tile for the second letter and, once that
        // one is hidden, another A tile for the fourth.
        for (LinearLayout line : a.letterLines) {
            for (int j = 0; j < line.getChildCount(); j++) {
                Button b = (Button) line.getChildAt(j);
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(letter))) {
                    return b;
                }
            }
        }
        // Reaching this means the tray never offered the letter or every tile with it is already
        // placed.
        throw new AssertionError("no tile " + letter);
    }

    /**
     * Only ACTION_DOWN is sent per tile, which the placement test shows is enough to move a letter
     * into a cell.
     */
    private static void spell(GameActivity_PT a, String word) {
        for (char c : word.toCharArray()) {
            touch(tile(a, c), MotionEvent.ACTION_DOWN);
        }
    }

    private static Button cell(GameActivity_PT a, int pos) {
        // Positions count from 1, since the first placed letter is expected at position 1.
        return a.getButtonAt(a.answerLines, pos);
    }

    private static void check(GameActivity_PT a) {
        // The check button gets a full press, down then up, unlike the down-only touches on tiles
        // and cells.
        touch(a.checkButton, MotionEvent.ACTION_DOWN);
        touch(a.checkButton, MotionEvent.ACTION_UP);
    }

    @Test
    public void letterGoesToFirstCellAndBackToItsTile() {
        GameActivity_PT a = start();
        Button c = tile(a, 'C');
        touch(c, MotionEvent.ACTION_DOWN);
        assertEquals("C", cell(a, 1).getText().toString());
        assertEquals(View.INVISIBLE, c.getVisibility());
        // filledCount counts placed letters: 1 after placing, back to 0 once the cell is emptied.
        assertEquals(1, a.filledCount);
        // Touching a filled, unhinted cell sends its letter back to the same tile, which becomes
        // visible with its text unchanged.
        touch(cell(a, 1), MotionEvent.ACTION_DOWN);
        assertEquals("", cell(a, 1).getText().toString());
        assertEquals(View.VISIBLE, c.getVisibility());
        assertEquals("C", c.getText().toString());
        assertEquals(0, a.filledCount);
    }

    @Test
    public void rightWordScoresAndShowsNextPicture() {
        GameActivity_PT a = start();
        spell(a, "CASA");
        check(a);
        // CASA is the answer for picture 0, so a right check moves currentImage to 1 and raises
        // the points from 10 to 12.
        assertEquals(1, a.currentImage);
        assertEquals(a.getString(R.string.puntos) + ": 12", a.moneyText.getText().toString());
        assertEquals(a.getString(R.string.correctas) + ":\n  1/4", a.guessText.getText().toString());
        assertEquals("ÔNIBUS", a.answer);
        // The next answer, ÔNIBUS, has six letters, so the first answer row is rebuilt with six
        // cells, all empty.
        assertEquals(6, a.answerLines[0].getChildCount());
        assertEquals("", cell(a, 1).getText().toString());
        assertEquals(0, a.filledCount);
    }

    @Test
    public void wrongOrIncompleteWordIsRejected() {
        GameActivity_PT a = start();
        // ACS fills only three of the four cells; adding A then makes a full but misordered ACSA.
        // Both checks get the same toast and change neither the picture nor the points.
        spell(a, "ACS");
        check(a);
        assertEquals(a.getString(R.string.men_incorrecto), ShadowToast.getTextOfLatestToast());
        spell(a, "A");
        check(a);
        assertEquals(a.getString(R.string.men_incorrecto), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, a.currentImage);
        assertEquals(10, a.money);
    }

    @Test
    public void lastPictureOpensEndScreen() {
        GameActivity_PT a = start();
        // Four right words reach the end; the expected 16 is 10 plus 2 for three words, so the
        // last check opens the end screen without adding its 2 points.
        for (String word : new String[]{"CASA", "ÔNIBUS", "CANETA", "FRUTA"}) {
            spell(a, word);
            check(a);
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EndActivity_PT.class.getName(), next.getComponent().getClassName());
        // The game screen finishes itself when it hands over to EndActivity_PT.
        assertTrue(a.isFinishing());
        assertEquals(16, a.money);
    }

    @Test
    public void hintFixesFirstWrongCellAndFreesTheWrongLetter() {
        GameActivity_PT a = start();
        Button wrong = tile(a, 'A');
        // A is wrong for cell 1, because CASA starts with C.
        touch(wrong, MotionEvent.ACTION_DOWN);
        // The hint swaps the wrong A for C and costs 5 of the 10 points. It also hands the A back
        // to its tile, so filledCount stays 1.
        touch(a.tipButton, MotionEvent.ACTION_DOWN);
        assertEquals("C", cell(a, 1).getText().toString());
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals("A", wrong.getText().toString());
        assertEquals(5, a.money);
        assertEquals(1, a.filledCount);
        // The hinted cell is locked
        touch(cell(a, 1), MotionEvent.ACTION_DOWN);
        assertEquals("C", cell(a, 1).getText().toString());
        // A hint keeps the lock of a later slot hinted before it.
        a = start();
        // Trace: the right C fills cell 1, so the first hint goes to cell 2 with A. Emptying cell
        // 1 makes it the first wrong cell again, and the second hint refills it. Touching cell 2
        // afterwards must still leave its A.
        spell(a, "C");
        touch(a.tipButton, MotionEvent.ACTION_DOWN);
        touch(cell(a, 1), MotionEvent.ACTION_DOWN);
        touch(a.tipButton, MotionEvent.ACTION_DOWN);
        touch(cell(a, 2), MotionEvent.ACTION_DOWN);
        assertEquals("A", cell(a, 2).getText().toString());
    }

    @Test
    public void hintWithoutPointsOffersAdReward() {
        GameActivity_PT a = start();
        // With zero points the hint button opens a dialog offering points instead of giving a
        // hint.
        a.money = 0;
        touch(a.tipButton, MotionEvent.ACTION_DOWN);
        yes(ShadowDialog.getLatestDialog());
        // With an ad ready, the reward is 10 points and uses up the ad. The second round, with no
        // ad loaded, pays 5 and leaves a new ad loaded.
        assertEquals(10, a.money);
        assertFalse(a.interstitialAd.isLoaded());
        a.money = 0;
        touch(a.tipButton, MotionEvent.ACTION_DOWN);
        yes(ShadowDialog.getLatestDialog());
        assertEquals(5, a.money);
        assertEquals(a.getString(R.string.puntos) + ": 5", a.moneyText.getText().toString());
        assertTrue(a.interstitialAd.isLoaded());
    }

    // Dialog layout: message, yes, no
    private static void yes(Dialog d) {
        // The dialog must be open before the click and closed after it, so a yes that does not
        // dismiss it is caught.
        assertTrue(d.isShowing());
        // android.R.id.content is the dialog's frame; its first child is the inflated layout whose
        // buttons are reached by index.
        ViewGroup content = d.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void pictureToggleHidesAndRestoresTheOtherViews() {
        GameActivity_PT a = start();
        View answers = a.findViewById(R.id.answer_layout);
        // The first touch zooms: the answer layout becomes GONE while the picture stays VISIBLE.
        touch(a.questionImage, MotionEvent.ACTION_DOWN);
        assertTrue(a.zoomed);
        assertEquals(View.GONE, answers.getVisibility());
        assertEquals(View.VISIBLE, a.questionImage.getVisibility());
        touch(a.questionImage, MotionEvent.ACTION_DOWN);
        assertFalse(a.zoomed);
        assertEquals(View.VISIBLE, answers.getVisibility());
        // A smaller picture drawn in the middle of its view toggles from its centre.
        a.questionImage.setScaleType(ImageView.ScaleType.CENTER);
        // Running pending main-thread work lets the view lay out again with the new scale type
        // before the tap, so the view's centre lies on the smaller, centred picture.
        shadowOf(Looper.getMainLooper()).idle();
        a.questionImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a.questionImage.getWidth() / 2f, a.questionImage.getHeight() / 2f, 0));
        assertTrue(a.zoomed);
    }

    @Test
    public void leftGameContinuesFromSave() {
        // The controller is kept so the same activity can go through pause, stop and destroy
        // before the save is read.
        ActivityController<GameActivity_PT> c = Robolectric.buildActivity(GameActivity_PT.class).setup();
        spell(c.get(), "CASA");
        check(c.get());
        c.pause().stop().destroy();
        SharedPreferences save = RuntimeEnvironment.getApplication()
                .getSharedPreferences("SAVE_GAME_PT", Context.MODE_PRIVATE);
        assertTrue(save.getBoolean("gameSaved", false));
        // Setting continue is what makes the next start resume from the save rather than begin a
        // new game.
        save.edit().putBoolean("continue", true).commit();
        GameActivity_PT a = start();
        assertEquals(1, a.currentImage);
        assertEquals(12, a.money);
        assertEquals("ÔNIBUS", a.answer);
        assertEquals(a.getString(R.string.correctas) + ":\n  1/4", a.guessText.getText().toString());
    }
}
