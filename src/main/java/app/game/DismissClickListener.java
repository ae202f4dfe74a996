/*
 * Click handler that closes the dialog passed to its constructor, which is the only reference it
 * keeps.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.HomeActivity_DE;

/** Closes the given dialog. */
public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(HomeActivity_DE home, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed on every click, whatever view was pressed.
        dialog.dismiss();
    }
}
