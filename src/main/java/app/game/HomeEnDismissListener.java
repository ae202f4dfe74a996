/*
 * Closes the dialog given to its constructor when clicked; the activity argument is accepted but
 * not stored.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.HomeActivity_EN;

public class HomeEnDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    // constructor
    public HomeEnDismissListener(final HomeActivity_EN activity, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
