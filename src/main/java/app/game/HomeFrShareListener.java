/*
 * Offers to share the game through a system chooser with a plain-text message whose subject and
 * body come from string resources, then records gameShared as true in appPrefs and closes the
 * dialog.
 */
package app.game;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import brilazo.letra.letra.HomeActivity_FR;
import brilazo.letra.letra.R;

public class HomeFrShareListener implements View.OnClickListener {
    public final HomeActivity_FR activity;
    public final Dialog dialog;

    // constructor
    public HomeFrShareListener(final HomeActivity_FR activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getString(R.string.s_sujeto));
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.s_salidacompartir));
        shareIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(shareIntent,
                activity.getString(R.string.s_titulocompar)));
        // startActivity returns without waiting for the chooser, so the flag is saved whether or
        // not a target is picked; apply writes it in the background.
        activity.appPrefsEditor = activity.appPrefs.edit();
        activity.appPrefsEditor.putBoolean("gameShared", true);
        activity.appPrefsEditor.apply();
        dialog.dismiss();
    }
}
