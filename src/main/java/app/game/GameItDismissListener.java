package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.GameActivity_IT;

/**
 * Closes the dialog it was built with; the activity argument is not used.
 */
public class GameItDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    // constructor
    public GameItDismissListener(final GameActivity_IT activity, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
