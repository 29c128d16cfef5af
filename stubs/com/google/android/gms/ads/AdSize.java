// Stand-in for the Google Mobile Ads service: a banner's height in dp.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Keeps no width; the SDK's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
