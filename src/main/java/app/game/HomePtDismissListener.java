/*
 * Closes the given dialog on any click; the activity passed to the constructor is not stored.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.HomeActivity_PT;

public class HomePtDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public HomePtDismissListener(HomeActivity_PT activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
