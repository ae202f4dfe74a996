/*
 * Runs each of the eight language home screens, found by reflection from their language code,
 * through real clicks on their views and dialogs. Tests first reset the preferences involved:
 * SAVE_GAME_ plus the language code for the play and continue flags, and letraletra for the launch
 * counter, share flag and ad-dialog counter. Dialogs are caught with
 * ShadowDialog.getLatestDialog() and compared with a reference taken before a launch, so a test
 * can tell whether that launch opened a new one. Buttons inside a dialog are found by their text.
 */
package brilazo.letra.letra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Every home screen, through its real views and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Each code serves as the suffix of both the activity class names and the save preference
     * names.
     */
    private static final String[] LANGS = {"DE", "EN", "ES", "FR", "HI", "IT", "PT", "RU"};

    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(String kind, String lang) throws ClassNotFoundException {
        // For example, kind Game and lang PT give brilazo.letra.letra.GameActivity_PT; an unknown
        // code throws ClassNotFoundException.
        return (Class<? extends Activity>) Class.forName("brilazo.letra.letra." + kind + "Activity_" + lang);
    }

    private ActivityController<? extends Activity> open(String lang, boolean daysPrompt) throws Exception {
        // days_prompt travels in the starting intent; the web dialog test shows it decides whether
        // that dialog can appear.
        Intent intent = new Intent(app, screen("Home", lang)).putExtra("days_prompt", daysPrompt);
        return Robolectric.buildActivity(screen("Home", lang), intent).setup();
    }

    private static Button buttonWithText(Dialog dialog, String text) {
        // Only direct children of the dialog's layout are searched, and the first Button whose
        // text matches exactly is returned.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(text)) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void playAndContinueStartTheGameWithTheContinueFlag() throws Exception {
        for (String lang : LANGS) {
            SharedPreferences save = prefs("SAVE_GAME_" + lang);
            save.edit().clear().commit();
            Activity home = open(lang, false).get();
            // With no save, the continue button is hidden.
            assertEquals(lang, View.GONE, home.findViewById(R.id.continue_button).getVisibility());
            home.findViewById(R.id.play_button).performClick();
            // Reading with a default of true means the play button must store continue as false,
            // not merely leave it unset.
            assertFalse(save.getBoolean("continue", true));
            assertEquals(screen("Game", lang).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            // A saved game shows the continue button, which stores continue as true before
            // starting the same game screen.
            save.edit().putBoolean("gameSaved", true).commit();
            home = open(lang, false).get();
            View continueButton = home.findViewById(R.id.continue_button);
            assertEquals(lang, View.VISIBLE, continueButton.getVisibility());
            continueButton.performClick();
            assertTrue(save.getBoolean("continue", false));
            assertEquals(screen("Game", lang).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void exitDialogChangesLanguageQuitsOrStays() throws Exception {
        String[] buttons = {app.getString(R.string.e_no), app.getString(R.string.e_si), app.getString(R.string.e_cambiaridioma)};
        for (String lang : LANGS) {
            for (String text : buttons) {
                Activity home = open(lang, false).get();
                home.findViewById(R.id.exit_button).performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(lang, dialog.isShowing());
                buttonWithText(dialog, text).performClick();
                assertFalse(lang, dialog.isShowing());
                // Only e_no keeps the home screen open; e_si and e_cambiaridioma both finish it.
                assertEquals(lang + " " + text, !text.equals(buttons[0]), home.isFinishing());
                Intent next = shadowOf(home).getNextStartedActivity();
                // Changing language starts MainActivity, while the other two buttons start
                // nothing.
                if (text.equals(buttons[2])) {
                    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                } else {
                    assertNull(next);
                }
            }
        }
    }

    @Test
    public void sharePromptOnTheSeventhLaunch() throws Exception {
        SharedPreferences counters = prefs("letraletra");
        for (String lang : LANGS) {
            for (boolean share : new boolean[]{true, false}) {
                // From 5, one launch takes the counter to 6; the next launch opens the share
                // prompt and sets the counter back to 0.
                counters.edit().clear().putInt("contador", 5).commit();
                open(lang, false);
                assertEquals(lang, 6, counters.getInt("contador", 0));
                Dialog before = ShadowDialog.getLatestDialog();

                Activity home = open(lang, false).get();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(lang, dialog != before && dialog.isShowing());
                assertEquals(0, counters.getInt("contador", -1));
                buttonWithText(dialog, app.getString(share ? R.string.s_si : R.string.s_no)).performClick();
                assertFalse(dialog.isShowing());
                assertEquals(lang, share, counters.getBoolean("gameShared", false));
                Intent next = shadowOf(home).getNextStartedActivity();
                // Yes stores gameShared and starts a chooser; no leaves gameShared false and
                // starts nothing.
                assertEquals(share ? Intent.ACTION_CHOOSER : null, next == null ? null : next.getAction());
            }
        }
    }

    @Test
    public void webDialogOnTheThirdResumeClosesWithItsButton() throws Exception {
        SharedPreferences counters = prefs("letraletra");
        for (String lang : LANGS) {
            // Each language starts from cleared counters, with contador_dialog_AD at 1.
            counters.edit().clear().putBoolean("gameShared", true).putInt("contador_dialog_AD", 1).commit();
            Dialog before = ShadowDialog.getLatestDialog();
            open(lang, false);
            // Without days_prompt, the launch opens no dialog.
            assertTrue(lang, ShadowDialog.getLatestDialog() == before);

            // The counter goes back to 1 so the second launch starts from the same value as the
            // first.
            counters.edit().putInt("contador_dialog_AD", 1).commit();
            open(lang, true);
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(lang, ad != before && ad.isShowing());
            // The dialog's web view must have loaded an https address.
            assertTrue(lang, shadowOf((WebView) ad.findViewById(R.id.miad_fullscreen)).getLastLoadedUrl().startsWith("https://"));
            ad.findViewById(R.id.boton_cancelar).performClick();
            assertFalse(lang, ad.isShowing());
        }
    }
}
