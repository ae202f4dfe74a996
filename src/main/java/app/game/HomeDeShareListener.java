/*
 * Opens the system share chooser with a subject and text taken from string resources. It then
 * records in gamePrefs that the game was shared and closes the dialog.
 */
package app.game;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import brilazo.letra.letra.HomeActivity_DE;
import brilazo.letra.letra.R;

public class HomeDeShareListener implements View.OnClickListener {
    public final Dialog dialog;
    public final HomeActivity_DE activity;

    public HomeDeShareListener(HomeActivity_DE activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.s_sujeto));
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.s_salidacompartir));
        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.s_titulocompar)));
        // The gameShared flag is written as soon as the chooser is launched, whether or not a
        // share completes; apply saves it asynchronously.
        activity.counterEditor = activity.gamePrefs.edit();
        activity.counterEditor.putBoolean("gameShared", true);
        activity.counterEditor.apply();
        dialog.dismiss();
    }

}
