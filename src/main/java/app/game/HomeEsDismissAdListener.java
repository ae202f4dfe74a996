/*
 * Closes the activity's adDialog on click; the field is read when the click happens, so whichever
 * dialog it holds then is dismissed.
 */
package app.game;

import android.view.View;

import brilazo.letra.letra.HomeActivity_ES;

public class HomeEsDismissAdListener implements View.OnClickListener {
    public final HomeActivity_ES activity;

    // constructor
    public HomeEsDismissAdListener(final HomeActivity_ES activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adDialog.dismiss();
    }
}
