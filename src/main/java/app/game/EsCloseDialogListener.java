/*
 * Closes the dialog passed to its constructor whenever the view it is attached to is clicked.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.GameActivity_ES;

public class EsCloseDialogListener implements View.OnClickListener {

    private final Dialog dialog;

    public EsCloseDialogListener(GameActivity_ES activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
