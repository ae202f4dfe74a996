package brilazo.letra.letra;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import app.game.GameItCheckAnswerListener;
import app.game.GameItDismissListener;
import app.game.GameItPlaceLetterListener;
import app.game.GameItReturnLetterListener;
import app.game.ItHintTouchListener;
import app.game.ItImageToggleTouchListener;
import app.game.SoundManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Game screen for the Italian build: one picture at a time, its word's letters shuffled into tile
 * rows and one empty answer slot per letter. The listeners in app.game do the playing; this class
 * builds the rows they work on, so every member they use is public.
 */
public class GameActivity_IT extends AppCompatActivity {

    // Points at the start of a new game and the price of one hint
    private static final int START_MONEY = 10;
    private static final int TIP_COST = 5;
    // Tiles per row in the tray
    private static final int TILES_PER_ROW = 6;
    // Fixed size of the tracking lists, above the longest word plus one
    private static final int TRACK_SIZE = 50;

    //Game State
    public int filledCount; //filled answer slots
    public String answer; //solution letters, no spaces
    public String translation; //word as displayed, answer rows are built from it
    public String[] images; //picture names in play order
    public int currentImage; //index into images
    public int money;
    public int tipCost = TIP_COST;
    public boolean zoomed = false; //true while the picture is enlarged

    //Rows of answer slots and of tray tiles
    public LinearLayout[] answerLines;
    public LinearLayout[] letterLines;
    // 1-based slot number -> Point(tray row, tile) its letter came from
    public ArrayList<Point> cellPositions;
    // 1-based slot number -> true when a hint locked the slot
    public ArrayList<Boolean> revealed;

    //Views
    public TextView moneyText, guessText; //Text Views
    public Button checkAnswerButton, tipButton; //Buttons
    public ImageView questionImage;
    public LinearLayout mainLayout;

    //Ads and messages
    public InterstitialAd interstitialAd;
    public Bundle adExtras;
    public Toast toast;

    // Words in the same order as images, from R.array.words_it
    private String[] words;
    private Typeface font;
    private LinearLayout answerLayout, letterLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the game layout with every other language.
        setContentView(R.layout.activity_game);
        //Lock Orientation to Portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Set Background
        getWindow().getDecorView().setBackgroundResource(R.drawable.fondo);
        //Initialize Sounds; playSound throws for a name not loaded here
        SoundManager.loadSounds(this, new String[]{"click", "correct", "wrong", "tip"});

