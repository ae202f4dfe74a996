/*
 * Dialog click handler that opens downloadUrl in a viewer via ACTION_VIEW, reading the URL from
 * the download task's activity at click time.
 */
package app.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import brilazo.letra.letra.MainActivity;

public class OpenUrlListener implements DialogInterface.OnClickListener {

    public final MainActivity.DownloadUrlTask owner;

    public OpenUrlListener(MainActivity.DownloadUrlTask downloadUrlTask) {
        owner = downloadUrlTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(owner.activity.downloadUrl));
        owner.activity.startActivity(intent);
    }
}
