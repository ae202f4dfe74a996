/*
 * Drives the French game screen under Robolectric by touching its tiles, answer slots, check and
 * hint buttons and picture, and checks its fields, texts, toasts and the SAVE_GAME_FR preferences.
 * open clears and rewrites the save before each activity is built, so every start reads only the
 * continue flag, index and money it was given. slots ends each slot with '|', which shows empty
 * slots and the position of each letter, and dialogButton finds a dialog button by its label. The
 * numbers checked are the same throughout: a new game starts at 10 points, a right word adds 2, a
 * hint costs 5, and a reward adds 10 with an ad or 5 without one.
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

/** The French game screen, played through the listeners it wires. */
@RunWith(RobolectricTestRunner.class)
public class GameActivity_FRTest {

    /**
     * The same preferences file the activity reads on create and writes on pause, so the tests can
     * seed it and then inspect what was saved.
     */
    private final SharedPreferences save = RuntimeEnvironment.getApplication()
            .getSharedPreferences("SAVE_GAME_FR", Context.MODE_PRIVATE);

    /**
     * Clearing first removes keys left by an earlier start in the same test, such as gameSaved;
     * the controller is returned so that a test can drive pause, stop and destroy itself.
     */
    private ActivityController<GameActivity_FR> open(boolean cont, int index, int money) {
        save.edit().clear().putBoolean("continue", cont).putInt("imageIndex", index).putInt("money", money).commit();
        return Robolectric.buildActivity(GameActivity_FR.class).setup();
    }

