/*
 * Stand-in for the Facebook Audience Network SDK: banner sizes.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    public final int height;

    AdSize(int height) {
        this.height = height;
    }
}
