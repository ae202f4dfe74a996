package app.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_FR;

/**
 * Touch handler for one answer slot; the index ties it to the slot whose position is in
 * cellPoints and whose state is in revealed.
 */
public class FrTileReturnListener implements View.OnTouchListener {
    public final GameActivity_FR game;
    public final Button button;
    public final int index;

    /**
     * index selects this slot's entries in both cellPoints and revealed.
     */
    public FrTileReturnListener(GameActivity_FR game, Button button, int index) {
        this.game = game;
        this.button = button;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // DOWN and MOVE both act, so a finger sliding onto a filled slot also sends its letter
        // back.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a non-empty slot not locked by a hint gives up its letter; once emptied,
            // repeated MOVE events cannot copy it twice.
            if (!GameUtils.hasText(button, "") && game.revealed.get(index).equals(false)) {
                // cellPoints x picks the row in letterLines and y the child within that row.
                Button tempButton = (Button)game.letterLines[game.cellPoints.get(index).x].getChildAt(game.cellPoints.get(index).y);
                String letter = button.getText().toString();
                // The tray tile at the slot's recorded origin is made visible and given the letter
                // again.
                tempButton.setVisibility(View.VISIBLE);
                tempButton.setText(letter);
                SoundManager.playSound(game.getApplicationContext(), "click");
                // Clearing the text makes the emptiness check fail on the next event for this
                // slot.
                button.setText("");
                // Each returned letter frees one slot.
                game.filledCount--;
            }
        }
        // Returning false leaves the event unconsumed so the button keeps its normal press
        // handling.
        return false;
    }
}