        // A toast exists from the start, so the first showToast call has one to cancel.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        //Initialize Ads: one interstitial is requested now, the listeners request the next ones
        interstitialAd = new InterstitialAd(this);
        adExtras = new Bundle();
        GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, adExtras, interstitialAd);

        images = getResources().getStringArray(R.array.pictures);
        // words must match pictures in length and order; translateName looks a word up by the
        // picture's index.
        words = getResources().getStringArray(R.array.words_it);
        // Loaded before setupLetters and setupAnswerLines run, because newCell reads this field.
        font = Typeface.createFromAsset(getAssets(), "fonts/Primaria.ttf");

        //Initialize Views
        mainLayout = findViewById(R.id.main_layout);
        questionImage = findViewById(R.id.question_image);
        answerLayout = findViewById(R.id.answer_layout);
        letterLayout = findViewById(R.id.letter_layout);
        moneyText = findViewById(R.id.points_text);
        moneyText.setTypeface(font);
        guessText = findViewById(R.id.progress_text);
        guessText.setTypeface(font);
        checkAnswerButton = findViewById(R.id.check_button);
        checkAnswerButton.setTypeface(font);
        tipButton = findViewById(R.id.tip_button);
        tipButton.setTypeface(font);

        //Attach Listeners
        checkAnswerButton.setOnTouchListener(new GameItCheckAnswerListener(this));
        tipButton.setOnTouchListener(new ItHintTouchListener(this));
        questionImage.setOnTouchListener(new ItImageToggleTouchListener(this));

        // The home screen writes "continue": true resumes the saved picture and points, false
        // starts a new game.
        SharedPreferences savePrefs = getSharedPreferences("SAVE_GAME_IT", MODE_PRIVATE);
        if (savePrefs.getBoolean("continue", false)) {
            // Clamped to the last picture: a saved index of 120 with 100 pictures resumes at 99.
            currentImage = Math.min(savePrefs.getInt("imageIndex", 0), images.length - 1);
            // A save without points starts with START_MONEY, as a new game does.
            money = savePrefs.getInt("money", START_MONEY);
        } else {
            currentImage = 0;
            money = START_MONEY;
        }

        //Show the first picture
        initTrackingLists();
        filledCount = 0;
        showPicture(images[currentImage]);
        // Must run before setupAnswerLines, which is given the translation field this call sets.
        answer = translateName(images[currentImage]);
        setupLetters(answer);
        setupAnswerLines(translation);
        GameUtils.appendAndSetText(new StringBuilder().append(getString(R.string.puntos)).append(": "),
                money, moneyText);
        // currentImage doubles as the number of solved pictures, so index 3 of 100 reads 3/100.
        GameUtils.appendAndSetText(new StringBuilder().append(getString(R.string.correctas))
                .append(":\n  ").append(currentImage).append("/"), images.length, guessText);
    }

    @Override
    public void onPause() {
        // Runs on every pause, mid-word too. Only the index and points are kept, so a resumed game
        // shows the same picture with a fresh shuffle and empty slots.
        super.onPause();
        // Saves the unsolved picture and the points; "gameSaved" makes the home screen show
        // Continue. EndActivity_IT clears the file when the game is done.
        getSharedPreferences("SAVE_GAME_IT", MODE_PRIVATE).edit()
                .putInt("imageIndex", currentImage)
                .putInt("money", money)
                .putBoolean("gameSaved", true)
                .apply();
    }

    /**
     * Shows text in a new toast placed by gravity and offset; the toast passed in (the field's
     * value, maybe null) is cancelled and the new one is kept in the toast field.
     */
    public void showToast(Toast t, String text, int gravity, Point offset) {
        // Cancelled first so the old message does not linger under the new one.
        if (t != null) {
            t.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, offset.x, offset.y);
        toast.show();
    }

    /**
     * Full-screen web ad, shown after every third picture when no interstitial is ready; only its
     * cancel button closes it.
     */
    public void showAdDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ad);
        // The back key does not close it.
        dialog.setCancelable(false);
        WebView miAD = dialog.findViewById(R.id.miad_fullscreen);
        GameUtils.setupWebView(miAD, true, false, 0, "https://ads.example/AD/ad_LL_v_home.php");
        Button cancelButton = dialog.findViewById(R.id.boton_cancelar);
        cancelButton.setOnClickListener(new GameItDismissListener(this, dialog));
        dialog.show();
    }

    // Puts the drawable named like the picture into questionImage.
    public void showPicture(String imageName) {
        // getIdentifier gives 0 when no drawable has this name.
        questionImage.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
    }

    /**
     * Returns the Italian word for the picture as tiles (no spaces) and sets translation to the
     * displayed form; the word sits at the picture's index in R.array.words_it.
     */
    public String translateName(String imageName) {
        // indexOf gives -1 for a name not in images, and words[-1] then throws. A name listed
        // twice always gets the word at its first place.
        translation = words[Arrays.asList(images).indexOf(imageName)];
        // Only spaces are removed, so "gatto nero" gives the 9 tiles of "gattonero" and any other
        // mark stays a tile.
        return translation.replace(" ", "");
    }

    /**
     * Rebuilds the tray: the answer's letters shuffled, TILES_PER_ROW tiles a row, each tile with
     * its place listener and Point(row, tile).
     */
    public void setupLetters(String answer) {
        // Clears the previous word's tiles before the new rows are added.
        letterLayout.removeAllViews();
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < answer.length(); i++) {
            letters.add(Character.toString(answer.charAt(i)));
        }
        // The shuffle may leave the letters in word order.
        Collections.shuffle(letters);
        // Rows are rounded up: 9 letters make (9 + 5) / 6 = 2 rows, and an empty answer makes
        // none.
        letterLines = new LinearLayout[(letters.size() + TILES_PER_ROW - 1) / TILES_PER_ROW];
        for (int line = 0; line < letterLines.length; line++) {
            letterLines[line] = newRow(letterLayout);
            // The last row takes what is left: with 9 letters, row 0 holds tiles 0-5 and row 1
            // holds 6-8.
            for (int child = 0; child < TILES_PER_ROW && line * TILES_PER_ROW + child < letters.size(); child++) {
                Button tile = newCell(letterLines[line], letters.get(line * TILES_PER_ROW + child));
                tile.setBackgroundResource(R.drawable.menu_button);
                tile.setTextColor(ContextCompat.getColor(this, R.color.white));
                tile.setOnTouchListener(new GameItPlaceLetterListener(this, tile, new Point(line, child)));
            }
        }
    }

    /**
     * Rebuilds the answer rows: one row per word of translation, one empty slot per letter, each
     * with its return listener and 1-based position.
     */
    public void setupAnswerLines(String translation) {
        answerLayout.removeAllViews();
        // trim and the " +" pattern keep runs of spaces from making empty rows. An empty
        // translation still gives one row with no slots.
        String[] parts = translation.trim().split(" +");
        answerLines = new LinearLayout[parts.length];
        int pos = 0;
        for (int line = 0; line < parts.length; line++) {
            answerLines[line] = newRow(answerLayout);
            for (int i = 0; i < parts[line].length(); i++) {
                Button slot = newCell(answerLines[line], "");
                // pos runs on across rows, so slots are numbered 1 to answer.length(). For "gatto
                // nero", row 0 holds 1-5 and row 1 holds 6-9.
                pos++;
                slot.setOnTouchListener(new GameItReturnLetterListener(this, slot, pos));
            }
        }
    }

    // Resets both lists to TRACK_SIZE entries; it runs before answer changes, so the size is fixed.
    public void initTrackingLists() {
        cellPositions = new ArrayList<>();
        revealed = new ArrayList<>();
        // Index 0 is never a slot number. Each entry gets its own Point, so changing one leaves
        // the others alone.
        for (int i = 0; i < TRACK_SIZE; i++) {
            cellPositions.add(new Point(0, 0));
            revealed.add(Boolean.FALSE);
        }
    }

    // 1-based flat position of answer slot (line, child) in reading order.
    public int computeCellIndex(int line, int child) {
        // Adds the slots of every row above: with a first row of 5, (1, 2) gives 3 + 5 = 8, the
        // position getButtonAt takes.
        int index = child + 1;
        for (int k = 0; k < line; k++) {
            index += answerLines[k].getChildCount();
        }
        return index;
    }

    /**
     * The pos-th Button (1-based) in reading order across lines, hidden tiles included; pos 0,
     * which comes only when no slot was free, gives the first one.
     */
    public Button getButtonAt(LinearLayout[] lines, int pos) {
        int count = 0;
        for (LinearLayout line : lines) {
            for (int child = 0; child < line.getChildCount(); child++) {
                count++;
                if (count >= pos) {
                    return (Button) line.getChildAt(child);
                }
            }
        }
        // Reached only when pos is above the number of buttons, or the rows hold none.
        return null;
    }

    // Adds a horizontal row to the container.
    private LinearLayout newRow(LinearLayout container) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(row, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    // Adds a 40dp square Button with the text to the row, a 2dp margin all round.
    private Button newCell(LinearLayout row, String text) {
        // Sizes are in dp: at density 3 a cell is 120 px square with a 6 px margin. The int cast
        // truncates, so density 1.5 gives 60 px and 3 px.
        float density = getResources().getDisplayMetrics().density;
        Button cell = new Button(this);
        cell.setText(text);
        // Text size is in sp.
        cell.setTextSize(20);
        cell.setTypeface(font);
        // No padding, so the letter fits; a row of seven cells, margins included, still fits the screen
        cell.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density));
        int margin = (int) (2 * density);
        params.setMargins(margin, margin, margin, margin);
        row.addView(cell, params);
        return cell;
    }
}
