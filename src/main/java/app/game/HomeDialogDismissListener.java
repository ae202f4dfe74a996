/*
 * Closes the home screen's adDialog on click, reading the field at click time so whichever dialog
 * it holds then is dismissed.
 */
package app.game;

import android.view.View;

import brilazo.letra.letra.HomeActivity_DE;

/** Closes the home screen's dialog. */
public class HomeDialogDismissListener implements View.OnClickListener {
    public final HomeActivity_DE activity;

    public HomeDialogDismissListener(HomeActivity_DE home) {
        this.activity = home;
    }

    @Override
    public void onClick(View view) {
        activity.adDialog.dismiss();
    }
}
