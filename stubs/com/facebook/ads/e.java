// Stand-in for the ad SDK's banner listener, as the app calls it; no real ad SDK is used here.
package com.facebook.ads;

public interface e {

    void a(b ad);

    void a(b ad, d adError);

    void b(b ad);

    void c(b ad);
}
