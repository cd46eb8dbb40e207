/*
 * Holds the banner placement id as one static compile-time constant.
 */
package com.lannetix.toplikepro;

public class AppConfig {

    // Placeholder for the banner's placement id.
    public static final String FACEBOOK_BANNER_ID = "YOUR_PLACEMENT_ID";
}
