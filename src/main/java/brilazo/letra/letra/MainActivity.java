/*
 * Shows a language menu in which each of eight buttons opens the matching home screen and closes
 * the menu. The home screen also gets a flag that is true once the first-launch day stored in
 * preferences lies before today. Two background tasks each read one line from the server through
 * readFromServer. One compares a version number with the installed versionCode and offers the
 * store page. The other offers a download address in a yes/no dialog. Both tasks skip their dialog
 * when the answer is missing or the activity is finishing.
 */
package brilazo.letra.letra;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.game.EmptyDialogClickListener;
import app.game.NoOpClickListener;
import app.game.OpenStoreListener;
import app.game.OpenUrlListener;

/**
 * Language picker and launcher: one button per language opens that language's home screen. It also
 * asks the game's server for a newer version and for a download address.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity {

    /**
     * Set by DownloadUrlTask.onPostExecute to whatever the server answered, null included; it
     * stays null until that task ends.
     */
    public String downloadUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().getDecorView().setBackgroundResource(R.drawable.fondo);

        // The home screens show their web dialog only to players whose first launch lies on an
        // earlier day.
        SharedPreferences prefs = getSharedPreferences("letraletra", Context.MODE_PRIVATE);
        // Whole days since the epoch, by integer division, so any two moments in the same UTC day
        // give the same number; for example one and a half days of milliseconds gives 1.
        long today = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
        // Only the very first launch writes the day, so later launches keep comparing against that
        // original value.
        if (!prefs.contains("first_launch_day")) {
            prefs.edit().putLong("first_launch_day", today).apply();
        }
        // On the first launch the stored day equals today, so the flag is false; it turns true on
        // any launch from the next day on.
        final boolean daysPrompt = prefs.getLong("first_launch_day", today) < today;

        // The two arrays are paired by index: button i opens homes[i], so both must keep the same
        // length and order.
        int[] buttons = {R.id.button_de, R.id.button_en, R.id.button_es, R.id.button_fr,
                R.id.button_hi, R.id.button_it, R.id.button_pt, R.id.button_ru};
        final Class<?>[] homes = {HomeActivity_DE.class, HomeActivity_EN.class, HomeActivity_ES.class,
                HomeActivity_FR.class, HomeActivity_HI.class, HomeActivity_IT.class, HomeActivity_PT.class,
                HomeActivity_RU.class};
        for (int i = 0; i < buttons.length; i++) {
            // The loop index is not effectively final, so the class is copied into a final local
            // that the anonymous listener can capture, one per button.
            final Class<?> home = homes[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, home);
                    intent.putExtra("days_prompt", daysPrompt);
                    startActivity(intent);
                    // Finishing the menu takes it off the back stack, so Back from a home screen
                    // does not return here.
                    finish();
                }
            });
        }

        // The two tasks run independently and may finish in either order, so both dialogs can
        // appear.
        new VersionCheckTask(this).execute();
        new DownloadUrlTask(this).execute();
    }

    /** Reads one line of text from the game's server, or null when it can't be reached. */
    public static String readFromServer(Context context, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.server_url) + path).openConnection();
            // Three seconds each for connecting and for reading, so an unreachable server ends in
            // an IOException instead of holding the background thread.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // Only the first line of the body is read and the rest is ignored; the reader is
            // closed before the finally block disconnects.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                return reader.readLine();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Timeouts, a malformed URL and error statuses raised by getInputStream are all
            // IOExceptions, so each of them gives null.
            return null;
        }
    }

    /** Offers the store page when the server names a version above the installed one. */
    public static class VersionCheckTask extends AsyncTask<Void, Void, Integer> {
        public final MainActivity activity;

        public VersionCheckTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            String version = readFromServer(activity, "/version");
            try {
                // Trimming lets an answer such as "42 " parse as 42; a missing or non-numeric
                // answer becomes null, which onPostExecute treats as no update.
                return version == null ? null : Integer.valueOf(version.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer newest) {
            int installed;
            try {
                installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            // With the server at 6 and the installed code at 5 the dialog shows; at 5 and 5 it
            // does not. A finishing activity, for example after a language button was pressed,
            // gets no dialog.
            if (newest == null || newest <= installed || activity.isFinishing()) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.update_text)
                    .setPositiveButton(R.string.update_button, new EmptyDialogClickListener(this))
                    .show();
            // The button exists only once show() has built the dialog. Its view listener replaces
            // the dialog's own handler, which would dismiss the dialog on click, so the click runs
            // OpenStoreListener instead.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new OpenStoreListener(activity));
        }
    }

    /** Offers the download address that the server names, if any. */
    public static class DownloadUrlTask extends AsyncTask<Void, Void, String> {
        public MainActivity activity;

        public DownloadUrlTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(Void... params) {
            return readFromServer(activity, "/download");
        }

        @Override
        protected void onPostExecute(String url) {
            // Stored before any check, so a failed or blank answer also overwrites the field.
            activity.downloadUrl = url;
            // A whitespace-only answer counts as no address.
            if (url == null || url.trim().isEmpty() || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.download_text)
                    .setPositiveButton(R.string.e_si, new OpenUrlListener(this))
                    .setNegativeButton(R.string.e_no, new NoOpClickListener(this))
                    .show();
        }
    }
}
