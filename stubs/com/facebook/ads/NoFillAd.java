/*
 * Stand-in for the Facebook Audience Network SDK: there is no ad server here, so every load of an
 * ad answers "no fill" through its listener's onError, on the main thread, as the real SDK does.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd<L extends AdListener> implements Ad {
    private L listener;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        final L answered = listener;
        if (answered == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answered.onError(NoFillAd.this, AdError.NO_FILL);
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }
}
