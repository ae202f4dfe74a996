/*
 * On click, dismisses the activity's own adDialog field rather than a dialog handed to the
 * listener.
 */
package app.game;

import android.view.View;

import brilazo.letra.letra.HomeActivity_FR;

public class HomeFrCloseListener implements View.OnClickListener {
    private final HomeActivity_FR activity;

    public HomeFrCloseListener(HomeActivity_FR activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adDialog.dismiss();

    }
}
