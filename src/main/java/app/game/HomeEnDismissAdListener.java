/*
 * Closes the activity's adDialog on click; the field is read when the click happens, so whichever
 * dialog it holds then is dismissed.
 */
package app.game;

import android.view.View;

import brilazo.letra.letra.HomeActivity_EN;

public class HomeEnDismissAdListener implements View.OnClickListener {
    public final HomeActivity_EN activity;

    // constructor
    public HomeEnDismissAdListener(final HomeActivity_EN activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adDialog.dismiss();
    }
}
