/*
 * Handles the yes choice of the Portuguese dialog shown when points run short. The dialog is
 * closed first. If an interstitial is loaded, it is shown and 10 points are added; otherwise a new
 * interstitial load is requested through GameUtils and 5 points are added. Either way the points
 * text and a toast are updated.
 */
package app.game;

import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import brilazo.letra.letra.GameActivity_PT;
import brilazo.letra.letra.R;

import app.ads.GameUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Awards points after showing an interstitial ad in the Portuguese game,
 * or fewer points and loads a new ad when none is ready.
 */
public class PtAdRewardClickListener implements View.OnClickListener {
    public final GameActivity_PT activity;
    public final Dialog dialog;

    public PtAdRewardClickListener(GameActivity_PT activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
            // The larger reward is only given after an ad that was actually shown.
            this.activity.money += 10;
            GameUtils.appendAndSetText(new StringBuilder().append(this.activity.getResources().getString(R.string.puntos)).append(": "), this.activity.money, this.activity.moneyText);
            // Centres the toast, shifted up 50 pixels.
            this.activity.showToast(this.activity.toast, "+ 10 points", Gravity.CENTER, new Point(0, -50));
            return;
        }
        // Starts loading an ad for a later attempt, while the player still gets 5 points without
        // watching anything.
        GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, this.activity.adExtras, this.activity.interstitialAd);
        this.activity.money += 5;
        GameUtils.appendAndSetText(new StringBuilder().append(this.activity.getResources().getString(R.string.puntos)).append(": "), this.activity.money, this.activity.moneyText);
        this.activity.showToast(this.activity.toast, "NO ADS AVAILABLE... + 5 points", Gravity.CENTER, new Point(0, -50));
    }
}
