// Stand-in for the ad SDK's ad error, as the app calls it; no real ad SDK is used here.
package com.facebook.ads;

/**
 * Carries no code or message, unlike the SDK's AdError.
 */
public class AdError {
}
