/*
 * Receives the com.facebook.ads interstitial callbacks for a Set_Background screen and only logs
 * them under the tag "Tag FB". Displayed, dismissed and load-failure events are written at error
 * level, and the failure adds the error message from AdError. Loaded, clicked and impression
 * events go out at debug level, and no callback changes the activity or the ad.
 */
package app.effects.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import queen.independence.photoeditor.activity.Set_Background;

public class SetBackgroundAdListener implements InterstitialAdListener {

    public final Set_Background activity;

    public SetBackgroundAdListener(Set_Background activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("Tag FB", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("Tag FB", "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("Tag FB", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("Tag FB", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("Tag FB", "Interstitial ad impression logged!");
    }
}
