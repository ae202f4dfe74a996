/*
 * For each of the eight languages, marks a saved game, opens the end screen and presses its exit
 * button. It then checks that the save key is gone, the next started activity is that language's
 * home screen and the end screen is finishing. Finally it starts the home screen from that intent
 * and checks that it stays open.
 */
package brilazo.letra.letra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndActivityTest {

    @Test
    public void eachEndScreenClearsItsSaveAndReturnsToItsHome() {
        // The three arrays are paired by index, so entry i of each belongs to the same language.
        String[] langs = {"DE", "EN", "ES", "FR", "HI", "IT", "PT", "RU"};
        Class<?>[] ends = {EndActivity_DE.class, EndActivity_EN.class, EndActivity_ES.class, EndActivity_FR.class,
                EndActivity_HI.class, EndActivity_IT.class, EndActivity_PT.class, EndActivity_RU.class};
        Class<?>[] homes = {HomeActivity_DE.class, HomeActivity_EN.class, HomeActivity_ES.class, HomeActivity_FR.class,
                HomeActivity_HI.class, HomeActivity_IT.class, HomeActivity_PT.class, HomeActivity_RU.class};
        for (int i = 0; i < langs.length; i++) {
            SharedPreferences save = RuntimeEnvironment.getApplication()
                    .getSharedPreferences("SAVE_GAME_" + langs[i], Context.MODE_PRIVATE);
            // commit writes synchronously, so the key is present before the end screen is built.
            save.edit().putBoolean("gameSaved", true).commit();
            @SuppressWarnings("unchecked")
            Activity end = Robolectric.buildActivity((Class<? extends Activity>) ends[i]).setup().get();
            end.findViewById(R.id.exit_to_menu_button).performClick();
            // The language code is the failure message, which names the language that broke.
            assertFalse(langs[i], save.contains("gameSaved"));
            Intent next = shadowOf(end).getNextStartedActivity();
            assertEquals(homes[i].getName(), next.getComponent().getClassName());
            assertTrue(end.isFinishing());
            // The home screen opens from that intent, which carries no extras.
            @SuppressWarnings("unchecked")
            Activity home = Robolectric.buildActivity((Class<? extends Activity>) homes[i], next).setup().get();
            // The home screen stays open even though this intent lacks the days_prompt extra that
            // the menu adds.
            assertFalse(home.isFinishing());
        }
    }
}
