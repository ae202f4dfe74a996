/*
 * Closes the Italian home activity's adDialog on click, reading the field at click time so it acts
 * on the dialog held then.
 */
package app.game;

import android.view.View;

import brilazo.letra.letra.HomeActivity_IT;

/**
 * Dismisses the dialog of the Italian home activity.
 */
public class ItDialogDismissListener implements View.OnClickListener {
    public final HomeActivity_IT activity;

    public ItDialogDismissListener(HomeActivity_IT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adDialog.dismiss();
    }
}
