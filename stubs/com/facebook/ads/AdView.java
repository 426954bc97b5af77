/*
 * Stand-in for the Facebook Audience Network SDK: a banner that stays empty, since no ad is served.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** No listener is set on a banner here, so nobody hears its "no fill". */
    @Override
    public void loadAd() {
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }
}
