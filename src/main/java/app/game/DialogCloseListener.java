/*
 * Click handler that dismisses the dialog passed in at construction; that dialog is the only state
 * it keeps.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.GameActivity_DE;

public class DialogCloseListener implements View.OnClickListener{
    public final Dialog dialog;

    public DialogCloseListener(GameActivity_DE main, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
