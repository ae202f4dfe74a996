/*
 * Shows the Hindi home menu and sends the player to a new or resumed game, to the language screen,
 * or out of the app. In onCreate, continue and play each store a "continue" flag in SAVE_GAME_HI
 * and then open GameActivity_HI, and they differ only in whether the flag is true. onCreate also
 * counts launches toward a share prompt, and onResume counts resumes toward a full-screen web
 * dialog. Both counters are stored in the "letraletra" preferences. Back press and the exit button
 * both open showExitDialog.
 */
package brilazo.letra.letra;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.HiDialogDismissListener;
import app.game.HomeHiCloseListener;
import app.game.HomeHiShareListener;
import app.game.SoundManager;
import app.ads.GameUtils;

public class HomeActivity_HI extends AppCompatActivity {

    public Bundle extras;
    /**
     * Filled in onCreate from the intent extras and checked in onResume. It is false unless the
     * launching intent carried days_prompt as true.
     */
    public boolean   daysPrompt            = false;
    public TextView  titleView;
    public Button    playButton, continueButton, exitButton;
    public Dialog    adDialog;
    /**
     * "letraletra" is the same file the French home screen opens, so launch and ad counts are
     * shared across languages. SAVE_GAME_HI is kept apart for Hindi saves.
     */
    public SharedPreferences        appPrefs, saveGamePrefs;
    public SharedPreferences.Editor appPrefsEditor, saveGameEditor;
    public boolean   gameShared;
    /**
     * Counters loaded in onCreate, changed in memory, and saved back to appPrefs. The first drives
     * the share prompt and the second drives the ad dialog.
     */
    public int       launchCounter, adDialogCounter;

