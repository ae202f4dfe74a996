/*
 * Closes the Hindi home activity's adDialog on click; the field is read at click time, so the
 * listener acts on whichever dialog the activity holds at that moment.
 */
package app.game;

import android.view.View;

import brilazo.letra.letra.HomeActivity_HI;

/**
 * Dismisses the dialog of the Hindi home activity.
 */
public class HiDialogDismissListener implements View.OnClickListener {
    public final HomeActivity_HI homeActivity;

    public HiDialogDismissListener(HomeActivity_HI homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.adDialog.dismiss();
    }
}
