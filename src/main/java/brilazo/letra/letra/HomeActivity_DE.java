/*
 * Runs the home menu for the SAVE_GAME_DE save file and keeps its state in two preference files.
 * onCreate styles the title and buttons and shows Continue only when gameSaved is true. Continue
 * and Play each write the continue flag before opening GameActivity_DE. onCreate also counts
 * launches in letraletra and shows a share prompt on the seventh counted launch while gameShared
 * is false. onResume advances a separate ad counter and can show a full-screen ad dialog. Back and
 * Exit both open the three-choice exit dialog.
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

import app.ads.GameUtils;
import app.game.DismissClickListener;
import app.game.HomeDialogDismissListener;
import app.game.HomeDeShareListener;
import app.game.SoundManager;

public class HomeActivity_DE extends AppCompatActivity {

    //Create Integers
    public int launchCount,adDialogCount;
    //Create Booleans
    public boolean gameShared, showAdPrompt = false;
    //Create Global Objects
    public Dialog adDialog;
    //Bundle
    public Bundle extras;
    //Create Global Variables
    public TextView titleText; //Text Views
    public Button playButton, continueButton, exitButton; //Buttons
    //Shared Preferences
    public SharedPreferences gamePrefs, savePrefs;
    /**
     * gamePrefs and counterEditor point at the letraletra file, which holds the launch and ad
     * counters and gameShared; savePrefs and saveEditor point at SAVE_GAME_DE, the file
     * EndActivity_DE clears.
     */
    public SharedPreferences.Editor counterEditor, saveEditor;

	/**
	 * Back never leaves directly; it opens the same exit dialog as the Exit button.
	 */
	@Override
	public void onBackPressed() {
		showExitDialog(this);
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		//Lock Orientation to Portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//Set Background
		getWindow().getDecorView().setBackgroundResource(R.drawable.fondo);
		//Obtain Launch Extras
		extras = getIntent().getExtras();
		// This is true only when the launching intent carries days_prompt=true; missing extras or
		// a missing key leave it false, and onResume then never shows the ad dialog.
		showAdPrompt = extras != null && extras.getBoolean("days_prompt", false);
		//Initialize Sounds
		SoundManager.loadSounds(this, new String[]{"click"});
		
		// Initialize View
        titleText = findViewById(R.id.game_name);
		titleText.setText(getResources().getString(R.string.app_name_de));
		titleText.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/headfont.ttf"));
		//Initialize Variables
		savePrefs = getSharedPreferences("SAVE_GAME_DE", MODE_PRIVATE);
		saveEditor = savePrefs.edit();
		
		//Initialize Continue Button
        continueButton = findViewById(R.id.continue_button);
        continueButton.setBackgroundResource(R.drawable.menu_button);
        continueButton.setText(getResources().getString(R.string.continuar_de));
        continueButton.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Primaria.ttf"));
		//Only Show Continue If Saved Game Exists
        if(savePrefs.contains("gameSaved")) {
        	if(savePrefs.getBoolean("gameSaved", false)) {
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
				//Continue Saved Game
	        	saveEditor.putBoolean("continue", true);
	        	saveEditor.apply();
		    	Intent intent = new Intent(HomeActivity_DE.this, GameActivity_DE.class);
		        startActivity(intent);
			}
		});
        
        //Initialize Play Button
        playButton = findViewById(R.id.play_button);
        playButton.setBackgroundResource(R.drawable.menu_button);
        playButton.setText(getResources().getString(R.string.comenzar_de));
        playButton.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Primaria.ttf"));
        //PlayClicked
        playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playSound(getApplicationContext(), "click");
				//Stop From Continuing Saved Game
	        	saveEditor.putBoolean("continue", false);
	        	saveEditor.apply();
		    	Intent intent = new Intent(HomeActivity_DE.this, GameActivity_DE.class); 
		        startActivity(intent);
			}
		});
        
        //Initialize Exit Button
        exitButton = findViewById(R.id.exit_button);
        exitButton.setBackgroundResource(R.drawable.menu_button);
        exitButton.setText(getResources().getString(R.string.salir_de));
        exitButton.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Primaria.ttf"));
        exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playSound(getApplicationContext(), "click");
				showExitDialog(HomeActivity_DE.this);
			}
		});

		//Count Launches & Check Shared
        gamePrefs = getSharedPreferences("letraletra",Context.MODE_PRIVATE);
        counterEditor = gamePrefs.edit();
        // Each counter is read as its stored value plus one, so a first launch with nothing stored
        // gives launchCount 1 and adDialogCount 1.
        launchCount = gamePrefs.getInt("contador",0) + 1;
        adDialogCount = gamePrefs.getInt("contador_dialog_AD",0) + 1;
        // gameShared defaults to false, so the share prompt stays possible until something stores
        // true under that key in letraletra.
        gameShared = gamePrefs.getBoolean("gameShared", false);
        //Check Launch Count
        if (launchCount >= 7 && !gameShared) {
		   //User Has Opened Game At Least 7 Times
		        //Compose the Dialog
		        Dialog shareDialog = new Dialog(HomeActivity_DE.this);
		        //Title
		        shareDialog.setTitle(getString(R.string.app_name));
		        //Create Dialog Layout
		        LinearLayout dialogLayout = new LinearLayout(HomeActivity_DE.this);
		        //Vertically
		        dialogLayout.setOrientation(LinearLayout.VERTICAL);
		        //Min Width
		        dialogLayout.setMinimumWidth(320);
		        //Padding
		        dialogLayout.setPadding(50, 50, 50, 50);
		        dialogLayout.setBackgroundColor(ContextCompat.getColor(HomeActivity_DE.this, R.color.colorPrimary));
		        //Create Text View For Body
		        TextView dialogTextView = new TextView(HomeActivity_DE.this);
		        // The button held in changeLanguageButton gets the s_si text and a
		        // HomeDeShareListener, and yesButton gets s_no and a DismissClickListener; both
		        // are given shareDialog before GameUtils.showDialogWithLayout displays it.
		        dialogTextView.setText(getString(R.string.s_text));
		        dialogTextView.setTextSize(20);
		        dialogTextView.setGravity(Gravity.CENTER);
		        //Shadow
		        dialogTextView.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor(HomeActivity_DE.this, R.color.colorPrimaryDark));
		        dialogTextView.setTextColor(ContextCompat.getColor(HomeActivity_DE.this, R.color.white));
		        //Padding
		        dialogTextView.setPadding(10, 10, 10, 30);
		        //Add Text View To Dialog Layout
		        dialogLayout.addView(dialogTextView);
		        //Create Button
		        Button changeLanguageButton = new Button(HomeActivity_DE.this);
				//Text
				changeLanguageButton.setText(getString(R.string.s_si));
				//Create Listener
				changeLanguageButton.setOnClickListener(new HomeDeShareListener(HomeActivity_DE.this, shareDialog));
		        //Add Button to Dialog Layout
		        dialogLayout.addView(changeLanguageButton);
		        //New Button For No
		        Button yesButton = new Button(HomeActivity_DE.this);
				//Text
				yesButton.setText(getString(R.string.s_no));
				//Create Listener
				yesButton.setOnClickListener(new DismissClickListener(HomeActivity_DE.this, shareDialog));
		        //Show Dialog
		        GameUtils.showDialogWithLayout(dialogLayout, yesButton, shareDialog, dialogLayout);
		        //Reset Counter
		        launchCount = 0;
		   //Put Counter
		   counterEditor.putInt("contador", launchCount);
		   // For example, a stored contador of 6 gives launchCount 7, so the prompt shows and 0 is
		   // saved; the next launch counts 1, and the prompt returns seven launches later. The
		   // reset is saved during onCreate, whatever answer the user picks later.
		   counterEditor.apply();
		} else {
           //Put Counter
           counterEditor.putInt("contador", launchCount);
           // Once gameShared is true, this branch runs on every launch and contador only grows.
           counterEditor.apply();
		}
	}
	
	/**
	 * These lifecycle overrides only forward to the superclass; all counting happens in onCreate
	 * and onResume.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * onResume runs after onCreate and on every return to this screen, and adds one to
	 * adDialogCount each time. The first resume after a fresh start therefore sits at the stored
	 * value plus two.
	 */
	@Override
	public void onResume() {
		//Increase Ad Dialogs
		adDialogCount++;
		//Check Network Connection
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // connMgr and the active network info are each null-checked. With no active network,
        // isConnected is false, so neither the ad nor the reset below happens, but the count is
        // still saved.
        boolean isConnected = connMgr != null && connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();
			// Example, with days_prompt set and a network up: a stored 1 becomes 2 in onCreate and
			// 3 here, so the ad shows; the next resume reaches 4 and drops to 0. Without
			// days_prompt, a count of 3 is neither shown nor reset.
			if (isConnected) {
		//Show Ad Dialog On Third Count
				if (showAdPrompt && adDialogCount == 3) {
					// setCancelable(false) stops Back and outside taps from closing this dialog,
					// so closing it rests on the boton_cancelar button and its
					// HomeDialogDismissListener.
					adDialog = new Dialog(HomeActivity_DE.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
					Window window = adDialog.getWindow();
					adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					adDialog.setContentView(R.layout.dialog_ad);
					adDialog.setCancelable(false);
					//Setup Web View
					WebView myWebView = adDialog.findViewById(R.id.miad_fullscreen);
					GameUtils.setupWebView(myWebView, true, false, 0, "https://app.wordgame.example/AD/ad_LL_v_home.php");
					//Set Buttons
					Button buttonCancel = adDialog.findViewById(R.id.boton_cancelar);
					buttonCancel.setOnClickListener(new HomeDialogDismissListener(HomeActivity_DE.this));
					adDialog.show();
				} else if (adDialogCount > 3) {
					adDialogCount = 0;
				}
        	}
        //Save Ad Dialog Count
        counterEditor.putInt("contador_dialog_AD", adDialogCount);
        // The count is persisted on every resume, including a reset to 0, and the next onCreate
        // builds on it.
        counterEditor.apply();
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
	 * Builds the exit prompt in code with the same styling as the share prompt. Each of its three
	 * buttons dismisses the dialog first: change language then opens MainActivity and finishes
	 * this screen, yes finishes this screen, and no only closes the dialog.
	 */
	public void showExitDialog(final Context context){
        final Dialog exitDialog = new Dialog(context);
        //Title
        exitDialog.setTitle(getString(R.string.app_name));
        //Create Dialog Layout
        LinearLayout dialogLayout = new LinearLayout(context);
        //Vertically
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        //Min Width
        dialogLayout.setMinimumWidth(320);
        //Padding
        dialogLayout.setPadding(50, 50, 50, 50);
        dialogLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        //Add Text View
        TextView dialogTextView = new TextView(context);
        dialogTextView.setText(getString(R.string.e_text));
        dialogTextView.setTextSize(20);
        dialogTextView.setGravity(Gravity.CENTER);
        //Shadow
        dialogTextView.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor(this, R.color.colorPrimaryDark));
        dialogTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        //Padding
        dialogTextView.setPadding(10, 10, 10, 30);
        //Add Text View To Dialog Layout
		Button changeLanguageButton = GameUtils.addTextToLayout(dialogLayout,dialogTextView,context);
		//Text
		changeLanguageButton.setText(getString(R.string.e_cambiaridioma));
		//Create Listener
		changeLanguageButton.setOnClickListener(new View.OnClickListener() {
                @Override
			public void onClick(View v) {
				exitDialog.dismiss();
		    	Intent intent = new Intent(HomeActivity_DE.this, MainActivity.class);
		        startActivity(intent);
				// Finishing after opening MainActivity removes this menu, so Back from the
				// language chooser does not return here.
				finish();
			}
		});
		//Add Button to Dialog Layout
		Button yesButton = GameUtils.addButtonToLayout(dialogLayout,changeLanguageButton,context);
		//Text
		yesButton.setText(getString(R.string.e_si));
		//Create Listener
		yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				exitDialog.dismiss();
				finish();
			}
		});
		//New Button For No
		Button noButton = GameUtils.addButtonToLayout(dialogLayout,yesButton,context);
		//Text
		noButton.setText(getString(R.string.e_no));
		//Create Listener
		noButton.setOnClickListener(new View.OnClickListener() {
                @Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
        //Show Dialog
        GameUtils.showDialogWithLayout(dialogLayout,noButton,exitDialog, dialogLayout);
    }
}
