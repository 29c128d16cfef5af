// Stand-in for the Audience Network ad service: the SDK's start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing here; the SDK's initialize starts the ad service.
     */
    public static void initialize(Context context) {
    }
}
