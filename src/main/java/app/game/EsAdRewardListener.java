/*
 * Trades an interstitial ad view for points in the Spanish game. It closes the dialog, then either
 * shows the loaded interstitial and credits 10 points, or requests a new interstitial and credits
 * 5 points. Both paths rewrite the points label from activity.money and show a centred toast, so
 * the dialog, the ad object and the money counter are the state it touches.
 */
package app.game;

import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_ES;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class EsAdRewardListener implements View.OnClickListener {
    private final GameActivity_ES activity;
    private final Dialog dialog;

    public EsAdRewardListener(GameActivity_ES activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Run Ad
        if (activity.interstitialAd.isLoaded()) {
            // Points are credited right after show() returns; nothing here waits for the ad to be
            // closed.
            activity.interstitialAd.show();
            // + 10 Points
            activity.money += 10;
            GameUtils.appendAndSetText(
                    new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "),
                    activity.money,
                    activity.moneyText
            );
            activity.showToast(activity.toast, "+ 10 points", Gravity.CENTER, new Point(0, -50));
        } else {
            // With no ad ready, the smaller reward is still granted while another interstitial is
            // requested with the activity's AdMobAdapter extras.
            GameUtils.loadInterstitial(
                    new AdRequest.Builder(),
                    AdMobAdapter.class,
                    activity.adExtras,
                    activity.interstitialAd
            );
            // + 5 Points
            activity.money += 5;
            GameUtils.appendAndSetText(
                    new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "),
                    activity.money,
                    activity.moneyText
            );
            activity.showToast(activity.toast, "NO ADS AVAILABLE... + 5 points", Gravity.CENTER, new Point(0, -50));
        }
    }
}
