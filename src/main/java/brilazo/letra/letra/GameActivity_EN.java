package brilazo.letra.letra;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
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
import app.game.AnswerCheckTouchListener;
import app.game.EnHintTouchListener;
import app.game.EnImageToggleTouchListener;
import app.game.GameEnDismissListener;
import app.game.GameEnLetterTouchListener;
import app.game.SoundManager;
import app.game.TileDragTouchListener;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * English game screen: shows a picture, deals the letters of its English word as tray tiles and
 * lets the player fill the answer slots. The listeners in app.game do the playing; this screen
 * builds the board they read and saves the picture and points for "Continue".
 */
public class GameActivity_EN extends AppCompatActivity {

    // Tiles per row, in the tray and in the answer area
    private static final int TILES_PER_ROW = 6;
    // Size of the slot lists; above the longest word, since initTiles runs before the next word is known
    private static final int TILE_CAPACITY = 50;
    // Page shown by the in-house ad dialog (same page as the home screens)
    private static final String AD_URL = "https://app.ads-host.example/AD/ad_LL_v_home.php";

    //Create Global Variables
    public LinearLayout[] answerLines, letterLines; //Answer slot rows, tray tile rows
    public ArrayList<Point> tilePositions; //Tray origin (line, child) of the letter in slot p (1-based)
    public ArrayList<Boolean> revealed; //TRUE = slot p was filled by a hint
    public int filledCount; //Number of filled answer slots
    public String currentWord, currentAnswer; //Tile form, display form
    public int currentImageIndex; //Index of the current picture in imageNames
    public String[] imageNames; //Picture names in play order
    public int money, tipCost; //Points, hint price
    public TextView moneyText, guessText; //Points text, progress text
    public Toast toast;
    public InterstitialAd interstitialAd;
    public Bundle adExtras;
    public Button checkButton, tipButton; //Buttons
    public ImageView questionImage;
    public LinearLayout mainLayout;
    public boolean zoomed = false; //TRUE while the picture is enlarged

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        //Lock Orientation to Portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Set Background
        getWindow().getDecorView().setBackgroundResource(R.drawable.fondo);
        //Initialize Sounds (the listeners play all four)
        SoundManager.loadSounds(this, new String[]{"click", "correct", "wrong", "tip"});

