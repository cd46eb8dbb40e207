// Stand-in for the ad SDK's ad type, as the app calls it; no real ad SDK is used here.
package com.facebook.ads;

public interface Ad {
}
