/*
 * Runs MainActivity end to end under Robolectric against a local HTTP hashtag server that is
 * started once for the whole class. Each test starts the activity with chosen intent extras
 * through start(), which waits for the loading dialog to close. It then acts through clicks,
 * swipes or the jump dialog and checks the shown hashtag and its "N of M" counter. The main looper
 * is idled after every action so that work the app posted runs before anything is asserted. The
 * tests share the server, and the bookmark checks read the "preferences" file directly.
 */
package com.lannetix.toplikepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.lannetix.toplikepro.dialogs.WelcomePrefs;
import com.sun.net.httpserver.HttpServer;

import hashtagserver.HashtagServer;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Shared by all tests; nothingLoadedShowsNoquote stops it and reassigns a new one.
     */
    private static HttpServer server;

    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any activity exists so that the first fragment load finds it listening.
        server = HashtagServer.start(HashtagServer.PORT, HashtagServer.DATA);
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server at once without waiting for open exchanges to finish.
        server.stop(0);
    }

    /** Starts MainActivity with these extras (none when null) and waits for the load to end. */
    private void start(Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() drives the activity through create, start, resume and visible, so the fragment
        // is added and its load begins.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The latest dialog is taken to be the loading dialog; if none was shown, the loop is
        // skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives the background load up to 10 seconds, polling every 20 ms and idling the main
        // looper so its result can post and the dialog can close.
        long end = System.currentTimeMillis() + 10000;
        while (dialog != null && dialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the dialog is still open at the timeout, so text checks never run against a
        // half-loaded screen.
        assertFalse(dialog != null && dialog.isShowing());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void assertShown(String text, String counter) {
        assertEquals(text, text(R.id.txtQuote));
        // The counter reads position of total, e.g. "2 of 4" after one next on a four-item list,
        // or is empty when nothing loaded.
        assertEquals(counter, text(R.id.txtConunt));
    }

    private SharedPreferences bookmarkStore() {
        // Bookmarks are kept as a string set under "key" in this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherStartReadsAllHashtagsWithBanner() throws Exception {
        // With no extras the all-hashtags request is made, and the server's data holds 12 rows,
        // hence "1 of 12".
        start(null);
        assertShown("#love #instagood #photooftheday", "1 of 12");
        // With the ads flag unset, which the next line confirms, the banner view is the
        // container's first child.
        assertTrue(((RelativeLayout) view(R.id.fbadViewContainer)).getChildAt(0) instanceof AdView);
        assertFalse(new WelcomePrefs(activity).isAdsDisabled());
    }

    @Test
    public void eachRequestShowsItsFirstHashtagAndCount() throws Exception {
        // Four request shapes: popularId alone, or isfromlist with selectedIndex 2 plus
        // category_id, or with selectedIndex 3 plus autherid; each expected first text and total
        // comes from the server's rows.
        start(new Intent().putExtra("popularId", 1));
        assertShown("#love #instagood #photooftheday", "1 of 5");
        start(new Intent().putExtra("popularId", 2));
        assertShown("#travel #wanderlust #adventure", "1 of 4");
        start(new Intent().putExtra("isfromlist", true).putExtra("selectedIndex", 2).putExtra("category_id", 3));
        assertShown("#food #foodie #yummy", "1 of 3");
        start(new Intent().putExtra("isfromlist", true).putExtra("selectedIndex", 3).putExtra("autherid", 2));
        assertShown("#happy #smile #goodvibes", "1 of 4");
    }

    @Test
    public void offlineMakesNoRequest() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo disconnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // Covers both offline cases that ConnectionChecker treats alike: no active network (null)
        // and a network that exists but is disconnected.
        for (NetworkInfo network : Arrays.asList(null, disconnected)) {
            shadowOf(manager).setActiveNetworkInfo(network);
            start(null);
            assertEquals("internet connection not available", ShadowToast.getTextOfLatestToast());
            // When no request is made, both views stay empty instead of showing the not-found
            // text.
            assertShown("", "");
        }
    }

    @Test
    public void nothingLoadedShowsNoquote() throws Exception {
        // An author id that matches no rows gets an empty JSON array, which ends in the not-found
        // text with a blank counter.
        start(new Intent().putExtra("isfromlist", true).putExtra("selectedIndex", 3).putExtra("autherid", 9));
        assertShown("No Hashtags Found.", "");
        // With the server stopped, the next request fails to connect, which covers the error path
        // rather than the empty-result path.
        server.stop(0);
        try {
            start(null);
            assertShown("No Hashtags Found.", "");
        } finally {
            // Restarted in finally so that later tests and stopServer still have a running server
            // even when an assertion above fails.
            server = HashtagServer.start(HashtagServer.PORT, HashtagServer.DATA);
        }
    }

    @Test
    public void buttonsPageAndDisableAtTheEnds() throws Exception {
        start(new Intent().putExtra("popularId", 2));
        click(R.id.btn_next);
        assertShown("#nature #landscape #sunset", "2 of 4");
        assertTrue(view(R.id.btn_prev).isEnabled());
        click(R.id.btn_prev);
        assertShown("#travel #wanderlust #adventure", "1 of 4");
        // At position 1, previous is disabled.
        assertFalse(view(R.id.btn_prev).isEnabled());
        // performClick calls the listener even on a disabled view, so the unchanged text below
        // shows that the screen itself refuses to go before the first item.
        click(R.id.btn_prev);
        assertShown("#travel #wanderlust #adventure", "1 of 4");
        // From 1 of 4, four clicks overshoot by one, and the extra click must leave the last item
        // shown.
        for (int i = 0; i < 4; i++) {
            click(R.id.btn_next);
        }
        assertShown("#mountains #hiking #outdoors", "4 of 4");
        assertFalse(view(R.id.btn_next).isEnabled());
    }

    private void swipe(int id, float fromX, float toX) {
        // DOWN at fromX, then UP at toX 10 ms later at the same y, so only the horizontal distance
        // differs between the cases below.
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipesOverTheThresholdPage() throws Exception {
        start(new Intent().putExtra("popularId", 2));
        // A 300 to 150 drag covers 150 pixels and must not page.
        swipe(R.id.txtQuote, 300, 150);
        assertShown("#travel #wanderlust #adventure", "1 of 4");
        // 300 to 149 covers 151 pixels and pages forward, so the threshold lies between 150 and
        // 151.
        swipe(R.id.txtQuote, 300, 149);
        assertShown("#nature #landscape #sunset", "2 of 4");
        // A 151-pixel drag to the right on the other view pages back, so the same threshold holds
        // in both directions.
        swipe(R.id.linearLayout6, 100, 251);
        assertShown("#travel #wanderlust #adventure", "1 of 4");
    }

    private void jump(String number) {
        click(R.id.btn_jump);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jumpShowsANumberInRangeOnly() throws Exception {
        start(new Intent().putExtra("popularId", 2));
        jump("4");
        assertShown("#mountains #hiking #outdoors", "4 of 4");
        assertFalse(view(R.id.btn_next).isEnabled());
        assertTrue(view(R.id.btn_prev).isEnabled());
        // Empty text, a number above the total and zero are all ignored; the valid range is 1 to
        // the total, as the unchanged "4 of 4" after these three calls shows.
        jump("");
        jump("5");
        jump("0");
        assertShown("#mountains #hiking #outdoors", "4 of 4");
        jump("2");
        assertShown("#nature #landscape #sunset", "2 of 4");
        // Leaving the last item enables next again.
        assertTrue(view(R.id.btn_next).isEnabled());
    }

    @Test
    public void shareCopyAndBookmarkTheShownHashtag() throws Exception {
        start(new Intent().putExtra("popularId", 2));
        click(R.id.btn_next);
        String shown = "#nature #landscape #sunset";

        click(R.id.btn_share);
        // getNextStartedActivity removes the intent it returns, so each check gets the one started
        // by the click just before it.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(shown, share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());

        click(R.id.btn_bookmark);
        // Bookmarking stores the shown text, making a one-element set here.
        assertEquals(new HashSet<String>(Arrays.asList(shown)), bookmarkStore().getStringSet("key", null));
    }

    @Test
    public void bookmarkModeShowsAndRemovesSavedBookmarks() throws Exception {
        start(new Intent().putExtra("isBookmark", true));
        assertEquals("No Bookmarked Hashtags.", text(R.id.txtQuote));
        assertEquals(View.INVISIBLE, view(R.id.txtConunt).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btn_bookmark).getVisibility());

        // commit() writes synchronously, so the next start() sees both bookmarks.
        bookmarkStore().edit().putStringSet("key", new HashSet<String>(Arrays.asList("#a", "#b"))).commit();
        start(new Intent().putExtra("isBookmark", true));
        ImageView bookmarkButton = (ImageView) view(R.id.btn_bookmark);
        // The "on" icon shows that the displayed item is saved.
        assertEquals(R.drawable.ic_book_on, shadowOf(bookmarkButton.getDrawable()).getCreatedFromResId());
        String first = text(R.id.txtQuote);
        // A set has no fixed order, so the test reads which bookmark came first instead of
        // assuming it.
        String second = first.equals("#a") ? "#b" : "#a";
        assertEquals("1 of 2", text(R.id.txtConunt));

        // In bookmark mode the click removes the shown item from both the list and the stored set.
        click(R.id.btn_bookmark);
        assertShown(second, "1 of 1");
        assertEquals(new HashSet<String>(Arrays.asList(second)), bookmarkStore().getStringSet("key", null));
        click(R.id.btn_bookmark);
        // Removing the last bookmark brings back the empty-state text and hides the counter, and
        // the stored set is left empty rather than missing.
        assertEquals("No Bookmarked Hashtags.", text(R.id.txtQuote));
        assertEquals(View.INVISIBLE, view(R.id.txtConunt).getVisibility());
        assertTrue(bookmarkStore().getStringSet("key", null).isEmpty());
    }

    @Test
    public void socialButtonsLaunchTheirApps() throws Exception {
        start(null);
        click(R.id.btn_ig);
        // Robolectric records these explicit-component starts without the apps being installed.
        assertEquals("com.instagram.android.activity.MainTabActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.btn_fb);
        assertEquals("com.facebook.katana.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(R.id.btn_twitter);
        // With no activity registered for Twitter, nothing is started and only a toast appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Twitter app isn't found", ShadowToast.getTextOfLatestToast());

        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.android.PostActivity";
        // Registers a Twitter activity for a plain-text send so the app's lookup finds it; the
        // resolved class then becomes the started component.
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "").setType("text/plain");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, twitter);
        click(R.id.btn_twitter);
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertEquals("com.twitter.android.PostActivity", tweet.getComponent().getClassName());
    }
}
