/*
 * Dismisses the dialog passed in when clicked; the home activity given to the constructor is not
 * stored, so only the dialog is kept.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.HomeActivity_RU;

public class DismissShareListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissShareListener(HomeActivity_RU activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

    }
}
