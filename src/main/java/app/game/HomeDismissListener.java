/*
 * Closes the home screen's adDialog on click; the dialog is read from the activity at click time
 * rather than captured when the listener is built.
 */
package app.game;

import android.view.View;

import brilazo.letra.letra.HomeActivity_RU;

public class HomeDismissListener implements View.OnClickListener{
    public final HomeActivity_RU activity;
    public HomeDismissListener(HomeActivity_RU activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.adDialog.dismiss();
    }
}
