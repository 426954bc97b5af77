/*
 * Stand-in for the Facebook Audience Network SDK: a full-screen ad that never loads here.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Shows nothing, since no ad is ever loaded; answers false as the SDK does then. */
    public boolean show() {
        return false;
    }
}