    /**
     * Dispatches one event at (x, y) directly, which is enough to run the view's touch listener.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A press followed by a release at the origin, so a listener that acts on either action fires
     * once.
     */
    private static void press(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 0, 0);
        touch(v, MotionEvent.ACTION_UP, 0, 0);
    }

    /**
     * Skips hidden tiles, so letters already placed are not found a second time.
     */
    private static Button tile(GameActivity_FR a, char letter) {
        for (LinearLayout line : a.letterLines) {
            for (int i = 0; i < line.getChildCount(); i++) {
                Button b = (Button) line.getChildAt(i);
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(letter))) return b;
            }
        }
        throw new AssertionError("no tile " + letter);
    }

    private static void spell(GameActivity_FR a, String word) {
        for (char c : word.toCharArray()) press(tile(a, c));
    }

    /**
     * Each slot's text is followed by '|', so MAISON's six empty slots read "||||||" and "S||||||"
     * puts the S in the first slot.
     */
    private static String slots(GameActivity_FR a) {
        StringBuilder s = new StringBuilder();
        for (LinearLayout line : a.answerLines) {
            for (int i = 0; i < line.getChildCount(); i++) s.append(((Button) line.getChildAt(i)).getText()).append('|');
        }
        return s.toString();
    }

    /**
     * Looks the button up by its label rather than by its position among the dialog's children.
     */
    private static Button dialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return (Button) v;
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void placingAndReturningALetter() {
        GameActivity_FR a = open(false, 0, 0).get();
        assertEquals("MAISON", a.currentWord);
        // S is the fourth letter of MAISON, but it lands in the first empty slot, so placing a
        // letter does not check whether it is right.
        Button s = tile(a, 'S');
        press(s);
        assertEquals("S||||||", slots(a));
        assertEquals(View.INVISIBLE, s.getVisibility());
        assertEquals(1, a.filledCount);
        // getButtonByIndex counts from 1, so this is the first slot; pressing it sends the S back
        // to its tile and makes that tile visible.
        press(a.getButtonByIndex(a.answerLines, 1));
        assertEquals("||||||", slots(a));
        assertEquals(View.VISIBLE, s.getVisibility());
        assertEquals("S", s.getText().toString());
        assertEquals(0, a.filledCount);
    }

    @Test
    public void rightWordScoresAndMovesOn() {
        GameActivity_FR a = open(false, 0, 0).get();
        // The right word scores 10 + 2 = 12, moves to BUS and rebuilds three empty slots; spelling
        // BUS afterwards shows that the tray was refilled for the new word.
        spell(a, "MAISON");
        press(a.checkButton);
        assertEquals("Correct! MAISON!", ShadowToast.getTextOfLatestToast());
        assertEquals(12, a.money);
        assertEquals("Points: 12", a.moneyText.getText().toString());
        assertEquals("Correct:\n  1/4", a.correctText.getText().toString());
        assertEquals("BUS", a.currentWord);
        assertEquals("|||", slots(a));
        assertEquals(0, a.filledCount);
        spell(a, "BUS");
        assertEquals("B|U|S|", slots(a));
    }

    @Test
    public void incompleteOrWrongWordIsRejected() {
        GameActivity_FR a = open(false, 0, 0).get();
        // NOS fills three of the six slots, and the check rejects an incomplete answer with the
        // same toast it uses for a wrong one.
        spell(a, "NOS");
        press(a.checkButton);
        assertEquals("Wrong, try again", ShadowToast.getTextOfLatestToast());
        // The toast record is reset so that the next assertion can only pass on a toast shown by
        // the second check.
        ShadowToast.reset();
        // IAM fills slots 4 to 6, making NOSIAM: the board is full but the word is wrong, so the
        // picture stays at 0 and the score at 10.
        spell(a, "IAM");
        press(a.checkButton);
        assertEquals("Wrong, try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.imageIndex);
        assertEquals(10, a.money);
    }

    @Test
    public void lastPictureOpensTheEndScreen() {
        // Index 3 is the last of the four pictures; a right word there opens the end screen and
        // finishes this one.
        GameActivity_FR a = open(true, 3, 20).get();
        assertEquals("FRUIT", a.currentWord);
        spell(a, "FRUIT");
        press(a.checkButton);
        assertEquals(EndActivity_FR.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void hintRevealsTheLetterAndGivesBackAWrongOne() {
        GameActivity_FR a = open(false, 0, 0).get();
        // Both tiles are found before anything is placed, because a placed or hinted tile becomes
        // invisible and tile() would no longer return it.
        Button wrong = tile(a, 'A');
        Button right = tile(a, 'M');
        press(wrong);
        // A is wrong for the first slot; the hint costs 5 of 10, puts M in slot 1, returns A to
        // the tray and hides the M tile it used, and marks position 1 as revealed.
        press(a.tipButton);
        assertEquals(5, a.money);
        assertEquals("Points: 5", a.moneyText.getText().toString());
        assertEquals("M||||||", slots(a));
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals("A", wrong.getText().toString());
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertTrue(a.revealed.get(1));
        // A hinted letter stays put.
        press(a.getButtonByIndex(a.answerLines, 1));
        assertEquals("M||||||", slots(a));
        // A hint keeps the lock of a later slot hinted before it.
        a = open(false, 0, 0).get();
        // The user's M fills slot 1 and the first hint reveals A in slot 2 (10 to 5); M is then
        // pressed back and the second hint refills slot 1 (5 to 0); slot 2 must keep its lock.
        spell(a, "M");
        press(a.tipButton);
        press(a.getButtonByIndex(a.answerLines, 1));
        press(a.tipButton);
        press(a.getButtonByIndex(a.answerLines, 2));
        assertEquals("M|A|||||", slots(a));
    }

    @Test
    public void hintWithoutPointsOffersAnAd() {
        // With 0 points the hint opens the reward dialog and gives no letter, so every slot stays
        // empty.
        GameActivity_FR a = open(true, 0, 0).get();
        press(a.tipButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("||||||", slots(a));
        Button yes = dialogButton(a.getString(R.string.money_si));
        yes.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, a.money);
        assertEquals("+ 10 points", ShadowToast.getTextOfLatestToast());
        // Two hints spend the 10 earned, 10 to 5 and then 5 to 0.
        press(a.tipButton);
        press(a.tipButton);
        assertEquals(0, a.money);
        // A third hint opens the dialog again; this time no ad is ready, so accepting adds only 5.
        press(a.tipButton);
        dialogButton(a.getString(R.string.money_si)).performClick();
        assertEquals(5, a.money);
        assertEquals("Points: 5", a.moneyText.getText().toString());
        assertEquals("NO ADS AVAILABLE... + 5 points", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureToggleHidesAndRestoresTheRest() {
        GameActivity_FR a = open(false, 0, 0).get();
        float[] m = new float[9];
        a.questionImage.getImageMatrix().getValues(m);
        // The translation plus the drawable's intrinsic size times the scale gives the
        // bottom-right corner of the drawn picture, so the toggle is tested at the far edge of the
        // picture.
        float x = m[Matrix.MTRANS_X] + a.questionImage.getDrawable().getIntrinsicWidth() * m[Matrix.MSCALE_X];
        float y = m[Matrix.MTRANS_Y] + a.questionImage.getDrawable().getIntrinsicHeight() * m[Matrix.MSCALE_Y];
        touch(a.questionImage, MotionEvent.ACTION_DOWN, x, y);
        assertTrue(a.zoomed);
        assertEquals(View.GONE, a.findViewById(R.id.check_button).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.letter_layout).getVisibility());
        assertEquals(View.VISIBLE, a.questionImage.getVisibility());
        // While enlarged, even a touch at (-1, -1), outside the view, returns to the normal
        // layout.
        touch(a.questionImage, MotionEvent.ACTION_DOWN, -1, -1);
        assertFalse(a.zoomed);
        assertEquals(View.VISIBLE, a.findViewById(R.id.check_button).getVisibility());
        // A smaller picture drawn in the middle of its view toggles from its centre.
        a.questionImage.setScaleType(ImageView.ScaleType.CENTER);
        // Running the main looper lets layout apply the CENTER scale type before the centre is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
        touch(a.questionImage, MotionEvent.ACTION_DOWN, a.questionImage.getWidth() / 2f, a.questionImage.getHeight() / 2f);
        assertTrue(a.zoomed);
    }

    @Test
    public void leavingSavesAndContinueResumes() {
        // Continuing at index 2 with 7 points shows STYLO, and both text views reflect the saved
        // state.
        ActivityController<GameActivity_FR> c = open(true, 2, 7);
        GameActivity_FR a = c.get();
        assertEquals("STYLO", a.currentWord);
        assertEquals("Points: 7", a.moneyText.getText().toString());
        assertEquals("Correct:\n  2/4", a.correctText.getText().toString());
        c.pause().stop().destroy();
        assertTrue(save.getBoolean("gameSaved", false));
        assertEquals(2, save.getInt("imageIndex", -1));
        assertEquals(7, save.getInt("money", -1));
        // Play starts afresh and the next pause overwrites the save.
        c = open(false, 2, 7);
        assertEquals("MAISON", c.get().currentWord);
        assertEquals(10, c.get().money);
        c.pause();
        assertEquals(0, save.getInt("imageIndex", -1));
        assertEquals(10, save.getInt("money", -1));
    }
}
