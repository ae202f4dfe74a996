/*
 * Dismisses the dialog it was given, then grants money depending on the interstitial ad. If an ad
 * is loaded, it shows the ad and adds 10. If not, it starts loading a new ad and adds 5. Either
 * way, the money label is rebuilt from the puntos string and the new amount, and a centred toast
 * offset 50 pixels upward reports the gain.
 */
package app.game;

import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import app.ads.GameUtils;
import brilazo.letra.letra.GameActivity_FR;
import brilazo.letra.letra.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class RewardAdClickListener implements View.OnClickListener {

    public final GameActivity_FR activity;
    public final Dialog dialog;

    public RewardAdClickListener(GameActivity_FR activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The 10 is added right after show() is called, without waiting for the ad to finish.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
            activity.money = activity.money + 10;
            GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "),
                    activity.money, activity.moneyText);
            activity.showCustomToast(activity.toast, "+ 10 points", Gravity.CENTER, new Point(0, -50));
        } else {
            // A new request is built with the activity's adRequestExtras for the AdMob adapter;
            // the smaller reward of 5 is granted even though no ad was shown.
            GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, activity.adRequestExtras, activity.interstitialAd);
            activity.money = activity.money + 5;
            GameUtils.appendAndSetText(new StringBuilder().append(activity.getResources().getString(R.string.puntos)).append(": "),
                    activity.money, activity.moneyText);
            activity.showCustomToast(activity.toast, "NO ADS AVAILABLE... + 5 points", Gravity.CENTER, new Point(0, -50));
        }
    }
}
