/*
 * Handles the reward dialog's button in the DE game. It closes the dialog and grants points,
 * updating the score label and showing a toast.
 */
package app.game;

import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_DE;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class RewardClickListener implements View.OnClickListener{
    public final Dialog dialog;
    public final GameActivity_DE activity;
    public RewardClickListener(GameActivity_DE activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // With an ad already loaded, the ad is shown and 10 points are credited right away, before
        // the ad is watched; otherwise a new load is started and 5 points are given.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
            activity.money += 10;
            GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "), activity.money, activity.moneyText);
            activity.showToast(activity.toast,
                    "+ " + 10 + " points",
                    Gravity.CENTER,
                    new Point(0, -50));
        } else {
            GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, activity.adExtras, activity.interstitialAd);
            activity.money += 5;
            GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "), activity.money, activity.moneyText);
            activity.showToast(activity.toast,
                    "NO ADS AVAILABLE... " + "+ " + 5 + " points",
                    Gravity.CENTER,
                    new Point(0, -50));
        }
    }
}
