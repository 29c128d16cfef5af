// Stand-in for the Audience Network ad service: a banner, shown as a solid
// block of its ad size's height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(adSize.height * density)));
        setBackgroundColor(Color.rgb(24, 119, 242));
    }

    /**
     * Requests nothing here; the SDK's loadAd fetches an ad over the network.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
