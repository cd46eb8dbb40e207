// Stand-in for the ad SDK's banner size, as the app calls it; no real ad SDK is used here.
package com.facebook.ads;

/**
 * Only one size, unlike the SDK's AdSize with several.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
