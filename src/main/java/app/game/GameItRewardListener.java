/*
 * Rewards the player from a dialog button: the dialog is closed, then a loaded interstitial ad is
 * shown for 10 points, or, when none is loaded, a new ad is requested and 5 points are given
 * instead. Both branches rewrite the points label and show a toast naming the amount.
 */
package app.game;

import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_IT;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class GameItRewardListener implements View.OnClickListener {
    public final GameActivity_IT activity;
    public final Dialog dialog;

    // constructor
    public GameItRewardListener(final GameActivity_IT activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing the dialog first keeps it from lingering under the ad or the toast.
        dialog.dismiss();
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
            activity.money += 10;
            GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources()
                    .getString(R.string.puntos))
                            .append(": "),
                    activity.money,
                    activity.moneyText);
            activity.showToast(activity.toast,
                    "+ 10 points",
                    Gravity.CENTER,
                    new Point(0, -50));
        } else {
            // The smaller reward is paid straight away, without waiting for the requested ad to
            // load.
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
            activity.showToast(activity.toast,
                    "NO ADS AVAILABLE... + 5 points",
                    Gravity.CENTER,
                    new Point(0, -50));
        }
    }
}