    @Override
    public void onBackPressed() {

        // Back opens the exit dialog instead of finishing the activity.
        showExitDialog(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setBackgroundResource(R.drawable.fondo);

        extras     = getIntent().getExtras();
        // With no extras (as from the end screen) the web dialog stays off.
        daysPrompt = extras != null && extras.getBoolean("days_prompt", false);

        SoundManager.loadSounds(this, new String[]{"click"});

        titleView = findViewById(R.id.game_name);
        titleView.setText(getResources().getString(R.string.app_name_hi));
        titleView.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/headfont.ttf"));

        // Hindi-only save file. "gameSaved" controls the continue button, and both game buttons
        // write "continue" here.
        saveGamePrefs = getSharedPreferences("SAVE_GAME_HI", MODE_PRIVATE);
        saveGameEditor = saveGamePrefs.edit();

        continueButton = findViewById(R.id.continue_button);
        continueButton.setBackgroundResource(R.drawable.menu_button);
        continueButton.setText(getResources().getString(R.string.continuar_hi));
        continueButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Primaria.ttf"));
        // The button is shown only when "gameSaved" exists and is true. Otherwise it is GONE and
        // takes no space.
        if (saveGamePrefs.contains("gameSaved")){
            if (saveGamePrefs.getBoolean("gameSaved", false)){
                continueButton.setVisibility(View.VISIBLE);
            } else {
                continueButton.setVisibility(View.GONE);
            }
        } else {
            continueButton.setVisibility(View.GONE);
        }
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(getApplicationContext(), "click");
                // apply() updates the in-memory preferences before returning, so GameActivity_HI,
                // started right after, reads true.
                saveGameEditor.putBoolean("continue", true);
                saveGameEditor.apply();
                Intent intent = new Intent(HomeActivity_HI.this, GameActivity_HI.class);
                startActivity(intent);
            }
        });

        playButton = findViewById(R.id.play_button);
        playButton.setBackgroundResource(R.drawable.menu_button);
        playButton.setText(getResources().getString(R.string.comenzar_hi));
        playButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Primaria.ttf"));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(getApplicationContext(), "click");
                // Same as continue apart from storing false.
                saveGameEditor.putBoolean("continue", false);
                saveGameEditor.apply();
                Intent intent = new Intent(HomeActivity_HI.this, GameActivity_HI.class);
                startActivity(intent);
            }
        });

        exitButton = findViewById(R.id.exit_button);
        exitButton.setBackgroundResource(R.drawable.menu_button);
        exitButton.setText(getResources().getString(R.string.salir_hi));
        exitButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Primaria.ttf"));
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(getApplicationContext(), "click");
                // The activity itself is the context for the dialog's views.
                showExitDialog(HomeActivity_HI.this);
            }
        });

        /* Read the counters from shared prefs. */
        appPrefs = getSharedPreferences("letraletra", MODE_PRIVATE);
        appPrefsEditor = appPrefs.edit();
        // One is added for this launch. A stored 6 therefore turns into 7 and opens the share
        // prompt below.
        launchCounter = appPrefs.getInt("contador", 0) + 1;
        // onCreate adds one and onResume adds another. Starting from a stored 0, the first resume
        // reaches 2.
        adDialogCounter = appPrefs.getInt("contador_dialog_AD", 0) + 1;
        gameShared = appPrefs.getBoolean("gameShared", false);
		/* Show share dialog from the seventh launch on
         * if the user hasn't shared the game yet. */
        if (launchCounter >= 7 && !gameShared) {
            final Dialog shareDialog = new Dialog(this);
            shareDialog.setTitle(getString(R.string.app_name));

            LinearLayout dialogLayout = new LinearLayout(this);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.setMinimumWidth(320);
            dialogLayout.setPadding(50, 50, 50, 50);
            dialogLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

            // Text
            final TextView sTextView = new TextView(this);
            sTextView.setText(getString(R.string.s_text));
            sTextView.setTextSize(20);
            sTextView.setGravity(Gravity.CENTER);
            sTextView.setShadowLayer(2, 1, 1, ContextCompat.getColor(this, R.color.colorPrimaryDark));
            sTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            sTextView.setPadding(10, 10, 10, 30);
            dialogLayout.addView(sTextView);

            // Share button
            Button sButton = new Button(this);
            sButton.setText(getString(R.string.s_si));
            // The share listener is given the activity and the dialog, and any click behaviour
            // lives in that class.
            sButton.setOnClickListener(new HomeHiShareListener(this, shareDialog));
            dialogLayout.addView(sButton);

            // Dismiss button
            Button dismissButton = new Button(this);
            dismissButton.setText(getString(R.string.s_no));
            // The dismiss button's listener also receives the dialog. This button goes to
            // GameUtils with the layout rather than through addView here.
            dismissButton.setOnClickListener(new HomeHiCloseListener(this, shareDialog));
            GameUtils.showDialogWithLayout(dialogLayout, dismissButton, shareDialog, dialogLayout);
            // Once the prompt has shown, the count restarts from 0, so it returns after seven more
            // launches unless "gameShared" is true.
            launchCounter = 0;
        }
        appPrefsEditor.putInt("contador", launchCounter); // Always saving launchCounter to update it
        appPrefsEditor.apply();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        // Rises on each resume of this instance, including the first one after onCreate and
        // returns from the game. The field is used directly, without reloading it from prefs.
        adDialogCounter++;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only while a network is connected.
        boolean isConnected = cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        if (isConnected) {
            // Full-screen ad on the third resume when the prompt is enabled
            if (daysPrompt && adDialogCounter == 3) {
                adDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                adDialog.getWindow();
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.dialog_ad);
                // Non-cancelable, so back and outside touches leave it open and the cancel button
                // below closes the path.
                adDialog.setCancelable(false);

                WebView myWebView = adDialog.findViewById(R.id.miad_fullscreen);
                // GameUtils sets up the dialog's WebView and loads the remote ad page.
                GameUtils.setupWebView(myWebView, true, false, 0,
                        "https://app.studio.example/AD/ad_LL_v_home.php");

                Button boton = adDialog.findViewById(R.id.boton_cancelar);
                // The cancel button's listener gets the activity, and its click behaviour is
                // defined in that class.
                boton.setOnClickListener(new HiDialogDismissListener(this));
                adDialog.show();
            } else {
                // The reset happens only while connected. Offline, the count keeps climbing and is
                // cut to 0 on the next connected resume above 3.
                if (adDialogCounter > 3) {
                    adDialogCounter = 0;
                }
            }
        }
        // Written whether or not a network is up, so the next onCreate starts from this value plus
        // one.
        appPrefsEditor.putInt("contador_dialog_AD", adDialogCounter); // Always saving adDialogCounter to update it
        appPrefsEditor.apply();
        super.onResume();
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Shows a three-way dialog: switch language, leave the app, or return to the menu. Views are
     * built on the given context, and resources come from this activity.
     */
    public void showExitDialog(final Context context) {

        final Dialog exitDialog = new Dialog(context);
        exitDialog.setTitle(getString(R.string.app_name));

        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setMinimumWidth(320);
        dialogLayout.setPadding(50, 50, 50, 50);
        dialogLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Text
        TextView exitTextView = new TextView(context);
        exitTextView.setText(getString(R.string.e_text));
        exitTextView.setTextSize(20);
        exitTextView.setGravity(Gravity.CENTER);
        exitTextView.setShadowLayer(2, 1, 1, ContextCompat.getColor(this, R.color.colorPrimaryDark));
        exitTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        exitTextView.setPadding(10, 10, 10, 30);
        // Returns the first button after placing the text. The next two buttons are each built
        // from the one before by addButtonToLayout.
        Button changeButton = GameUtils.addTextToLayout(dialogLayout, exitTextView, context);

        changeButton.setText(getString(R.string.e_cambiaridioma));
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first so its window is not left behind when this activity
                // finishes and MainActivity opens.
                exitDialog.dismiss();
                Intent intent = new Intent(HomeActivity_HI.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Exit button
        Button exitButton = GameUtils.addButtonToLayout(dialogLayout, changeButton, context);
        exitButton.setText(getString(R.string.e_si));
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Ends only this activity once the dialog is gone.
                finish();
            }
        });

        // Just dismiss
        Button closeButton = GameUtils.addButtonToLayout(dialogLayout, exitButton, context);
        closeButton.setText(getString(R.string.e_no));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and leaves the menu unchanged.
                exitDialog.dismiss();
            }
        });
        // Shows the dialog with the close button passed as the final one.
        GameUtils.showDialogWithLayout(dialogLayout, closeButton, exitDialog, dialogLayout);
    }
}
