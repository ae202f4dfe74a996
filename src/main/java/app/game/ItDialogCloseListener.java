/*
 * Closes the dialog passed to its constructor when its view is clicked, always acting on that one
 * dialog rather than on an activity field.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.HomeActivity_IT;

/**
 * Closes a dialog of the Italian home activity.
 */
public class ItDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public ItDialogCloseListener(HomeActivity_IT activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
