/*
 * Closes the dialog passed to its constructor when the view it listens to is clicked.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.GameActivity_PT;

public class PtDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public PtDialogDismissListener(GameActivity_PT activity, Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
