/*
 * Dialog click handler whose constructor and onClick both do nothing, so a click has no effect
 * beyond the dialog's own behaviour.
 */
package app.game;

import android.content.DialogInterface;

import brilazo.letra.letra.MainActivity;

public class NoOpClickListener implements DialogInterface.OnClickListener {

    public NoOpClickListener(MainActivity.DownloadUrlTask downloadUrlTask) {
        // Do nothing
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Do nothing
    }
}
