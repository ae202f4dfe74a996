/*
 * Robolectric tests for MainActivity, the app's launcher. Each test builds the activity from the
 * launcher intent and drains the main looper, then checks the intents it started and the latest
 * alert dialog. The before-hook makes AsyncTask work run inline, so any fetch from the local
 * server on port 8765 finishes during setup. The after-hook stops that server between tests.
 */
package brilazo.letra.letra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.GameServer;

/** The launcher: language buttons, and the version and download dialogs fed by the game's server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;

    @Before
    public void runTasksInline() {
        // Runs the background part of each paused AsyncTask on the calling thread. Results posted
        // to the main looper still wait for the idle call in launch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        // The field stays null in the language test, which starts no server.
        if (server != null) {
            // A delay of zero stops the server at once, freeing port 8765 for the next test's
            // start.
            server.stop(0);
        }
    }

    private MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher entry resolves to MainActivity before the activity
        // is built.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Runs work posted during setup, such as showing a dialog, so callers see it at once.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void languageButtonOpensThatHomeScreen() throws Exception {
        int[] buttons = {R.id.button_de, R.id.button_en, R.id.button_es, R.id.button_fr,
                R.id.button_hi, R.id.button_it, R.id.button_pt, R.id.button_ru};
        String[] langs = {"DE", "EN", "ES", "FR", "HI", "IT", "PT", "RU"};
        // Builds a fresh activity on each pass, because the click finishes the previous one.
        for (int i = 0; i < buttons.length; i++) {
            MainActivity main = launch();
            main.findViewById(buttons[i]).performClick();
            Intent home = shadowOf(main).getNextStartedActivity();
            assertEquals("brilazo.letra.letra.HomeActivity_" + langs[i], home.getComponent().getClassName());
            // The first launch is today, so the web-dialog prompt is off.
            assertFalse(home.getBooleanExtra("days_prompt", true));
            assertTrue(main.isFinishing());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> homeClass = (Class<? extends Activity>) Class.forName(home.getComponent().getClassName());
            // Loads the home class by name and checks it starts without finishing itself.
            assertFalse(Robolectric.buildActivity(homeClass, home).setup().get().isFinishing());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Counts days since the epoch in UTC. If today is day 19000, day 18999 is stored, so the
        // first launch is a day old and the prompt must turn on.
        long today = System.currentTimeMillis() / 86400000L;
        RuntimeEnvironment.getApplication().getSharedPreferences("letraletra", Context.MODE_PRIVATE)
                .edit().putLong("first_launch_day", today - 1).commit();
        MainActivity main = launch();
        main.findViewById(R.id.button_ru).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("days_prompt", false));
    }

    @Test
    public void newerVersionOffersTheStorePage() throws Exception {
        // The server returns version "2" and an empty download address, and the test expects the
        // store dialog.
        server = GameServer.start(8765, "2", "");
        MainActivity main = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=brilazo.letra.letra", store.getDataString());
    }

    @Test
    public void downloadDialogYesOpensTheAddressAndNoDoesNothing() throws Exception {
        // The server returns version "1" with a download address, and the test expects the
        // download dialog to appear instead.
        server = GameServer.start(8765, "1", "http://127.0.0.1:8765/letra.apk");
        for (boolean yes : new boolean[]{true, false}) {
            MainActivity main = launch();
            assertEquals("http://127.0.0.1:8765/letra.apk", main.downloadUrl);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            // Lets the dismissal run before isShowing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            Intent next = shadowOf(main).getNextStartedActivity();
            // Yes must start a view of the stored address. No must start nothing, so both sides
            // are null.
            assertEquals(yes ? main.downloadUrl : null, next == null ? null : next.getDataString());
        }
    }
}
