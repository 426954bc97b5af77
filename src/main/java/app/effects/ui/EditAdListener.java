/*
 * Logs each lifecycle event of an interstitial ad shown from the edit screen under the tag "Tag
 * FB" and takes no other action. Clicks, loads and impressions are logged at debug level;
 * failures, dismissals and displays are logged at error level.
 */
package app.effects.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import queen.independence.photoeditor.activity.Edit_activity;

public class EditAdListener implements InterstitialAdListener {
    public final Edit_activity activity;

    public EditAdListener(Edit_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("Tag FB", "Interstitial ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // This is the only callback that logs detail from the SDK, taken from
        // AdError.getErrorMessage(); the others log fixed text.
        Log.e("Tag FB", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("Tag FB", "Interstitial ad dismissed.");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("Tag FB", "Interstitial ad displayed.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("Tag FB", "Interstitial ad impression logged!");
    }
}
