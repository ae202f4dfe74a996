/*
 * Opens the system share chooser with a subject and text from resources, records a gameShared flag
 * in counterPrefs, and closes the dialog.
 */
package app.game;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import brilazo.letra.letra.HomeActivity_EN;
import brilazo.letra.letra.R;

public class EnShareClickListener implements View.OnClickListener {
    public final HomeActivity_EN activity;
    public final Dialog dialog;

    public EnShareClickListener(HomeActivity_EN home, Dialog popup) {
        this.activity = home;
        this.dialog = popup;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.s_sujeto));
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.s_salidacompartir));
        shareIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.s_titulocompar)));
        // The editor is stored on the activity field; apply saves the flag in the background.
        activity.counterEditor = activity.counterPrefs.edit();
        activity.counterEditor.putBoolean("gameShared", true);
        activity.counterEditor.apply();
        dialog.dismiss();
    }
}
