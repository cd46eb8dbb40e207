// Stand-in for the ad SDK's banner view, as the app calls it: an empty view that loads no ads
// and uses no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    /**
     * Ignores placementId and size, which the SDK's AdView uses.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** Loads an ad: the stand-in has none to load. */
    public void loadAd() {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
