/*
 * Opens the system share chooser with a plain-text subject and message taken from string
 * resources, records in counterPreferences that the game was shared, then closes the dialog.
 */
package app.game;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import brilazo.letra.letra.HomeActivity_RU;
import brilazo.letra.letra.R;

public class ShareClickListener implements View.OnClickListener {

    public final HomeActivity_RU activity;
    public final Dialog dialog;

    public ShareClickListener(HomeActivity_RU activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.s_sujeto));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.s_salidacompartir));
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.s_titulocompar)));
        // A fresh editor is taken for each click; apply() stores the gameShared flag
        // asynchronously, so the dialog closes without waiting for storage.
        activity.counterEditor = activity.counterPreferences.edit();
        activity.counterEditor.putBoolean("gameShared", true);
        activity.counterEditor.apply();
        dialog.dismiss();
    }
}
