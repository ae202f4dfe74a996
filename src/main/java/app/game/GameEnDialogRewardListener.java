/*
 * Handles the reward button of a dialog: it closes the dialog, then shows a loaded interstitial ad
 * and adds 10 to the activity's money, or, when no ad is loaded, requests a new one and adds 5
 * instead. Both branches rewrite the points label from the puntos string, ": " and the new total,
 * then show a toast naming the amount, so the player is paid either way.
 */
package app.game;

import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_EN;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class GameEnDialogRewardListener implements View.OnClickListener {
    public final GameActivity_EN activity;
    public final Dialog dialog;

    // constructor
    public GameEnDialogRewardListener(final GameActivity_EN activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps the dialog from staying on screen under the interstitial or the
        // toast.
        dialog.dismiss();
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
            activity.money += 10;
            GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources()
                    .getString(R.string.puntos))
                            .append(": "),
                    activity.money,
                    activity.moneyText);
            activity.showCustomToast(activity.toast,
                    "+ 10 points",
                    Gravity.CENTER,
                    new Point(0, -50));
        } else {
            // The load request uses a fresh AdRequest builder, the AdMobAdapter class and the
            // activity's adExtras, and the smaller reward is paid straight away without waiting
            // for it.
            GameUtils.loadInterstitial(new AdRequest.Builder(),
                    AdMobAdapter.class,
                    activity.adExtras,
                    activity.interstitialAd);
            activity.money += 5;
            GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources()
                    .getString(R.string.puntos))
                            .append(": "),
                    activity.money,
                    activity.moneyText);
            activity.showCustomToast(activity.toast,
                    "NO ADS AVAILABLE... + 5 points",
                    Gravity.CENTER,
                    new Point(0, -50));
        }
    }
}
