/*
 * Wraps the private "welcome_prefs" file and reads one boolean from it; nothing in this class
 * writes that value.
 */
package com.lannetix.toplikepro.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the stored "ads removed" purchase flag. Only a purchase sets it.
 */
public class WelcomePrefs {

    private SharedPreferences preferences;

    public WelcomePrefs(Context context) {
        preferences = context.getSharedPreferences("welcome_prefs", Context.MODE_PRIVATE);
    }

    public boolean isAdsDisabled() {
        // A key that was never written reads as false, so ads stay on by default.
        return preferences.getBoolean("ads_disabled", false);
    }
}
