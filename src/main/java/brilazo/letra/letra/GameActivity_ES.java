package brilazo.letra.letra;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ads.GameUtils;
import app.game.EsCheckTouchListener;
import app.game.EsCloseDialogListener;
import app.game.EsLetterTouchListener;
import app.game.EsTileReturnListener;
import app.game.GameEsHintTouchListener;
import app.game.GameEsToggleVisibilityListener;
import app.game.SoundManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Spanish game screen. Shows one picture at a time; the player taps the shuffled letter tiles into
 * the answer slots to spell its Spanish name. The listeners in app.game read and write the public
 * members below, so their names and types must stay as they are.
 */
public class GameActivity_ES extends AppCompatActivity {

	// Starting points and hint price, the same in every language
	private static final int START_MONEY = 10;
	private static final int HINT_PRICE = 5;
	// Slot lists are 1-based and must stay longer than the longest word
	private static final int SLOT_CAPACITY = 50;
	// Tiles and slots per row
	private static final int ROW_SIZE = 6;

	//Board state
	public LinearLayout[] answerLines, letterLines; //Answer rows, tile rows
	public ArrayList<Point> slotPositions; //Slot position -> tile Point(row, child) that filled it
	public ArrayList<Boolean> revealed; //Slot position -> TRUE when locked by a hint
	public int filledCount; //Number of filled slots
	public String answerWord, displayWord; //Tile form, display form
	public int currentImage; //Index into images
	public String[] images; //Picture names in play order
	public int money, hintPenalty;
	public boolean zoomed = false; //TRUE while the picture is zoomed

	//Views
	public TextView moneyText, guessText;
	public Toast toast;
	public Button checkButton, tipButton;
	public ImageView questionImage;
	public LinearLayout mainLayout;

	//Ads
	public InterstitialAd interstitialAd;
	public Bundle adExtras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		//Lock Orientation to Portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//Set Background
		getWindow().getDecorView().setBackgroundResource(R.drawable.fondo);
		//Initialize Sounds
		SoundManager.loadSounds(this, new String[]{"click", "correct", "wrong", "tip"});

