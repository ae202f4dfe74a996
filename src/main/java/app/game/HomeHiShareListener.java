/*
 * Opens a chooser for sharing plain text whose subject, body and chooser title come from string
 * resources. It then records the share in preferences and closes the dialog.
 */
package app.game;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import brilazo.letra.letra.HomeActivity_HI;
import brilazo.letra.letra.R;

public class HomeHiShareListener implements View.OnClickListener {
    private final HomeActivity_HI activity;
    private final Dialog dialog;

    public HomeHiShareListener(HomeActivity_HI activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.s_sujeto));
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.s_salidacompartir));
        shareIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.s_titulocompar)));
        // The gameShared flag is set as soon as the chooser is launched, not after a share
        // completes; apply() writes it in the background.
        activity.appPrefsEditor = activity.appPrefs.edit();
        activity.appPrefsEditor.putBoolean("gameShared", true);
        activity.appPrefsEditor.apply();
        dialog.dismiss();
    }
}
