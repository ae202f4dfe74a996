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
import app.game.AnswerTouchListener;
import app.game.DialogCloseListener;
import app.game.ImageFlipTouchListener;
import app.game.LetterReturnTouchListener;
import app.game.LetterTouchListener;
import app.game.SoundManager;
import app.game.TipTouchListener;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * German game screen. It shows one picture at a time with its word's letters shuffled into tile
 * rows; the player fills the answer slots, checks the word, buys hints and may zoom the picture.
 * The members are public because the listeners in app.game read and write them.
 */
public class GameActivity_DE extends AppCompatActivity {

    //Create Integers
    // filledCount counts the filled answer slots; tipCost is the hint price.
    public int filledCount, imageIndex, money, tipCost;
    //Create Booleans
    // zoomed is true while the picture is enlarged (ImageFlipTouchListener).
    public boolean zoomed = false;
    //Create Strings
    // currentWord is the tile form of the answer, translatedWord the form shown to the player.
    public String currentWord, translatedWord;
    /**
     * Pictures in play order. translateWord finds a word by its position in this array.
     */
    public String[] images;
    //Per-Slot Lists, indexed by 1-based slot position
    // cellCoords holds the tray tile a slot's letter came from; revealed is TRUE for a slot
    // revealed by a hint.
    public ArrayList<Point> cellCoords;
    public ArrayList<Boolean> revealed;
    //Create Global Views
    public LinearLayout mainLayout;
    public LinearLayout[] answerLines, letterLines;
    public ImageView questionImage;
    public TextView moneyText, guessText; //Text Views
    public Button checkButton, tipButton; //Buttons
    public Toast toast;
    //Ads
    public InterstitialAd interstitialAd;
    /**
     * The same empty extras bundle is passed to every interstitial load request.
     */
    public Bundle adExtras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        //Lock Orientation to Portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Set Background
        getWindow().getDecorView().setBackgroundResource(R.drawable.fondo);
        //Initialize Sounds (every name a listener plays must be loaded)
        SoundManager.loadSounds(this, new String[]{"click", "correct", "wrong", "tip"});
        // One Toast is kept and given new text for every message this screen shows.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        //Load The Interstitial Once; the listeners show it or load it again
        interstitialAd = new InterstitialAd(this);
        adExtras = new Bundle();
        // Loading starts here, so an ad may be ready by the third picture.
        GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, adExtras, interstitialAd);

        // Initialize Views
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Primaria.ttf");
        mainLayout = findViewById(R.id.main_layout);
        questionImage = findViewById(R.id.question_image);
        moneyText = findViewById(R.id.points_text);
        moneyText.setTypeface(font);
        guessText = findViewById(R.id.progress_text);
        guessText.setTypeface(font);
        checkButton = findViewById(R.id.check_button);
        // The check listener dims this background; mutate keeps that off the other menu_button users.
        checkButton.getBackground().mutate();
        checkButton.setTypeface(font);
        tipButton = findViewById(R.id.tip_button);
        tipButton.setTypeface(font);

        //Set Listeners
        checkButton.setOnTouchListener(new AnswerTouchListener(this));
        tipButton.setOnTouchListener(new TipTouchListener(this));
        questionImage.setOnTouchListener(new ImageFlipTouchListener(this));

        //Pictures In Play Order; a hint costs 5 points
        images = getResources().getStringArray(R.array.pictures);
        tipCost = 5;
        //Continue The Saved Game Or Start A New One At Picture 0 With 10 Points
        SharedPreferences savePrefs = getSharedPreferences("SAVE_GAME_DE", MODE_PRIVATE);
        if (savePrefs.getBoolean("continue", false)) {
            // The saved index is clamped to the last picture. With 30 pictures, a saved 40 resumes
            // at 29.
            imageIndex = Math.min(savePrefs.getInt("imageIndex", 0), images.length - 1);
            // A saved game without a stored money value starts with the same 10 points as a new
            // one.
            money = savePrefs.getInt("money", 10);
        } else {
            imageIndex = 0;
            money = 10;
        }
        showBoard();
    }

    @Override
    public void onPause() {
        // This runs on every pause, including when the end screen replaces this one, and always
        // marks a game as saved.
        super.onPause();
        //Save Picture And Points So Home Can Offer Continue
        getSharedPreferences("SAVE_GAME_DE", MODE_PRIVATE).edit()
                .putInt("imageIndex", imageIndex)
                .putInt("money", money)
                .putBoolean("gameSaved", true)
                .apply();
    }

    /**
     * Shows the current picture, the points and progress texts, and a fresh board for its word.
     */
    private void showBoard() {
        // The lists are reset before any slot is built, so no hint or origin from an earlier word
        // remains.
        initCells();
        filledCount = 0;
        loadPicture(images[imageIndex]);
        moneyText.setText(getString(R.string.puntos) + ": " + money);
        guessText.setText(getString(R.string.correctas) + ":\n  " + imageIndex + "/" + images.length);
        currentWord = translateWord(images[imageIndex]);
        buildLetterButtons(currentWord);
        // translatedWord is set by translateWord two lines up, so this call must stay after it.
        buildAnswerLines(translatedWord);
    }

    public void showToast(Toast t, String text, int gravity, Point offset) {
        t.setText(text);
        t.setGravity(gravity, offset.x, offset.y);
        t.show();
    }

    /**
     * Resets the per-slot lists to 50 entries, more than any word has slots, since the check
     * listener calls this before the next word is known. Index 0 is unused.
     */
    public void initCells() {
        cellCoords = new ArrayList<>();
        revealed = new ArrayList<>();
        // 50 entries cover slot positions 1 to 49. Index 0 is never used because positions start
        // at 1.
        for (int i = 0; i < 50; i++) {
            cellCoords.add(new Point(0, 0));
            revealed.add(Boolean.FALSE);
        }
    }

    /**
     * Full-screen in-house ad, shown when an interstitial is due but none is loaded.
     */
    public void showAdDialog() {
        Dialog adDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.dialog_ad);
        // Not cancelable, so only the cancel button closes it.
        adDialog.setCancelable(false);
        //Setup Web View
        WebView myWebView = adDialog.findViewById(R.id.miad_fullscreen);
        GameUtils.setupWebView(myWebView, true, false, 0, "https://app.wordgame.example/AD/ad_LL_v_home.php");
        Button buttonCancel = adDialog.findViewById(R.id.boton_cancelar);
        // The cancel button's listener gets the dialog it must close.
        buttonCancel.setOnClickListener(new DialogCloseListener(this, adDialog));
        adDialog.show();
    }

    public void loadPicture(String imageName) {
        // The picture name must equal a drawable resource name; getIdentifier returns 0 when none
        // does.
        questionImage.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
    }

    /**
     * Maps a picture name to its German word (same index in R.array.words_de as in
     * R.array.pictures). Sets translatedWord to the display form and returns the tile form, one
     * character per slot.
     */
    public String translateWord(String imageName) {
        String[] words = getResources().getStringArray(R.array.words_de);
        // imageName must be in images. Otherwise indexOf gives -1 and the array access throws.
        translatedWord = words[Arrays.asList(images).indexOf(imageName)];
        // Spaces are dropped for the tiles. For example, "ICE BEAR" becomes "ICEBEAR", which is 7
        // tiles.
        return translatedWord.replace(" ", "");
    }

    /**
     * Shuffles the word's letters into tile rows of up to 6. Each tile knows its row and child
     * as a Point, so a returned letter goes back to the same tile.
     */
    public void buildLetterButtons(String word) {
        List<String> letters = new ArrayList<>();
        for (char c : word.toCharArray()) {
            letters.add(Character.toString(c));
        }
        // Only the tray order is shuffled; the answer is compared against currentWord in word
        // order.
        Collections.shuffle(letters);
        letterLines = newRows(findViewById(R.id.letter_layout), letters.size());
        for (int i = 0; i < letters.size(); i++) {
            // i / 6 gives the row and i % 6 the child. The eighth letter (i = 7) goes to row 1,
            // child 1.
            Button tile = newCell(letterLines[i / 6], letters.get(i));
            tile.setBackgroundResource(R.drawable.menu_button);
            tile.setTextColor(ContextCompat.getColor(this, R.color.white));
            tile.setOnTouchListener(new LetterTouchListener(this, tile, new Point(i / 6, i % 6)));
        }
    }

    /**
     * Builds one empty slot per letter of the display word (spaces skip), in rows of up to 6.
     * Each slot returns its letter through its 1-based position.
     */
    public void buildAnswerLines(String display) {
        // Spaces are skipped, so the slot count equals the number of tiles built from the same
        // word.
        int slots = display.replace(" ", "").length();
        answerLines = newRows(findViewById(R.id.answer_layout), slots);
        for (int i = 0; i < slots; i++) {
            Button slot = newCell(answerLines[i / 6], "");
            slot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            slot.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            // Earlier rows already hold 6 slots each, so the position is i + 1. For example, i = 8
            // gives 6 + 3 = 9.
            slot.setOnTouchListener(new LetterReturnTouchListener(this, slot, computeSlot(i / 6, i % 6)));
        }
    }

    /**
     * Returns the position-th Button (1-based) of the rows, reading row by row.
     */
    public Button getButtonAt(LinearLayout[] lines, int position) {
        for (LinearLayout line : lines) {
            // With rows of 6 and 3 children, position 8 returns child index 1 of the second row. A
            // position past the total returns null.
            if (position <= line.getChildCount()) {
                return (Button) line.getChildAt(position - 1);
            }
            position -= line.getChildCount();
        }
        return null;
    }

    /**
     * 1-based flat position of answerLines[line].getChildAt(child), counting earlier rows first.
     */
    public int computeSlot(int line, int child) {
        int position = child + 1;
        for (int i = 0; i < line; i++) {
            // This sums the live child counts of earlier rows, so it is correct only once those
            // rows are filled.
            position += answerLines[i].getChildCount();
        }
        return position;
    }

    /**
     * Clears the container and fills it with enough horizontal rows for the given cells.
     */
    private LinearLayout[] newRows(LinearLayout container, int cells) {
        container.removeAllViews();
        // Integer ceiling of cells / 6. For example, 13 cells need 3 rows, and 0 cells give no
        // rows.
        LinearLayout[] rows = new LinearLayout[(cells + 5) / 6];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new LinearLayout(this);
            rows[i].setOrientation(LinearLayout.HORIZONTAL);
            rows[i].setGravity(Gravity.CENTER_HORIZONTAL);
            container.addView(rows[i]);
        }
        return rows;
    }

    /**
     * Adds a square letter button, a seventh of the screen width, to the row.
     */
    private Button newCell(LinearLayout row, String text) {
        // A seventh of the width leaves room for six cells and their 2 px margins in one row.
        int size = SoundManager.getScreenSize().x / 7;
        Button cell = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(2, 2, 2, 2);
        cell.setLayoutParams(params);
        cell.setPadding(0, 0, 0, 0);
        cell.setTextSize(20);
        cell.setText(text);
        row.addView(cell);
        return cell;
    }
}
