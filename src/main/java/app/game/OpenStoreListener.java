/*
 * Opens the Google Play details page for this app when clicked.
 */
package app.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.GameUtils;

/**
 * Opens the Play Store details page for the app's package id.
 */
public final class OpenStoreListener implements View.OnClickListener {
    public final Context context;
    public OpenStoreListener(Context context) {
        this.context = context;
    }
    @Override public void onClick(View v) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // The id comes from getPackageName, so each build of the app points at its own store
        // listing.
        intent.setData(Uri.parse(GameUtils.newBuilder("https://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString()));
        context.startActivity(intent);
    }
}
