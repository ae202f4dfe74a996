/*
 * Closes the home screen's ad dialog when clicked, by dismissing the dialog held in the activity's
 * adDialog field at the time of the click.
 */
package app.game;

import android.view.View;

import brilazo.letra.letra.HomeActivity_PT;

public class ClosePopupListener implements View.OnClickListener {
    public final HomeActivity_PT activity;

    public ClosePopupListener(HomeActivity_PT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.adDialog.dismiss();
    }
}
