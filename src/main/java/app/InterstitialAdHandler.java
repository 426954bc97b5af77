package app;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import queen.independence.photoeditor.Queen_StartActivty;

/**
 * Receives interstitial ad callbacks from the Facebook Audience Network SDK and only logs each
 * event: display, dismissal, load, click and impression. Errors are logged with the SDK's message
 * text. No callback changes app state or reads the stored activity.
 */
public class InterstitialAdHandler implements InterstitialAdListener {
	
	public final Queen_StartActivty activity;
	
	public InterstitialAdHandler(Queen_StartActivty activity) {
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
