/*
 * Opens a system chooser to share a plain-text message built from string resources, then records
 * in the activity's counter preferences that the game was shared and closes the dialog.
 */
package app.game;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import brilazo.letra.letra.HomeActivity_PT;
import brilazo.letra.letra.R;

public class HomePtShareListener implements View.OnClickListener {
    public final HomeActivity_PT activity;
    public final Dialog dialog;

    public HomePtShareListener(HomeActivity_PT activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //Creating Intent to share
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.s_sujeto));
        shareIntent.putExtra(Intent.EXTRA_TEXT,activity.getString(R.string.s_salidacompartir));
        shareIntent.setType("text/plain");
        //Starting Chooser Activity to choose share App
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.s_titulocompar)));

        // The flag is saved with apply, which writes asynchronously, and is set as soon as the
        // chooser opens, whether or not the user finishes sharing.
        activity.counterEditor = activity.counterPrefs.edit();
        activity.counterEditor.putBoolean("gameShared", true);
        activity.counterEditor.apply();
        dialog.dismiss();
    }
}
