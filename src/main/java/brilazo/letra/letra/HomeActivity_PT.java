/*
 * Portuguese home menu that opens GameActivity_PT with a "continue" flag set to true or false. It
 * keeps two launch counters in the "letraletra" preferences file, which HomeActivity_IT shares
 * under the same keys. onCreate builds the menu, advances the share counter and may show a share
 * prompt. onResume advances the ad counter again and, when online and launched with the
 * days_prompt extra, shows a full-screen web dialog. The back key and the exit button both open
 * showExitDialog, which offers a language change, quitting or staying.
 */
package brilazo.letra.letra;

import androidx.appcompat.app.AppCompatActivity;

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

import androidx.core.content.ContextCompat;

import app.ads.GameUtils;
import app.game.ClosePopupListener;
import app.game.HomePtDismissListener;
import app.game.HomePtShareListener;
import app.game.SoundManager;

public class HomeActivity_PT extends AppCompatActivity {

    /**
     * Set once in onCreate from the launch extras; the web dialog in onResume needs this true, a
     * connected network and an ad counter of exactly 3.
     */
    public boolean showDaysPrompt = false;

    @Override
    public void onBackPressed() {

        // Back does not close the screen; it opens the exit confirmation, and only that dialog's
        // buttons finish the activity.
        showExitDialog(this);

    }

    // Nome do Jogo
    public TextView gameNameView;

    // Botao
    public Button playButton;
    public Button exitButton;
    public Button continueButton;

    /**
     * Per-language save file: the Italian screen reads SAVE_GAME_IT, so a game saved here does not
     * make Continue appear there.
     */
    public SharedPreferences savePrefs;
    public SharedPreferences.Editor saveEditor;

    // Salvar o número de vezes abrir o jogo
    public SharedPreferences counterPrefs;
    public SharedPreferences.Editor counterEditor;

    // Verificar sempre se o jogador compartilhou o jogo
    public boolean gameShared;

    public Dialog adDialog;
    public Bundle launchExtras;

    /**
     * Launches since the share prompt last appeared, written back as "contador" at the end of
     * onCreate.
     */
    public int counter;
    /**
     * Incremented once in onCreate and once more in every onResume, so a fresh launch adds 2,
     * while coming back to a living instance adds 1.
     */
    public int adCounter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // Certificar que apps fique sempre Vertical

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Mostra a imagem de fundo
        getWindow().getDecorView().setBackgroundResource(R.drawable.fondo);

        launchExtras = getIntent().getExtras();
        // With no extras (as from the end screen) the web dialog stays off.
        showDaysPrompt = launchExtras != null && launchExtras.getBoolean("days_prompt", false);

        // Only the click sound is loaded; each menu button plays it by this exact name.
        String[] sounds = {"click" };
        SoundManager.loadSounds(this, sounds);

        // Titulo do jogo
        gameNameView = findViewById(R.id.game_name);
        gameNameView.setText(getResources().getString(R.string.app_name_pt));
        gameNameView.setTextColor(ContextCompat.getColor(this, R.color.white));
        Typeface face = Typeface.createFromAsset(getAssets(),"fonts/headfont.ttf");
        gameNameView.setTypeface(face);

        savePrefs = getSharedPreferences("SAVE_GAME_PT", Context.MODE_PRIVATE);
        saveEditor = savePrefs.edit();

        // Botao
        continueButton = findViewById(R.id.continue_button);
        continueButton.setBackgroundResource(R.drawable.menu_button);
        continueButton.setText(getResources().getString(R.string.continuar_pt));
        continueButton.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Primaria.ttf"));
        // Continue is visible only when gameSaved is stored as true; a missing key or false
        // removes it with GONE, so no gap is left in the menu.
        if (savePrefs.contains("gameSaved") && savePrefs.getBoolean("gameSaved", false)) {
            continueButton.setVisibility(View.VISIBLE);
        }
        else {
            continueButton.setVisibility(View.GONE);
        }
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(getApplicationContext(), "click");
                // Written before startActivity, and apply changes the in-memory preferences
                // immediately, so later reads of "continue" from this file see true here and false
                // after the play button, while the disk write happens in the background.
                saveEditor.putBoolean("continue", true);
                saveEditor.apply(); // salvar valores

