/*
 * Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here).
 * Every load answers "no fill"; only a test's own call delivers an ad.
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    boolean isAdLoaded();
}
