package brilazo.letra.letra;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import app.game.PtCheckTouchListener;
import app.game.PtDialogDismissListener;
import app.game.PtHintTouchListener;
import app.game.PtImageToggleListener;
import app.game.PtLetterTouchListener;
import app.game.PtReturnTileListener;
import app.game.SoundManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Game screen for the Portuguese build: shows a picture, lays out its word's letters as shuffled
 * tiles and empty answer cells, and saves the picture index and points to SAVE_GAME_PT. The
 * listeners in app.game do the game moves, so every member they use is public.
 */
public class GameActivity_PT extends AppCompatActivity {

    // Preço de uma dica
    public static final int TIP_COST = 5;
    // Tiles per tray row
    private static final int TILES_PER_LINE = 6;
    // Size of the cell lists; above the longest word plus one, as the cells are 1-based
    private static final int CELL_CAPACITY = 50;

    // Pontos e progresso
    public int money;
    public TextView moneyText;
    public TextView guessText;

    // Palavra atual: answer holds the tile letters, translation the word shown to the player
    public String answer;
    public String translation;
    // Letters in the answer cells, from 0 to answer.length()
    public int filledCount;

    // Imagens
    public String[] images;
    public int currentImage;
    public ImageView questionImage;
    // True while the picture is enlarged by PtImageToggleListener
    public boolean zoomed = false;

    // Linhas de letras e de respostas
    public LinearLayout mainLayout;
    public LinearLayout[] answerLines;
    public LinearLayout[] letterLines;
    // Index = 1-based answer cell; value = Point(line, child) of the tile its letter came from
    public ArrayList<Point> cellPositions;
    // Index = 1-based answer cell; true when a hint locked it
    public ArrayList<Boolean> revealed;

    // Botoes
    public Button checkButton;
    public Button tipButton;

    // Anuncios
    public InterstitialAd interstitialAd;
    public Bundle adExtras;

