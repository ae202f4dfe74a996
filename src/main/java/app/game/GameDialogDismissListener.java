/*
 * Click handler that closes the dialog passed to its constructor, which is the only reference it
 * keeps.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.GameActivity_HI;

/** Closes the given dialog. */
public class GameDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public GameDialogDismissListener(GameActivity_HI game, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
