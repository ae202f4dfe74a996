/*
 * Closes the dialog given at construction when the attached view on the HomeActivity_HI screen is
 * clicked.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import brilazo.letra.letra.HomeActivity_HI;

public class HomeHiCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    public HomeHiCloseListener(HomeActivity_HI activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
