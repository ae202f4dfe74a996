/*
 * Lays out game boards for four languages on a 360dp by 640dp xhdpi screen with native graphics,
 * so text is really measured. It then checks that answer slots and tray tiles are wide enough, lie
 * inside the screen and are separated. Each board starts from a save that jumps to a chosen
 * picture and is measured after the main looper runs its pending layout.
 */
package brilazo.letra.letra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// Boards drawn on a 360dp x 640dp phone, with real text measures.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameBoardTest {

    // Starts the screen, continuing at picture index (its language's longest word).
    private static <T extends Activity> T start(Class<T> screen, String language, int index) {
        // The continue flag makes the game screen resume at imageIndex instead of picture 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("SAVE_GAME_" + language, Context.MODE_PRIVATE)
                .edit().putBoolean("continue", true).putInt("imageIndex", index).commit();
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Idling runs the posted layout passes, so sizes and window positions are final before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Every cell is at least 32dp wide, holds a W inside its padding, lies on the screen and has
    // background between it and its neighbours, in its row and in the row above.
    private static void assertCellsApart(LinearLayout[]... rowSets) {
        // xhdpi gives a density of 2, so the limits below are 64px for the 32dp width and 720px
        // for the screen edge.
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        for (LinearLayout[] rows : rowSets) {
            // rowBottom is reset for each row set, so the tray's first row is not compared with
            // the last answer row.
            int rowBottom = -1;
            for (LinearLayout row : rows) {
                int right = -1;
                int[] at = new int[2];
                for (int i = 0; i < row.getChildCount(); i++) {
                    Button cell = (Button) row.getChildAt(i);
                    cell.getLocationInWindow(at);
                    assertTrue(cell.getWidth() >= 32 * density);
                    assertTrue(cell.getWidth() - cell.getPaddingLeft() - cell.getPaddingRight()
                            >= cell.getPaint().measureText("W"));
                    // The strict > needs at least one pixel of gap after the previous cell's right
                    // edge; right starts at -1, so a first cell at x = 0 passes.
                    assertTrue(at[0] > right && at[0] + cell.getWidth() <= 360 * density);
                    assertTrue(at[1] > rowBottom);
                    right = at[0] + cell.getWidth();
                }
                // at still holds the last cell's position, and the first cell's height stands in
                // for the row's height; a row with no cells would fail here.
                rowBottom = at[1] + row.getChildAt(0).getHeight();
            }
        }
    }

    @Test
    public void slotsAndTilesStandApartAndHoldTheirLetters() {
        GameActivity_EN en = start(GameActivity_EN.class, "EN", 0);
        assertCellsApart(en.answerLines, en.letterLines);
        GameActivity_ES es = start(GameActivity_ES.class, "ES", 2);
        assertCellsApart(es.answerLines, es.letterLines);
        GameActivity_FR fr = start(GameActivity_FR.class, "FR", 0);
        assertCellsApart(fr.answerLines, fr.letterLines);
        GameActivity_IT it = start(GameActivity_IT.class, "IT", 1);
        assertCellsApart(it.answerLines, it.letterLines);
    }
}
