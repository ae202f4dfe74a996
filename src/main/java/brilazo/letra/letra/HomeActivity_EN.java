/*
 * Runs the English home menu: it styles the title and three menu buttons, sends Play and Continue
 * to GameActivity_EN after writing a "continue" flag into the SAVE_GAME_EN preferences, and turns
 * Exit or Back into a dialog that can quit or open MainActivity. Two counters live in the
 * "letraletra" preferences file, which HomeActivity_ES opens under the same name and keys, so
 * either language screen advances the same values. The launch counter goes up once per onCreate
 * and opens a share prompt on reaching 7 unless gameShared is set, then restarts at 0. The ad
 * counter goes up in onCreate and again in every onResume, and a full-screen web dialog opens when
 * it equals 3 on a connected device whose launch intent carried days_prompt.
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
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.GameUtils;
import app.game.HomeEnDismissAdListener;
import app.game.HomeEnDismissListener;
import app.game.EnShareClickListener;
import app.game.SoundManager;

public class HomeActivity_EN extends AppCompatActivity {

	public Button playButton, continueButton, exitButton;
    /**
     * counterPrefs is the "letraletra" file holding both counters and gameShared, opened under the
     * same name by HomeActivity_ES; savedGamePrefs is the English save file, read for gameSaved
     * and written with the continue flag.
     */
    public SharedPreferences counterPrefs, savedGamePrefs;
    public SharedPreferences.Editor counterEditor, savedGameEditor;
    public boolean gameShared;
    public TextView gameNameView;
    /**
     * contador counts home-screen creations toward the share prompt; contadorDialogAd counts
     * creations and resumes toward the ad dialog and is written to preferences only in onResume.
     */
    public int contador, contadorDialogAd;
    public Dialog adDialog;
    public Bundle extras;
    /**
     * Set once in onCreate from the launch intent and read in every onResume, so a screen opened
     * without the extra never shows the ad dialog.
     */
    public boolean daysPrompt = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View decor = getWindow().getDecorView();
        decor.setBackgroundResource(R.drawable.fondo);

        // Obtener el bundle
        extras = getIntent().getExtras();
        // With no extras (as from the end screen) the web dialog stays off.
        daysPrompt = extras != null && extras.getBoolean("days_prompt", false);

        // Inicializar SoundManager
        SoundManager.loadSounds(this, new String[]{
                "click",
        });

        // Configurar la vista del titulo
        gameNameView = findViewById(R.id.game_name);
        gameNameView.setText(getResources().getString(R.string.app_name_en));
        gameNameView.setTextColor(ContextCompat.getColor(this, R.color.white));
        // The title uses its own asset font while the buttons share fonts/Primaria.ttf;
        // createFromAsset throws if an asset path is missing, which would stop onCreate here.
        Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/headfont.ttf");
        gameNameView.setTypeface(typeFace);

        // Preferencias y editor del juego guardado
        savedGamePrefs = getSharedPreferences("SAVE_GAME_EN", MODE_PRIVATE);
        // One editor is kept in a field so the Continue and Play listeners both write through it.
        savedGameEditor = savedGamePrefs.edit();

        // Configurar el boton de continuar
        continueButton = findViewById(R.id.continue_button);
        continueButton.setBackgroundResource(R.drawable.menu_button);
        continueButton.setText(getResources().getString(R.string.continuar_en));
        typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/Primaria.ttf");
        continueButton.setTypeface(typeFace);

        // Continue is offered only when gameSaved is stored as true; on a fresh install the key is
        // absent, so the button gets GONE and takes no space in the layout.
        if((savedGamePrefs.contains("gameSaved")) && savedGamePrefs.getBoolean("gameSaved", false))
            continueButton.setVisibility(View.VISIBLE);
        else
            continueButton.setVisibility(View.GONE);

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SoundManager.playSound(getApplicationContext(), "click");
                // Editar preferencia de edicion del juego
                savedGameEditor.putBoolean("continue", true);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the game screen started on the next line already reads
                // continue=true.
                savedGameEditor.apply();

                // Ir al juego
                Intent gameIntent = new Intent(HomeActivity_EN.this, GameActivity_EN.class);
                HomeActivity_EN.this.startActivity(gameIntent);
            }
        });

        // Configurar el boton de jugar
        playButton = findViewById(R.id.play_button);
        playButton.setBackgroundResource(R.drawable.menu_button);
        playButton.setText(getResources().getString(R.string.comenzar_en));
        typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/Primaria.ttf");
        playButton.setTypeface(typeFace);

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SoundManager.playSound(getApplicationContext(), "click");
                // Editar preferencia de edicion del juego
                savedGameEditor.putBoolean("continue", false);
                // Play stores false under the same key Continue sets to true, so whichever button
                // was pressed last decides the stored value.
                savedGameEditor.apply();

                // Ir al juego
                Intent gameIntent = new Intent(HomeActivity_EN.this, GameActivity_EN.class);
                HomeActivity_EN.this.startActivity(gameIntent);
            }
        });

        // Configurar boton de salida
        exitButton = findViewById(R.id.exit_button);
        exitButton.setBackgroundResource(R.drawable.menu_button);
        exitButton.setText(getResources().getString(R.string.salir_en));
        typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/Primaria.ttf");
        exitButton.setTypeface(typeFace);
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SoundManager.playSound(getApplicationContext(), "click");
                // Exit and Back both go through showExitDialog, so both paths offer the same quit
                // and language choices.
                showExitDialog(HomeActivity_EN.this);
            }
        });

        // Cargar preferencia del contador de acceso a la aplicación y del anuncio de menu
        counterPrefs = getSharedPreferences("letraletra", Context.MODE_PRIVATE);
        counterEditor = counterPrefs.edit();

        // A missing key starts at 0, so the first creation stores 1.
        contador = counterPrefs.getInt("contador", 0);
        contador++;

        // Incremented here but not saved; onResume adds one more and saves, so one
        // create-and-resume cycle moves it by 2, e.g. stored 1 becomes 3.
        contadorDialogAd = counterPrefs.getInt("contador_dialog_AD", 0);
        contadorDialogAd++;

        // Defaults to false when absent; nothing in this class writes it.
        gameShared = counterPrefs.getBoolean("gameShared",false);

        //Mostrar el dialog para compartir el juego
        if (contador >= 7 && !gameShared) {

            // Reached when this creation brings the count to 7 or more while gameShared is false,
            // e.g. stored 6 plus this launch; with gameShared true the count is not reset here and
            // keeps rising.
            final View.OnClickListener dismissListener;
            final View.OnClickListener shareListener;
            // The share dialog and its content are built in code rather than inflated from a
            // layout resource.
            final Dialog shareDialog = new Dialog(this);
            shareDialog.setTitle(getString(R.string.app_name));

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setMinimumWidth(320);
            layout.setPadding(50, 50, 50, 50);
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

            // Crear TextView
            TextView shareText = new TextView(this);
            shareText.setText(getString(R.string.s_text));
            shareText.setTextSize(20);
            shareText.setGravity(android.view.Gravity.CENTER);
            shareText.setShadowLayer(2,1,1,ContextCompat.getColor(this, R.color.colorPrimaryDark));
            shareText.setTextColor(ContextCompat.getColor(this, R.color.white));
            shareText.setPadding(10, 10, 10, 30);
            layout.addView(shareText);

            //Boton "Si"
            Button siButton = new Button(this);
            siButton.setText(getString(R.string.s_si));
            // Yes and No delegate to listener classes constructed with this activity and the
            // dialog, so the actions on click happen in those classes.
            shareListener = new EnShareClickListener(this, shareDialog);
            siButton.setOnClickListener(shareListener);
            layout.addView(siButton);

            //Boton "No"
            Button noButton = new Button(this);
            noButton.setText(getString(R.string.s_no));
            dismissListener = new HomeEnDismissListener(this, shareDialog);
            noButton.setOnClickListener(dismissListener);

            // Only the Yes button and text were added to the layout directly; the No button goes
            // to showDialogWithLayout along with the layout, which is passed in two argument
            // positions.
            GameUtils.showDialogWithLayout(layout, noButton, shareDialog, layout);

            //Volver a setear el contador de la aplicación
            contador = 0;
        }

        // Written on every creation: stored 6 saves 0 after the prompt, stored 3 saves 4.
        counterEditor.putInt("contador", contador);
        counterEditor.apply();
    }

    // Callback cuando el botón de atras es presionado
    @Override
    public void onBackPressed() {

        // Not calling super.onBackPressed keeps Back from finishing the activity; Back opens the
        // exit dialog instead.
        showExitDialog(HomeActivity_EN.this);
    }

    // ------------- Funciones default segun patron de vida de Activity -------------
    @Override
    public void onStart() {
        super.onStart();
        // Acciones al hacerse visible la Activity
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, including the first resume right after onCreate,
        // and happens before super.onResume.
        contadorDialogAd++;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The ad needs a connected network, not just the connectivity service.
        boolean isConnected = (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());

        if (isConnected) {
            // Only the exact value 3 opens the ad; trace stored 1 at launch: onCreate makes 2,
            // this resume makes 3, and with days_prompt set and a connection the dialog appears.
            if (daysPrompt && (contadorDialogAd == 3)) {
                adDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                adDialog.getWindow();
                // requestWindowFeature has to come before setContentView, since the framework
                // throws once content has been added to the window.
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.dialog_ad);
                // Not cancelable, so Back and outside taps leave it open and closing goes through
                // the cancel button wired below.
                adDialog.setCancelable(false);
                WebView myWebView = adDialog.findViewById(R.id.miad_fullscreen);
                GameUtils.setupWebView(myWebView, true, false, 0, "https://app.ads-host.example/AD/ad_LL_v_home.php");
                Button cancelButton = adDialog.findViewById(R.id.boton_cancelar);
                cancelButton.setOnClickListener(new HomeEnDismissAdListener(this));
                adDialog.show();

            }else if (contadorDialogAd > 3) {
                // Above 3 on a connected resume the counter restarts at 0, e.g. 3 then 4 becomes
                // 0; offline resumes keep counting without a reset, and 3 without days_prompt
                // passes with no dialog.
                contadorDialogAd = 0;
            }
        }

        // Saved on every resume, connected or not, so offline increments carry into the next
        // onCreate.
        counterEditor.putInt("contador_dialog_AD", contadorDialogAd);
        counterEditor.apply();

        super.onResume();
    }

    @Override
    public void onPause() {

        // Nothing is saved on pause; both counters were already written with apply() in onCreate
        // and onResume.
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Acciones al no ser visible la Activity
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Acciones al destruir la Activity
    }

    // -------------------- Dialog para salir del juego --------------------
    public void showExitDialog(Context c) {
        // Dialog de salida
        final Dialog exitDialog = new Dialog(c);
        // Final so the three button listeners below can dismiss it.
        exitDialog.setTitle(getString(R.string.app_name));

        // Layout
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setMinimumWidth(320);
        layout.setPadding(50, 50, 50, 50);
        // Colors are resolved from this activity while views are built with c; both callers pass
        // the activity itself, so the two contexts match.
        layout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Crear TextView, editarlo y agregarlo al layout
        TextView text = new TextView(c);
        text.setText(getString(R.string.e_text));
        text.setTextSize(20);
        text.setGravity(android.view.Gravity.CENTER);
        text.setShadowLayer(2,1,1,ContextCompat.getColor(this, R.color.colorPrimaryDark));
        text.setTextColor(ContextCompat.getColor(this, R.color.white));
        text.setPadding(10, 10, 10, 30);
        // GameUtils.addTextToLayout takes the layout and text and returns a Button used for
        // changing language; each later addButtonToLayout call takes the previous button and
        // returns the next, giving the order language, Yes, No.
        Button changeLanguageButton = GameUtils.addTextToLayout(layout, text, c);

        // Crear botón para cambiar el idioma
        changeLanguageButton.setText(getString(R.string.e_cambiaridioma));
        changeLanguageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before MainActivity starts and this activity finishes,
                // so it does not outlive the activity window it belongs to.
                exitDialog.dismiss();
                Intent changeIntent = new Intent(HomeActivity_EN.this, MainActivity.class);
                startActivity(changeIntent);
                HomeActivity_EN.this.finish();
            }
        });

        //Si
        Button yesButton = GameUtils.addButtonToLayout(layout, changeLanguageButton, c);
        yesButton.setText(getString(R.string.e_si));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                // Yes finishes only this activity; this code closes nothing else in the task.
                HomeActivity_EN.this.finish();
            }
        });

        //No
        Button noButton = GameUtils.addButtonToLayout(layout, yesButton, c);
        noButton.setText(getString(R.string.e_no));
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No only dismisses, leaving the home screen as it was.
                exitDialog.dismiss();
            }
        });

        //Mostrar dialog con todos los agregados
        GameUtils.showDialogWithLayout(layout, noButton, exitDialog, layout);
    }

}
