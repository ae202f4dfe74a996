/*
 * Dialog button handler whose click does nothing; the constructor keeps no reference to its
 * argument.
 */
package app.game;

import android.content.DialogInterface;

import brilazo.letra.letra.MainActivity;

/** Dialog click listener that does nothing. */
public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public EmptyDialogClickListener(MainActivity.VersionCheckTask versionCheckTask) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
