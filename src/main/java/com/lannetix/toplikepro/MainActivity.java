/*
 * Opens the app's single screen by adding QuoteReadingFragment to the window's content view, with
 * the intent extras or, when the intent carries none, a bundle holding only selectedIndex 1.
 */
package com.lannetix.toplikepro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lannetix.toplikepro.fragments.QuoteReadingFragment;

/**
 * Launcher activity: hosts QuoteReadingFragment with this intent's extras as its arguments.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation because the fragment manager restores the fragment it already
        // holds, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            if (args == null) {
                // Started from the launcher: read all hashtags.
                args = new Bundle();
                args.putInt("selectedIndex", 1);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, QuoteReadingFragment.newInstance(args))
                    .commit();
        }
    }
}
