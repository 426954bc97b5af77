/*
 * Stand-in for the Facebook Audience Network SDK: a full-screen ad that never loads here.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        NoFill.answer(this, listener);
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows nothing, since no ad is ever loaded; answers false as the SDK does then. */
    public boolean show() {
        return false;
    }
}
