package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.HomeActivity_ES;

/**
 * Closes the dialog it was built with; the activity argument is not used.
 */
public class HomeEsDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    // constructor
    public HomeEsDismissListener(final HomeActivity_ES activity, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