		//Load the interstitial once; the check and reward listeners reload it later
		interstitialAd = new InterstitialAd(this);
		adExtras = new Bundle();
		GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, adExtras, interstitialAd);

		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		images = getResources().getStringArray(R.array.pictures);
		hintPenalty = HINT_PRICE;

		// A saved game is resumed only when the home screen's continue button set "continue"
		SharedPreferences savedGame = getSharedPreferences("SAVE_GAME_ES", MODE_PRIVATE);
		if (savedGame.getBoolean("continue", false)) {
			currentImage = Math.min(savedGame.getInt("imageIndex", 0), images.length - 1);
			money = savedGame.getInt("money", START_MONEY);
		} else {
			currentImage = 0;
			money = START_MONEY;
		}

		//Initialize Views
		Typeface primaria = Typeface.createFromAsset(getAssets(), "fonts/Primaria.ttf");
		mainLayout = findViewById(R.id.main_layout);
		questionImage = findViewById(R.id.question_image);
		questionImage.setOnTouchListener(new GameEsToggleVisibilityListener(this));
		moneyText = findViewById(R.id.points_text);
		moneyText.setTypeface(primaria);
		moneyText.setText(getString(R.string.puntos) + ": " + money);
		guessText = findViewById(R.id.progress_text);
		guessText.setTypeface(primaria);
		guessText.setText(getString(R.string.correctas) + ":\n  " + currentImage + "/" + images.length);
		tipButton = findViewById(R.id.tip_button);
		tipButton.setOnTouchListener(new GameEsHintTouchListener(this));
		checkButton = findViewById(R.id.check_button);
		// The check listener dims the background, so the button needs one
		checkButton.setBackgroundResource(R.drawable.menu_button);
		checkButton.setOnTouchListener(new EsCheckTouchListener(this));

		//First board
		initSlots();
		filledCount = 0;
		loadPicture(images[currentImage]);
		answerWord = resolveWord(images[currentImage]);
		buildLetterButtons(answerWord);
		buildAnswerLines(displayWord);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the picture reached and the points so the home screen can offer to continue
		getSharedPreferences("SAVE_GAME_ES", MODE_PRIVATE).edit()
				.putInt("imageIndex", currentImage)
				.putInt("money", money)
				.putBoolean("gameSaved", true)
				.apply();
	}

	// Shows the text at gravity, moved by offset
	public void showToast(Toast t, String text, int gravity, Point offset) {
		t.setText(text);
		t.setGravity(gravity, offset.x, offset.y);
		t.show();
	}

	// Resets the slot lists; index 0 is unused because slot positions start at 1
	public void initSlots() {
		slotPositions = new ArrayList<>();
		revealed = new ArrayList<>();
		for (int i = 0; i < SLOT_CAPACITY; i++) {
			slotPositions.add(new Point(0, 0));
			revealed.add(Boolean.FALSE);
		}
	}

	// Full-screen in-house ad, shown when an interstitial is due but none is loaded
	public void showAdDialog() {
		Dialog adDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		adDialog.setContentView(R.layout.dialog_ad);
		adDialog.setCancelable(false);
		WebView webView = adDialog.findViewById(R.id.miad_fullscreen);
		GameUtils.setupWebView(webView, true, false, 0, "https://app.ads-host.example/AD/ad_LL_v_game.php");
		Button cancelButton = adDialog.findViewById(R.id.boton_cancelar);
		cancelButton.setOnClickListener(new EsCloseDialogListener(this, adDialog));
		adDialog.show();
	}

	// Shows the drawable named like the picture
	public void loadPicture(String imageName) {
		questionImage.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
	}

	// Picture name -> Spanish word; sets displayWord and returns the tile form (no spaces)
	public String resolveWord(String imageName) {
		String[] words = getResources().getStringArray(R.array.words_es);
		displayWord = words[Arrays.asList(images).indexOf(imageName)];
		return displayWord.replace(" ", "");
	}

	// Shuffles the word's letters into tile rows, each tile knowing its Point(row, child)
	public void buildLetterButtons(String word) {
		List<String> letters = new ArrayList<>();
		for (int i = 0; i < word.length(); i++) {
			letters.add(Character.toString(word.charAt(i)));
		}
		Collections.shuffle(letters);
		LinearLayout container = findViewById(R.id.letter_layout);
		container.removeAllViews();
		letterLines = new LinearLayout[(letters.size() + ROW_SIZE - 1) / ROW_SIZE];
		for (int line = 0; line < letterLines.length; line++) {
			letterLines[line] = newRow(container);
			for (int child = 0; child < ROW_SIZE && line * ROW_SIZE + child < letters.size(); child++) {
				Button tile = newCell(letterLines[line], letters.get(line * ROW_SIZE + child));
				tile.setOnTouchListener(new EsLetterTouchListener(this, tile, new Point(line, child)));
			}
		}
	}

	// One empty slot per non-space letter of the display word, each knowing its 1-based position
	public void buildAnswerLines(String display) {
		int count = display.replace(" ", "").length();
		LinearLayout container = findViewById(R.id.answer_layout);
		container.removeAllViews();
		answerLines = new LinearLayout[(count + ROW_SIZE - 1) / ROW_SIZE];
		for (int line = 0; line < answerLines.length; line++) {
			answerLines[line] = newRow(container);
			for (int child = 0; child < ROW_SIZE && line * ROW_SIZE + child < count; child++) {
				Button slot = newCell(answerLines[line], "");
				slot.setOnTouchListener(new EsTileReturnListener(this, slot, slotIndex(line, child)));
			}
		}
	}

	// The position-th Button (1-based), row by row
	public Button getButtonAt(LinearLayout[] lines, int position) {
		for (LinearLayout line : lines) {
			if (position <= line.getChildCount()) {
				return (Button) line.getChildAt(position - 1);
			}
			position -= line.getChildCount();
		}
		return null;
	}

	// 1-based flat position of answerLines[line].getChildAt(child)
	public int slotIndex(int line, int child) {
		int index = 1 + child;
		for (int i = 0; i < line; i++) {
			index += answerLines[i].getChildCount();
		}
		return index;
	}

	// Adds an empty horizontal row to the container
	private LinearLayout newRow(LinearLayout container) {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		container.addView(row, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	// Adds a tile or slot button to the row
	private Button newCell(LinearLayout row, String text) {
		Button cell = new Button(this);
		cell.setText(text);
		cell.setAllCaps(false);
		cell.setTextSize(22);
		cell.setTextColor(ContextCompat.getColor(this, R.color.white));
		cell.setBackgroundResource(R.drawable.menu_button);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		// The margin lets the background show between neighbouring cells
		int margin = (int) (2 * getResources().getDisplayMetrics().density);
		params.setMargins(margin, margin, margin, margin);
		row.addView(cell, params);
		return cell;
	}
}
