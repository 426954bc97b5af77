/*
 * Stand-in for the Facebook Audience Network SDK: a native ad whose load answers "no fill".
 * The texts stay empty unless a test sets them before handing the ad to its listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NoFillAd<NativeAdListener> {
    public String advertiserName;
    public String adBodyText;
    public String adSocialContext;
    public String adCallToAction;
    public String sponsoredTranslation;
    public View registeredView;

    public NativeAd(Context context, String placementId) {
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdSocialContext() {
        return adSocialContext;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public boolean hasCallToAction() {
        return adCallToAction != null;
    }

    public String getSponsoredTranslation() {
        return sponsoredTranslation;
    }

    /**
     * The SDK wires clicks and impressions here; this only records the view.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }
}
