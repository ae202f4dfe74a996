package app.game;

import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_HI;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/** Grants bonus points after the HI interstitial ad; falls back to a small bonus if not ready. */
public class AdRewardClickListener implements View.OnClickListener {
    /**
     * Game screen whose points, ad and toast this listener updates.
     */
    public final GameActivity_HI activity;
    public final Dialog dialog;

    public AdRewardClickListener(GameActivity_HI game, Dialog popup) {
        this.activity = game;
        this.dialog = popup;
    }

    @Override
    public void onClick(View button) {
        // The offer dialog is closed first in both branches, so it never stays open behind the ad.
        dialog.dismiss();
        // A loaded ad earns 10 points; otherwise a new ad is requested and 5 points are given
        // anyway, so the button always pays something.
        if (activity.interstitialAd.isLoaded()) {
            // Show the ad and award the full bonus.
            activity.interstitialAd.show();
            activity.money += 10;
            GameUtils.appendAndSetText(new StringBuilder()
                    .append(activity.getResources().getString(R.string.puntos)).append(": "), activity.money, activity.moneyText);
            activity.showToast(activity.toast, "+ 10 points", Gravity.CENTER, new Point(0, -50));
        } else {
            // Ad not available: request a new ad and award a reduced bonus.
            GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, activity.adExtras, activity.interstitialAd);
            activity.money += 5;
            GameUtils.appendAndSetText(new StringBuilder()
                    .append(activity.getResources().getString(R.string.puntos)).append(": "), activity.money, activity.moneyText);
            activity.showToast(activity.toast, "NO ADS AVAILABLE... + 5 points", Gravity.CENTER, new Point(0, -50));
        }
    }
}
