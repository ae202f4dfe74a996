/*
 * Dismisses the dialog passed in when clicked; the game activity given to the constructor is not
 * stored, so only the dialog is kept.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.GameActivity_FR;

public class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(GameActivity_FR activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