        //Reused toast and the interstitial ad, loaded once here
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        interstitialAd = new InterstitialAd(this);
        adExtras = new Bundle();
        // The first interstitial is requested once here. The check listener shows it, or requests
        // another, on every third picture.
        GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, adExtras, interstitialAd);

        //Initialize views and wire the listeners
        mainLayout = findViewById(R.id.main_layout);
        questionImage = findViewById(R.id.question_image);
        // On the ImageView itself: the toggle hit-tests the touch against the image matrix.
        questionImage.setOnTouchListener(new EnImageToggleTouchListener(this));
        moneyText = findViewById(R.id.points_text);
        guessText = findViewById(R.id.progress_text);
        tipButton = findViewById(R.id.tip_button);
        tipButton.setOnTouchListener(new EnHintTouchListener(this));
        checkButton = findViewById(R.id.check_button);
        // The check listener dims this background; mutate() keeps that off the other menu_button views.
        checkButton.getBackground().mutate();
        // The check listener changes this button's alpha, which is why the background is mutated
        // first.
        checkButton.setOnTouchListener(new AnswerCheckTouchListener(this));

        imageNames = getResources().getStringArray(R.array.pictures);
        tipCost = 5;
        // Resume when the home screen asked to continue.
        SharedPreferences savedGame = getSharedPreferences("SAVE_GAME_EN", MODE_PRIVATE);
        if (savedGame.getBoolean("continue", false)) {
            // The saved index is clamped to the last picture. With 20 names, a saved 25 resumes at
            // 19.
            currentImageIndex = Math.min(savedGame.getInt("imageIndex", 0), imageNames.length - 1);
            money = savedGame.getInt("money", 10);
        } else {
            currentImageIndex = 0;
            money = 10;
        }

        //Build the first board
        initTiles();
        filledCount = 0;
        loadPicture(imageNames[currentImageIndex]);
        // toEnglish also sets currentAnswer, which setupAnswerLines reads two lines below.
        currentWord = toEnglish(imageNames[currentImageIndex]);
        setupLetterButtons(currentWord);
        setupAnswerLines(currentAnswer);
        moneyText.setText(getString(R.string.puntos) + ": " + money);
        // This shows the solved count, so a new game shows "0/N" where N is the number of
        // pictures.
        guessText.setText(getString(R.string.correctas) + ":\n  " + currentImageIndex + "/" + imageNames.length);
    }

    @Override
    public void onPause() {
        // Runs on every pause, so the saved index and points follow the player even when the
        // screen closes mid-word.
        super.onPause();
        // Saves the picture and the points; "gameSaved" makes the home screen offer Continue.
        getSharedPreferences("SAVE_GAME_EN", MODE_PRIVATE).edit()
                .putInt("imageIndex", currentImageIndex)
                .putInt("money", money)
                .putBoolean("gameSaved", true)
                .apply();
    }

    // -------------------- Toasts --------------------
    public void showToast(Toast t, String text, int gravity, Point offset) {
        t.setText(text);
        t.setGravity(gravity, offset.x, offset.y);
        t.show();
    }

    // The reward listener calls this name; it behaves like showToast.
    public void showCustomToast(Toast t, String text, int gravity, Point offset) {
        // Both names behave the same, so either one reuses the single toast.
        showToast(t, text, gravity, offset);
    }

    // -------------------- Board --------------------
    /**
     * Resets the slot lists to a fixed size; index 0 is unused, slots are numbered from 1.
     */
    public void initTiles() {
        tilePositions = new ArrayList<>();
        revealed = new ArrayList<>();
        // 50 entries give valid slot positions 1 to 49. A word needs fewer than 50 letters.
        for (int i = 0; i < TILE_CAPACITY; i++) {
            tilePositions.add(new Point(0, 0));
            revealed.add(Boolean.FALSE);
        }
    }

    public void loadPicture(String imageName) {
        // The name must match a drawable; getIdentifier returns 0 when no resource has that name.
        questionImage.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
    }

    /**
     * Returns the English word of the picture in tile form (no spaces) and sets currentAnswer, the
     * display form the answer lines are built from.
     */
    public String toEnglish(String imageName) {
        String[] words = getResources().getStringArray(R.array.words_en);
        // imageName must appear in imageNames. Otherwise indexOf returns -1 and the array access
        // throws.
        currentAnswer = words[Arrays.asList(imageNames).indexOf(imageName)];
        // Spaces are dropped for tile form. For example, "ICE BEAR" gives "ICEBEAR", which is 7
        // tiles.
        return currentAnswer.replace(" ", "");
    }

    /**
     * Deals the letters of the word, shuffled, into tray rows; each tile knows its (line, child).
     */
    public void setupLetterButtons(String word) {
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < word.length(); i++) {
            letters.add(Character.toString(word.charAt(i)));
        }
        // The shuffle affects only the tray. The check reads the slots, not the tiles.
        Collections.shuffle(letters);
        letterLines = newRows(findViewById(R.id.letter_layout), letters.size());
        for (int i = 0; i < letters.size(); i++) {
            Button tile = newTile(letters.get(i));
            // The listener keeps the tile's (line, child). For example, i = 7 gives (1, 1).
            tile.setOnTouchListener(new TileDragTouchListener(this, tile, new Point(i / TILES_PER_ROW, i % TILES_PER_ROW)));
            // The row exists because newRows made enough rows for letters.size() tiles.
            letterLines[i / TILES_PER_ROW].addView(tile);
        }
    }

    /**
     * Builds one empty slot per letter of the answer; each slot knows its 1-based position.
     */
    public void setupAnswerLines(String answer) {
        // Spaces are skipped, so the slot count matches the tile count from the same answer.
        int count = answer.replace(" ", "").length();
        answerLines = newRows(findViewById(R.id.answer_layout), count);
        for (int i = 0; i < count; i++) {
            Button slot = newTile("");
            // Rows before this one are complete, so the position counts them as they are.
            slot.setOnTouchListener(new GameEnLetterTouchListener(this, slot,
                    computeTileIndex(i / TILES_PER_ROW, i % TILES_PER_ROW)));
            answerLines[i / TILES_PER_ROW].addView(slot);
        }
    }

    /**
     * Returns the position-th button (1-based), counting the rows' children in reading order.
     */
    public Button buttonAt(LinearLayout[] lines, int position) {
        for (LinearLayout line : lines) {
            // With rows of 6 and 2 children, position 7 returns the first child of the second row.
            if (position <= line.getChildCount()) {
                return (Button) line.getChildAt(position - 1);
            }
            position -= line.getChildCount();
        }
        // Reached only when position exceeds the total number of children.
        return null;
    }

    // 1-based flat position of answerLines[line].getChildAt(child)
    public int computeTileIndex(int line, int child) {
        int position = child + 1;
        for (int k = 0; k < line; k++) {
            position += answerLines[k].getChildCount();
        }
        return position;
    }

    // Clears the container and adds enough horizontal rows for count tiles
    private LinearLayout[] newRows(LinearLayout container, int count) {
        container.removeAllViews();
        // Integer ceiling. For example, 7 tiles need 2 rows, and 0 tiles give none.
        LinearLayout[] rows = new LinearLayout[(count + TILES_PER_ROW - 1) / TILES_PER_ROW];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new LinearLayout(this);
            rows[i].setOrientation(LinearLayout.HORIZONTAL);
            rows[i].setGravity(Gravity.CENTER);
            container.addView(rows[i]);
        }
        return rows;
    }

    // A square letter button for the tray or the answer area
    private Button newTile(String text) {
        float density = getResources().getDisplayMetrics().density;
        // 48 dp in pixels. At density 2.0 this gives a 96 px tile with 4 px margins.
        int size = (int) (48 * density);
        int margin = (int) (2 * density);
        Button tile = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // The margin lets the background show between neighbouring tiles
        params.setMargins(margin, margin, margin, margin);
        tile.setLayoutParams(params);
        tile.setPadding(0, 0, 0, 0);
        tile.setTextSize(20);
        tile.setTextColor(ContextCompat.getColor(this, R.color.white));
        tile.setBackgroundResource(R.drawable.menu_button);
        tile.setText(text);
        return tile;
    }

    // -------------------- Ad dialog --------------------
    /**
     * Full-screen in-house ad, shown when an interstitial is due but none is loaded.
     */
    public void showAdDialog() {
        Dialog adDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.dialog_ad);
        GameUtils.setupWebView(adDialog.findViewById(R.id.miad_fullscreen), true, false, 0, AD_URL);
        // The dismiss listener receives this dialog and closes it.
        adDialog.findViewById(R.id.boton_cancelar).setOnClickListener(new GameEnDismissListener(this, adDialog));
        adDialog.show();
    }
}
