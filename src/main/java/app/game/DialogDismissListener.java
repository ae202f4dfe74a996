/*
 * Click handler for a GameActivity_RU dialog that simply dismisses the dialog it was built with.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.GameActivity_RU;

public class DialogDismissListener implements View.OnClickListener{
    public final Dialog dialog;
    public DialogDismissListener(GameActivity_RU main, Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