                Intent i = new Intent(HomeActivity_PT.this, GameActivity_PT.class);
                startActivity(i); // iniciar ativitade

            }
        });

        playButton = findViewById(R.id.play_button);
        playButton.setBackgroundResource(R.drawable.menu_button);
        playButton.setText(getResources().getString(R.string.comenzar_pt));
        playButton.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Primaria.ttf"));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(getApplicationContext(), "click");
                saveEditor.putBoolean("continue", false);
                saveEditor.apply(); // salvar valores

                Intent i = new Intent(HomeActivity_PT.this, GameActivity_PT.class);
                startActivity(i); // iniciar ativitade

            }
        });

        exitButton = findViewById(R.id.exit_button);
        exitButton.setBackgroundResource(R.drawable.menu_button);
        exitButton.setText(getResources().getString(R.string.salir_pt));
        exitButton.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Primaria.ttf"));
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(getApplicationContext(), "click");
                // The activity is named explicitly because inside the anonymous listener a bare
                // this refers to the listener.
                showExitDialog(HomeActivity_PT.this);
            }
        });

        // The same file and keys as HomeActivity_IT, so launches of either language screen move
        // one shared set of counters.
        counterPrefs = getSharedPreferences("letraletra", MODE_PRIVATE);
        counterEditor = counterPrefs.edit();

        // Example: a stored 6 becomes 7, reaches the threshold below, shows the prompt and is
        // saved as 0; a stored 4 is simply saved as 5.
        counter = counterPrefs.getInt("contador", 0);
        counter = counter + 1;

        adCounter = counterPrefs.getInt("contador_dialog_AD", 0);
        adCounter = adCounter + 1;

        // While this stays true the prompt never opens, but counter still rises and is saved each
        // launch.
        gameShared = counterPrefs.getBoolean("gameShared", false);

        // atualiza após 7 vezes
        if (counter >= 7 && !gameShared) {

            // Create custom dialog object
            final Dialog dialog = new Dialog(this);

            dialog.setTitle(getString(R.string.app_name));

            LinearLayout popupLayout = new LinearLayout(this);
            popupLayout.setOrientation(LinearLayout.VERTICAL);
            // The 320 minimum width and the 50 padding are raw pixels, since these setters take px
            // rather than dp.
            popupLayout.setMinimumWidth(320);
            popupLayout.setPadding(50, 50, 50, 50);
            popupLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

            // Text Dialog
            TextView textDialog = new TextView(this);
            textDialog.setText(getString(R.string.s_text));
            textDialog.setTextSize(20);
            textDialog.setGravity(Gravity.CENTER);
            textDialog.setShadowLayer(2,1,1,ContextCompat.getColor(this, R.color.colorPrimaryDark));
            textDialog.setTextColor(ContextCompat.getColor(this, R.color.white));
            textDialog.setPadding(10,10,10,30);

            popupLayout.addView(textDialog);

            // Button YES
            Button yesButton = new Button(this);
            yesButton.setText(getString(R.string.s_si));
            // Both prompt listeners are given the activity and this dialog, so closing the dialog
            // is their job.
            yesButton.setOnClickListener(new HomePtShareListener(this, dialog));

            popupLayout.addView(yesButton);

            // Button NO
            Button noButton = new Button(this);
            noButton.setText(getString(R.string.s_no));
            noButton.setOnClickListener(new HomePtDismissListener(this, dialog));

            // The no button goes to showDialogWithLayout instead of being added with addView here,
            // so where it appears depends on that call.
            GameUtils.showDialogWithLayout(popupLayout, noButton, dialog, popupLayout);

            // encerra contagem e restaura o valor
            counter = 0;

        }

        // Executed on both paths: the saved value is the incremented count, or 0 after a prompt,
        // from which seven more launches bring the prompt back.
        counterEditor.putInt("contador", counter);
        counterEditor.apply();

    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {

        // Conta as vezes abrir o App.
        adCounter = adCounter + 1;

        // Verifica se há conexão de rede
        boolean connected;
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network both count as offline; then nothing is shown and no
        // reset takes place.
        connected = cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();

        // Mostra o MI ANUNCIO
        if (connected) {

            // Trace: stored 1, onCreate makes 2, onResume makes 3, so the dialog opens and 3 is
            // saved; the next launch reads 3, makes 4 then 5, falls to the else branch and saves
            // 0.
            if (showDaysPrompt && adCounter == 3) {

                // A translucent full-screen theme with no title; setCancelable(false) ignores back
                // presses and outside taps, so only the cancel button closes it.
                adDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                adDialog.getWindow();
                // requestWindowFeature must run before setContentView, or the platform throws.
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.dialog_ad);
                adDialog.setCancelable(false);

                WebView miAD = adDialog.findViewById(R.id.miad_fullscreen);
                GameUtils.setupWebView(miAD, true, false, 0, "https://ads.example/AD/ad_LL_v_home.php");

                // Add listener to button click to close dialog
                final Button cancelButton = adDialog.findViewById(R.id.boton_cancelar);
                // The listener receives only the activity; the dialog is held in the adDialog
                // field rather than a local variable.
                cancelButton.setOnClickListener(new ClosePopupListener(this));

                adDialog.show();
            }
            else {
                // Reset the counter once it passes 3
                if (adCounter > 3) {
                    adCounter = 0;
                }
            }
        }

        // Written on every resume, offline included, where the value keeps climbing with no reset.
        counterEditor.putInt("contador_dialog_AD", adCounter);
        counterEditor.apply();

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // EXIT
    public void showExitDialog(final Context context) {

        // Create custom dialog object
        final Dialog dialog = new Dialog(context);

        // The dialog uses the given context, but strings and colors come from this activity;
        // GameUtils links the three buttons, each call taking the previous view and returning a
        // new button.
        dialog.setTitle(getString(R.string.app_name));

        LinearLayout popupLayout = new LinearLayout(context);
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.setMinimumWidth(320);
        popupLayout.setPadding(50, 50, 50, 50);
        popupLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Text Dialog
        TextView textDialog = new TextView(context);
        textDialog.setText(getString(R.string.e_text));
        textDialog.setTextSize(20);
        textDialog.setGravity(Gravity.CENTER);
        textDialog.setShadowLayer(2,1,1,ContextCompat.getColor(this, R.color.colorPrimaryDark));
        textDialog.setTextColor(ContextCompat.getColor(this, R.color.white));
        textDialog.setPadding(10,10,10,30);

        // Button cambiar idioma
        Button changeLangButton = GameUtils.addTextToLayout(popupLayout, textDialog, context);
        changeLangButton.setText(getString(R.string.e_cambiaridioma));
        changeLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the dialog window from being left on an activity that is
                // about to finish.
                dialog.dismiss();

                // MainActivity is started and this menu finished, so going back from it does not
                // land on the Portuguese menu.
                Intent intent = new Intent(HomeActivity_PT.this, MainActivity.class);
                startActivity(intent);

                HomeActivity_PT.this.finish();

            }
        });

        // Button SI
        Button yesButton = GameUtils.addButtonToLayout(popupLayout, changeLangButton, context);
        yesButton.setText(getString(R.string.e_si));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only this activity finishes; other activities on the back stack stay as they
                // are.
                HomeActivity_PT.this.finish();
            }
        });

        // Button NO
        Button noButton = GameUtils.addButtonToLayout(popupLayout, yesButton, context);
        noButton.setText(getString(R.string.e_no));
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO only closes the dialog and the menu stays unchanged.
                dialog.dismiss();
            }
        });

        // The dialog appears only here, after all three buttons have been built.
        GameUtils.showDialogWithLayout(popupLayout, noButton, dialog, popupLayout);

    }

}
