/*
 * Shows the completion screen tied to the SAVE_GAME_RU save file: a heading, a body message and
 * one button, all in the normalfont asset typeface over the fondo background. Pressing the button
 * plays the click sound, wipes every key in SAVE_GAME_RU and opens HomeActivity_RU, closing this
 * screen.
 */
package brilazo.letra.letra;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.game.SoundManager;

public class EndActivity_RU extends AppCompatActivity {

    //Create Global Variables
    public TextView headText, bodyText; //Text Views
    public Button menuButton; //Buttons

	/**
	 * Builds the whole screen in one pass, and loads the click sound before the listener that
	 * plays it is attached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end);
		//Lock Orientation to Portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//Set Background
		getWindow().getDecorView().setBackgroundResource(R.drawable.fondo);
		//Initialize Sounds
		SoundManager.loadSounds(this, new String[]{"click"});

		// Initialize header text view
        headText = findViewById(R.id.end_head);
		headText.setText(getResources().getString(R.string.enhorabuena));
        //Set Head Font
        headText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
		// Initialize body text view
        bodyText = findViewById(R.id.end_text);
        //Set Body Font
        bodyText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
		bodyText.setText(getResources().getString(R.string.juegocompletado));
		
		//Initialize Exit To Menu Button
        menuButton = findViewById(R.id.exit_to_menu_button);
		menuButton.setText(getResources().getString(R.string.salir));
		menuButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
		menuButton.setBackgroundResource(R.drawable.menu_button);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playSound(getApplicationContext(), "click");	
				//Reset Saved Game
				SharedPreferences sharedPreferences = getSharedPreferences("SAVE_GAME_RU", Context.MODE_PRIVATE);
				// clear() empties SAVE_GAME_RU, so a later read of any key there, such as a
				// saved-game flag, returns its default; apply() writes to disk asynchronously, so
				// the click does not block.
				sharedPreferences.edit().clear().apply();
				//Go To Home Activity
		    	Intent intent = new Intent(EndActivity_RU.this, HomeActivity_RU.class); 
		        startActivity(intent);
		        // finish() takes this screen off the back stack, so Back from the home screen
		        // cannot return to the completion message.
		        finish();
			}
		});
	}
}
