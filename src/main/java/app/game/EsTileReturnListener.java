package app.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_ES;

/**
 * Taps on a filled answer slot of the Spanish game send its letter back to the tile recorded in
 * slotPositions.
 */
public class EsTileReturnListener implements View.OnTouchListener {
    private final GameActivity_ES activity;
    private final Button slot;
    private final int index;

    public EsTileReturnListener(GameActivity_ES activity, Button slot, int index) {
        this.activity = activity;
        this.slot = slot;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only slots flagged false in revealed can be emptied; others stay as they are.
            if (!GameUtils.hasText(slot, "") && activity.revealed.get(index).equals(false)) {
                Button tile;
                tile = (Button) activity.letterLines[activity.slotPositions.get(index).x].getChildAt(activity.slotPositions.get(index).y);
                String letter = slot.getText().toString();
                tile.setVisibility(View.VISIBLE);
                tile.setText(letter);
                SoundManager.playSound(activity.getApplicationContext(), "click");
                slot.setText("");
                // Each return frees one slot, keeping filledCount equal to the count of filled slots.
                activity.filledCount--;
            }
        }
        return false;
    }
}
