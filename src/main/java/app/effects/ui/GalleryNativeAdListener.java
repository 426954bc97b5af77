/*
 * Renders a com.facebook.ads native ad on the MyImages screen once it loads. onAdLoaded checks
 * that the loaded ad is the one the activity holds, inflates native_ad_layout1 into
 * native_ad_container and adds an AdChoicesView. It then fills in the advertiser name, body,
 * social context, call to action and sponsored label, and registers the layout for interaction.
 * The container and inflated layout are stored back on the activity. Errors are only logged; the
 * click, media and impression callbacks do nothing.
 */
package app.effects.ui;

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

import queen.independence.photoeditor.R;
import queen.independence.photoeditor.activity.MyImages;

public class GalleryNativeAdListener implements NativeAdListener {
    public final MyImages activity;

    public GalleryNativeAdListener(MyImages activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Returns without drawing when the activity holds no ad, or when the callback is for a
        // different ad object, such as an earlier request. The check compares object identity, not
        // equality.
        if (activity.nativeAd != null) {
            if (activity.nativeAd == ad) {
                NativeAd nativeAd = activity.nativeAd;
                // Detaches views bound to this ad by any earlier registration, because the layout
                // is registered again at the end.
                nativeAd.unregisterView();
                activity.adContainer = (LinearLayout) activity.findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(activity);
                // The container is passed for layout params, but attachToRoot is false. The layout
                // is added explicitly once the container has been emptied.
                activity.adLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout1, activity.adContainer, false);
                if (activity.adContainer != null) {
                    activity.adContainer.removeAllViews();
                }
                activity.adContainer.addView(activity.adLayout);
                ((LinearLayout) activity.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(activity, nativeAd, true), 0);
                AdIconView iconView = (AdIconView) activity.adLayout.findViewById(R.id.native_ad_icon);
                TextView titleView = (TextView) activity.adLayout.findViewById(R.id.native_ad_title);
                MediaView mediaView = (MediaView) activity.adLayout.findViewById(R.id.native_ad_media);
                TextView socialContextView = (TextView) activity.adLayout.findViewById(R.id.native_ad_social_context);
                TextView bodyView = (TextView) activity.adLayout.findViewById(R.id.native_ad_body);
                TextView sponsoredLabelView = (TextView) activity.adLayout.findViewById(R.id.native_ad_sponsored_label);
                Button callToActionButton = (Button) activity.adLayout.findViewById(R.id.native_ad_call_to_action);
                titleView.setText(nativeAd.getAdvertiserName());
                bodyView.setText(nativeAd.getAdBodyText());
                socialContextView.setText(nativeAd.getAdSocialContext());
                // Without a call to action the button becomes INVISIBLE rather than GONE, so it
                // still takes up space; its text is set either way.
                callToActionButton.setVisibility(!nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
                callToActionButton.setText(nativeAd.getAdCallToAction());
                sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
                // Only the title and the button are passed as clickable. The media and icon views
                // are handed separately to registerViewForInteraction so the SDK can bind the ad's
                // media and icon to them.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(titleView);
                clickableViews.add(callToActionButton);
                nativeAd.registerViewForInteraction(activity.adLayout, mediaView, iconView, clickableViews);
            } else {
                return;
            }
        } else {
            return;
        }

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FB Ad TAG", "The native wasn't loaded yet, Error Code : " + adError.getErrorMessage());
    }
}
