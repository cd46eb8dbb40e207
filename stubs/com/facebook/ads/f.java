// Stand-in for the ad SDK's banner view, as the app calls it: an empty view that loads no ads
// and uses no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class f extends View {

    private e listener;

    public f(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** Loads an ad: the stand-in has none to load. */
    public void a() {
    }

    public void setAdListener(e listener) {
        this.listener = listener;
    }
}