    public Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the Italian screen; the ids below come from it.
        setContentView(R.layout.activity_game);
        //Lock Orientation to Portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Set Background
        getWindow().getDecorView().setBackgroundResource(R.drawable.fondo);
        //Initialize Sounds
        SoundManager.loadSounds(this, new String[]{"click", "correct", "wrong", "tip"});

        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        // Load one interstitial now; PtCheckTouchListener shows it every third picture
        interstitialAd = new InterstitialAd(this);
        adExtras = new Bundle();
        GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, adExtras, interstitialAd);

        mainLayout = findViewById(R.id.main_layout);
        questionImage = findViewById(R.id.question_image);
        questionImage.setOnTouchListener(new PtImageToggleListener(this));

        // The font goes on the counters and buttons only; newCell does not set it on tiles or
        // cells.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Primaria.ttf");
        moneyText = findViewById(R.id.points_text);
        moneyText.setTypeface(face);
        guessText = findViewById(R.id.progress_text);
        guessText.setTypeface(face);

        checkButton = findViewById(R.id.check_button);
        checkButton.setTypeface(face);
        checkButton.setOnTouchListener(new PtCheckTouchListener(this));
        tipButton = findViewById(R.id.tip_button);
        tipButton.setTypeface(face);
        tipButton.setOnTouchListener(new PtHintTouchListener(this));

        images = getResources().getStringArray(R.array.pictures);

        // The home screen sets "continue" to true only for its continue button
        SharedPreferences savePrefs = getSharedPreferences("SAVE_GAME_PT", Context.MODE_PRIVATE);
        if (savePrefs.getBoolean("continue", false)) {
            // Used as saved, so it must be below images.length or images[currentImage] below
            // throws.
            currentImage = savePrefs.getInt("imageIndex", 0);
            // A save without points starts with 10, like a new game.
            money = savePrefs.getInt("money", 10);
        } else {
            currentImage = 0;
            money = 10;
        }

        moneyText.setText(getString(R.string.puntos) + ": " + money);
        // currentImage doubles as the number solved, so index 3 of 100 reads "3/100".
        guessText.setText(getString(R.string.correctas) + ":\n  " + currentImage + "/" + images.length);

        // First word, built the same way PtCheckTouchListener builds the next ones
        initCells();
        filledCount = 0;
        showPicture(images[currentImage]);
        answer = translateWord(images[currentImage]);
        setupLetterButtons(answer);
        setupAnswerLines(translation);
    }

    @Override
    public void onPause() {
        // Runs on every pause, mid-word too. Only the index and points are kept, so a resumed game
        // reshuffles the tiles and empties the cells.
        super.onPause();
        // Salvar o jogo; the home screen offers Continue while gameSaved is true
        SharedPreferences.Editor saveEditor = getSharedPreferences("SAVE_GAME_PT", Context.MODE_PRIVATE).edit();
        saveEditor.putInt("imageIndex", currentImage);
        saveEditor.putInt("money", money);
        saveEditor.putBoolean("gameSaved", true);
        saveEditor.apply();
    }

    /**
     * Shows text at gravity, moved by offset. A null toast is replaced by a new one, and the toast
     * used is kept in this.toast.
     */
    public void showToast(Toast t, String text, int gravity, Point offset) {
        if (t == null) {
            t = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        t.setText(text);
        t.setGravity(gravity, offset.x, offset.y);
        t.show();
        toast = t;
    }

    /**
     * Full-screen house ad, shown every third picture when no interstitial is loaded; only its
     * cancel button closes it.
     */
    public void showAdDialog() {
        final Dialog adDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.dialog_ad);
        // The back key does not close it.
        adDialog.setCancelable(false);

        WebView miAD = adDialog.findViewById(R.id.miad_fullscreen);
        GameUtils.setupWebView(miAD, true, false, 0, "https://ads.example/AD/ad_LL_v_home.php");

        Button cancelButton = adDialog.findViewById(R.id.boton_cancelar);
        cancelButton.setOnClickListener(new PtDialogDismissListener(this, adDialog));

        adDialog.show();
    }

    /**
     * Shows the drawable named like the picture.
     */
    public void showPicture(String imageName) {
        // getIdentifier gives 0 when no drawable has this name.
        questionImage.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
    }

    /**
     * Sets translation to the Portuguese word for the picture and returns its tile form, one
     * letter per cell and no spaces.
     */
    public String translateWord(String imageName) {
        // The array is read again on each call. A name not in it gives index -1 and the lookup
        // below throws, and a name listed twice gets its first place.
        int index = Arrays.asList(getResources().getStringArray(R.array.pictures)).indexOf(imageName);
        // words_pt must be in the same order as pictures.
        translation = getResources().getStringArray(R.array.words_pt)[index];
        // Only spaces go, so "bola azul" gives the 8 tiles of "bolaazul".
        return translation.replace(" ", "");
    }

    /**
     * Rebuilds the tray: the letters of answer shuffled into rows of TILES_PER_LINE tiles, each
     * tile knowing its Point(line, child).
     */
    public void setupLetterButtons(String answer) {
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < answer.length(); i++) {
            letters.add(Character.toString(answer.charAt(i)));
        }
        Collections.shuffle(letters);

        LinearLayout letterLayout = findViewById(R.id.letter_layout);
        letterLayout.removeAllViews();
        // Rounded up: 9 letters make 2 rows, and 0 letters make none.
        letterLines = new LinearLayout[(letters.size() + TILES_PER_LINE - 1) / TILES_PER_LINE];
        for (int line = 0; line < letterLines.length; line++) {
            letterLines[line] = newLine();
            // The last row takes the rest, so 9 letters give rows of 6 and 3.
            for (int child = 0; child < TILES_PER_LINE && line * TILES_PER_LINE + child < letters.size(); child++) {
                Button tile = newCell(letters.get(line * TILES_PER_LINE + child));
                tile.setOnTouchListener(new PtLetterTouchListener(this, tile, new Point(line, child)));
                letterLines[line].addView(tile);
            }
            letterLayout.addView(letterLines[line]);
        }
    }

    /**
     * Rebuilds the answer rows: one row per word of translation, one empty cell per letter, each
     * cell knowing its 1-based position.
     */
    public void setupAnswerLines(String translation) {
        // trim and " +" keep extra spaces from making empty rows. An empty translation gives one
        // row with no cells.
        String[] words = translation.trim().split(" +");
        LinearLayout answerLayout = findViewById(R.id.answer_layout);
        answerLayout.removeAllViews();
        answerLines = new LinearLayout[words.length];
        int pos = 0;
        for (int line = 0; line < words.length; line++) {
            answerLines[line] = newLine();
            for (int i = 0; i < words[line].length(); i++) {
                // pos runs on across rows, so cells are numbered 1 to answer.length(). For "bola
                // azul" that is 1-4, then 5-8.
                pos++;
                Button cell = newCell("");
                cell.setOnTouchListener(new PtReturnTileListener(this, cell, pos));
                answerLines[line].addView(cell);
            }
            answerLayout.addView(answerLines[line]);
        }
    }

    /**
     * Empties the cell lists for a new word: no tile recorded and no cell locked.
     */
    public void initCells() {
        cellPositions = new ArrayList<>();
        revealed = new ArrayList<>();
        for (int i = 0; i < CELL_CAPACITY; i++) {
            // Slot 0 stays unused, and each entry is its own Point.
            cellPositions.add(new Point(0, 0));
            revealed.add(Boolean.FALSE);
        }
    }

    /**
     * 1-based flat position of answer cell (line, child) in reading order.
     */
    public int computeButtonIndex(int line, int child) {
        // With a first row of 4 cells, (1, 2) gives 3 + 4 = 7.
        int index = child + 1;
        for (int i = 0; i < line; i++) {
            index += answerLines[i].getChildCount();
        }
        return index;
    }

    /**
     * The pos-th (1-based) button of the rows in reading order, hidden ones included; used for
     * both the answer rows and the tray.
     */
    public Button getButtonAt(LinearLayout[] lines, int pos) {
        int count = 0;
        for (int i = 0; i < lines.length; i++) {
            for (int j = 0; j < lines[i].getChildCount(); j++) {
                count++;
                // Exact match only: pos 0, or pos above the number of buttons, gives null, so
                // callers pass 1 to the total.
                if (count == pos) {
                    return (Button) lines[i].getChildAt(j);
                }
            }
        }
        return null;
    }

    // A centred horizontal row for tiles or answer cells
    private LinearLayout newLine() {
        LinearLayout line = new LinearLayout(this);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER);
        return line;
    }

    // A square letter button, sized so a row of seven fits the screen width
    private Button newCell(String letter) {
        // Integer division of the width by 7: a 1080 px screen gives 154 px cells, with no margin
        // between them.
        int size = getResources().getDisplayMetrics().widthPixels / (TILES_PER_LINE + 1);
        Button cell = new Button(this);
        cell.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // Both minimums are cleared in both forms, so the Button style's default minimum cannot
        // keep a cell larger than size.
        cell.setMinWidth(0);
        cell.setMinimumWidth(0);
        cell.setMinHeight(0);
        cell.setMinimumHeight(0);
        // No padding, so the letter fits in a small square.
        cell.setPadding(0, 0, 0, 0);
        cell.setText(letter);
        return cell;
    }
}
