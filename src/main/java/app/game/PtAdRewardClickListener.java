package app.game;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import brilazo.letra.letra.GameActivity_PT;
import brilazo.letra.letra.R;

import app.ads.GameUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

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
        // With an ad ready, showing it earns 10 points; the dialog is dismissed first in both
        // branches.
        if (this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
            this.activity.money += 10;
            TextView moneyText = this.activity.moneyText;
            Resources resources = this.activity.getResources();
            GameUtils.appendAndSetText(new StringBuilder().append(resources.getString(R.string.puntos)).append(": "), this.activity.money, moneyText);
            // Gravity 17 centres the toast, shifted up 50 pixels.
            this.activity.showToast(this.activity.toast, "+ 10 points", 17, new Point(0, -50));
            return;
        }
        // No ad ready: a new load is requested for next time and a smaller reward of 5 points is
        // given.
        InterstitialAd interstitialAd = this.activity.interstitialAd;
        GameUtils.loadInterstitial(new AdRequest.Builder(), AdMobAdapter.class, this.activity.adExtras, interstitialAd);
        this.activity.money += 5;
        TextView moneyText2 = this.activity.moneyText;
        Resources resources2 = this.activity.getResources();
        GameUtils.appendAndSetText(new StringBuilder().append(resources2.getString(R.string.puntos)).append(": "), this.activity.money, moneyText2);
        this.activity.showToast(this.activity.toast, "NO ADS AVAILABLE... + 5 points", 17, new Point(0, -50));
    }
}
