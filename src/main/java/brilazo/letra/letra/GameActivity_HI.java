package brilazo.letra.letra;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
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
import app.game.AnswerHiTouchListener;
import app.game.GameDialogDismissListener;
import app.game.HintTouchListener;
import app.game.ImageTouchListener;
import app.game.LetterHiTouchListener;
import app.game.LetterReturnHiTouchListener;
import app.game.SoundManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Game screen for the Hindi game. Every member the app.game listeners touch is public, since they
 * live in another package. A Hindi word is split per UTF-16 char (as the listeners do with charAt),
 * so every char, matras included, gets its own tile and its own answer slot.
 */
public class GameActivity_HI extends AppCompatActivity {

    // Tile rows hold at most this many letters.
    private static final int TILES_PER_ROW = 6;
    // Fixed size of positions and revealedFlags, above the longest word + 1 (initPositions runs
    // before the new word is set).
    private static final int MAX_SLOTS = 50;

    //Create Global Variables
    public int filledCount; // Number of placed letters (0..word length)
    public String currentWord, translatedWord; // Tile form (no spaces) and display word
    public String[] images; // Picture names in play order
    public int currentImage; // 0-based index into images
    public LinearLayout[] answerLines, letterLines; // Rows of answer slots and of letter tiles
    public ArrayList<Point> positions = new ArrayList<>(); // 1-based slot -> source tile (row, child)
    public ArrayList<Boolean> revealedFlags = new ArrayList<>(); // 1-based slot -> locked by a hint
    public int money = 10, tipCost = 5; // Points and hint price
    public TextView moneyText, guessText; // Text Views
    public Button checkButton, tipButton; // Buttons
    public ImageView questionImage;
    public LinearLayout mainLayout;
    public boolean zoomed = false; // True while the picture is enlarged
    public InterstitialAd interstitialAd;
    public Bundle adExtras;
    public Toast toast;

