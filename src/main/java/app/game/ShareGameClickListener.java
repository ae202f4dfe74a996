/*
 * Shares a plain-text message from the Italian home screen through the system chooser, using
 * string resources for the subject, the text and the chooser title. It then stores gameShared as
 * true in the activity's counter preferences and closes the dialog.
 */
package app.game;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import brilazo.letra.letra.HomeActivity_IT;
import brilazo.letra.letra.R;

/**
 * Opens the system share dialog for the Italian game and records that it was shared.
 */
public class ShareGameClickListener implements View.OnClickListener {
    public final HomeActivity_IT activity;
    public final Dialog dialog;

    public ShareGameClickListener(HomeActivity_IT activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.s_sujeto));
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.activity.getString(R.string.s_salidacompartir));
        sendIntent.setType("text/plain");
        this.activity.startActivity(Intent.createChooser(sendIntent, this.activity.getString(R.string.s_titulocompar)));
        // apply writes the flag asynchronously, so the click does not wait on storage.
        this.activity.counterEditor = this.activity.counterPrefs.edit();
        this.activity.counterEditor.putBoolean("gameShared", true);
        this.activity.counterEditor.apply();
        this.dialog.dismiss();
    }
}
