/*
 * Closes the dialog passed to its constructor when the attached view on the French home screen is
 * clicked.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.HomeActivity_FR;

public class FrDialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public FrDialogDismissListener(HomeActivity_FR activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
