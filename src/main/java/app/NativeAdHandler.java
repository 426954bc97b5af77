package app;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import queen.independence.photoeditor.Queen_StartActivty;
import queen.independence.photoeditor.R;

/**
 * Fills the start activity's native ad slot once the Facebook native ad loads. It checks that the
 * callback is for the activity's current ad and detaches the ad from any earlier views. It then
 * inflates a fresh ad layout into the container, adds an AdChoices view, fills the title, body,
 * social context, call-to-action and sponsored label, and registers the layout so the SDK tracks
 * clicks. The other callbacks either only log or do nothing.
 */
public class NativeAdHandler implements NativeAdListener {

	public final Queen_StartActivty activity;

	public NativeAdHandler(Queen_StartActivty activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		
		if (activity.nativeAd == null || activity.nativeAd != ad) {
			// Ignore callbacks for an ad other than the current one
			return;
		}
		
		
		// Drops bindings from an earlier registration so the ad can be registered to the newly
		// inflated layout below.
		activity.nativeAd.unregisterView();
		activity.adContainer = (LinearLayout) activity.findViewById(R.id.native_ad_container);

		
		LayoutInflater inflater = LayoutInflater.from(activity);
		// The container is passed so the inflated root gets layout params for a LinearLayout, but
		// attachToRoot is false, so the layout is added explicitly after the old views are
		// cleared.
		activity.adLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, activity.adContainer, false);
		if (activity.adContainer != null) {
			activity.adContainer.removeAllViews();
		}
		activity.adContainer.addView(activity.adLayout);
		
		// Looked up from the whole activity window, not from adLayout, so it finds the first view
		// with this id anywhere on screen.
		LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);
		AdChoicesView adChoicesView = new AdChoicesView(activity, activity.nativeAd, true);
		// Index 0 puts the AdChoices icon before any children already in that container.
		adChoicesContainer.addView(adChoicesView, 0);
		
		
		AdIconView nativeAdIcon = (AdIconView) activity.adLayout.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) activity.adLayout.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = (MediaView) activity.adLayout.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = (TextView) activity.adLayout.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = (TextView) activity.adLayout.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView) activity.adLayout.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = (Button) activity.adLayout.findViewById(R.id.native_ad_call_to_action);

		
		nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
		nativeAdBody.setText(activity.nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
		// INVISIBLE, unlike GONE, keeps the button's space in the layout when the ad has no call
		// to action.
		nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
		sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

		
		// Only the title and the button react to taps. The media and icon views are passed to the
		// SDK separately.
		ArrayList<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		activity.nativeAd.registerViewForInteraction(
				activity.adLayout,
				nativeAdMedia,
				nativeAdIcon,
				clickableViews);
		
	}

	@Override
	public void onMediaDownloaded(Ad ad) {

	}

	@Override
	public void onError(Ad ad, AdError adError) {
		Log.e("FB Ad TAG", "The native wasn't loaded yet, Error Code : " + adError.getErrorMessage());
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

}