    private String[] words;
    private LinearLayout answerLayout, letterLayout;
    private SharedPreferences saveGamePrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        //Lock Orientation to Portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Set Background
        getWindow().getDecorView().setBackgroundResource(R.drawable.fondo);
        // The home screen loads only "click"; loadSounds replaces the map, so all four go here.
        SoundManager.loadSounds(this, new String[]{"click", "correct", "wrong", "tip"});

        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        interstitialAd = new InterstitialAd(this);
        adExtras = new Bundle();
        GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, adExtras, interstitialAd);

        images = getResources().getStringArray(R.array.pictures);
        words = getResources().getStringArray(R.array.words_hi);

        mainLayout = findViewById(R.id.main_layout);
        answerLayout = findViewById(R.id.answer_layout);
        letterLayout = findViewById(R.id.letter_layout);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Primaria.ttf");
        moneyText = findViewById(R.id.points_text);
        moneyText.setTypeface(font);
        guessText = findViewById(R.id.progress_text);
        guessText.setTypeface(font);

        // The layout gives both buttons the menu_button background, which the listeners dim.
        checkButton = findViewById(R.id.check_button);
        checkButton.setTypeface(font);
        checkButton.setOnTouchListener(new AnswerHiTouchListener(this));
        tipButton = findViewById(R.id.tip_button);
        tipButton.setTypeface(font);
        tipButton.setOnTouchListener(new HintTouchListener(this));
        questionImage = findViewById(R.id.question_image);
        questionImage.setOnTouchListener(new ImageTouchListener(this));

        // "continue" is written by HomeActivity_HI: true for Continue, false for Play.
        saveGamePrefs = getSharedPreferences("SAVE_GAME_HI", MODE_PRIVATE);
        if (saveGamePrefs.getBoolean("continue", false)) {
            currentImage = saveGamePrefs.getInt("imageIndex", 0);
            money = saveGamePrefs.getInt("money", 10);
        } else {
            currentImage = 0;
            money = 10;
        }
        startPicture();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves where the player is, so Continue on the home screen resumes here.
        saveGamePrefs.edit()
                .putInt("imageIndex", currentImage)
                .putInt("money", money)
                .putBoolean("gameSaved", true)
                .apply();
    }

    /**
     * Shows the current picture with fresh tiles and slots, the points and the progress.
     */
    private void startPicture() {
        moneyText.setText(getString(R.string.puntos) + ": " + money);
        guessText.setText(getString(R.string.correctas) + ":\n  " + currentImage + "/" + images.length);
        showPicture(images[currentImage]);
        initPositions();
        filledCount = 0;
        currentWord = translateWord(images[currentImage]);
        buildLetterButtons(currentWord);
        buildAnswerLines(translatedWord);
    }

    /**
     * Shows the text at the gravity and offset; a null toast is replaced by a new one, which is
     * kept in the toast field.
     */
    public void showToast(Toast t, String text, int gravity, Point offset) {
        if (t == null) {
            t = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        }
        t.setText(text);
        t.setGravity(gravity, offset.x, offset.y);
        t.show();
        toast = t;
    }

    /**
     * Full-screen web ad shown in place of an interstitial that is not loaded yet.
     */
    public void showAdDialog() {
        Dialog adDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.dialog_ad);
        adDialog.setCancelable(false);
        WebView myWebView = adDialog.findViewById(R.id.miad_fullscreen);
        GameUtils.setupWebView(myWebView, true, false, 0,
                "https://app.studio.example/AD/ad_LL_v_home.php");
        Button boton = adDialog.findViewById(R.id.boton_cancelar);
        boton.setOnClickListener(new GameDialogDismissListener(this, adDialog));
        adDialog.show();
    }

    /**
     * Shows the drawable named like the picture.
     */
    public void showPicture(String imageName) {
        questionImage.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
    }

    /**
     * Sets translatedWord to the Hindi word of the picture and returns it without spaces, the
     * form the tiles and the check use.
     */
    public String translateWord(String imageName) {
        translatedWord = words[Arrays.asList(images).indexOf(imageName)];
        return translatedWord.replace(" ", "");
    }

    /**
     * One tile per char of the word, shuffled, in rows of TILES_PER_ROW. Each tile knows its
     * (row, child) place for the return listener.
     */
    public void buildLetterButtons(String word) {
        List<Character> chars = new ArrayList<>();
        for (char c : word.toCharArray()) {
            chars.add(c);
        }
        Collections.shuffle(chars);
        letterLayout.removeAllViews();
        letterLines = new LinearLayout[(chars.size() + TILES_PER_ROW - 1) / TILES_PER_ROW];
        for (int line = 0; line < letterLines.length; line++) {
            letterLines[line] = newRow();
            letterLayout.addView(letterLines[line]);
            for (int child = 0; child < TILES_PER_ROW && line * TILES_PER_ROW + child < chars.size(); child++) {
                Button tile = new Button(this);
                tile.setText(String.valueOf(chars.get(line * TILES_PER_ROW + child)));
                tile.setOnTouchListener(new LetterHiTouchListener(this, tile, new Point(line, child)));
                letterLines[line].addView(tile);
            }
        }
    }

    /**
     * One row per word of the display text, one empty slot per char (spaces excluded), numbered
     * from 1 in reading order.
     */
    public void buildAnswerLines(String display) {
        String[] parts = display.trim().split("\\s+");
        answerLayout.removeAllViews();
        answerLines = new LinearLayout[parts.length];
        int pos = 1;
        for (int line = 0; line < parts.length; line++) {
            answerLines[line] = newRow();
            answerLayout.addView(answerLines[line]);
            for (int i = 0; i < parts[line].length(); i++) {
                Button slot = new Button(this);
                slot.setText("");
                slot.setOnTouchListener(new LetterReturnHiTouchListener(this, slot, pos++));
                answerLines[line].addView(slot);
            }
        }
    }

    /**
     * Resets both per-slot lists to MAX_SLOTS entries (index = 1-based slot; 0 is unused).
     */
    public void initPositions() {
        positions.clear();
        revealedFlags.clear();
        for (int i = 0; i < MAX_SLOTS; i++) {
            positions.add(new Point(0, 0));
            revealedFlags.add(Boolean.FALSE);
        }
    }

    /**
     * 1-based flat slot number of child in answer row line.
     */
    public int computeSlot(int line, int child) {
        int slot = child + 1;
        for (int i = 0; i < line; i++) {
            slot += answerLines[i].getChildCount();
        }
        return slot;
    }

    /**
     * The pos-th Button (1-based) of the rows in reading order, invisible ones counted; null past
     * the end.
     */
    public Button getButtonAt(LinearLayout[] lines, int pos) {
        int count = 0;
        for (LinearLayout line : lines) {
            for (int i = 0; i < line.getChildCount(); i++) {
                if (++count == pos) {
                    return (Button) line.getChildAt(i);
                }
            }
        }
        return null;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }
}
