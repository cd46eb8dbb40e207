/*
 * Shows a list of text items one at a time, paged by buttons, horizontal swipes or a jump dialog,
 * in one of two modes chosen by the arguments bundle. In normal mode, onActivityCreated reads the
 * bundle values and starts one or more of three AsyncTask subclasses. Each task fetches a JSON
 * array over HTTP in the background, appends PostData items to the shared quotes list, then on the
 * UI thread shows the first item and closes the progress dialog. In bookmark mode the items come
 * from a string set stored in the "preferences" shared preferences under "key", copied into the
 * bookmarks list. One selectedIndex points into whichever list the mode uses: showQuote and
 * showBookmark render it and disable prev or next at the ends, and the navigation paths re-enable
 * them. The other buttons add or remove bookmarks, copy, share or open other apps, and a banner ad
 * view is added to the layout.
 */
package com.lannetix.toplikepro.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lannetix.toplikepro.AppConfig;
import com.lannetix.toplikepro.R;
import com.lannetix.toplikepro.utils.ConnectionChecker;
import com.lannetix.toplikepro.dialogs.WelcomePrefs;
import com.lannetix.toplikepro.model.PostData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows hashtags one at a time, either loaded from the server or from the saved bookmarks.
 */
public class QuoteReadingFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private String tag = QuoteReadingFragment.class.getSimpleName();

    /**
     * Set from the "isBookmark" argument in readArguments. It decides whether every navigation,
     * copy, share and bookmark action works on bookmarks or on quotes.
     */
    private boolean isBookmarkMode = false;

    /**
     * Filled only by the background tasks, which append to it. It is never cleared here, so items
     * from every task started for this fragment end up in one list.
     */
    ArrayList<PostData> quotes = new ArrayList<PostData>();

    private ImageView nextButton;

    private ImageView prevButton;

    private ImageView jumpButton;

    private ImageView copyButton;

    private ImageView shareButton;

    private ImageView instagramButton;

    private ImageView facebookButton;

    private ImageView twitterButton;

    private ImageView bookmarkButton;

    private TextView quoteText;

    private TextView counterText;

    Animation fadeIn;

    Animation fadeOut;

    /**
     * Bookmarked texts in display order. initViews sets it to an empty list, and onActivityCreated
     * then replaces it with a copy of the saved set when one exists.
     */
    ArrayList<String> bookmarks;

    private SharedPreferences preferences;

    private SharedPreferences.Editor prefsEditor;

    /**
     * Shared by all three tasks. Each task resets it at the start of its background work, then
     * appends the first line of each response to it.
     */
    String responseText = "";

    /**
     * Zero-based position in the quotes list or the bookmarks list, depending on isBookmarkMode.
     * The counter shows it one-based, so index 0 of 5 reads "1 of 5".
     */
    public int selectedIndex = 0;

    Resources resources;


    /**
     * Raw set read from preferences under "key". It is null when nothing has been saved yet.
     */
    Set<String> savedBookmarks = null;

    SharedPreferences activityPreferences;

    private Context appContext;

    private RelativeLayout touchLayout;

    /**
     * Touch coordinates from the latest gesture, kept between onTouch calls. handleSwipe compares
     * downX with upX when the finger lifts.
     */
    private float downX = 0, moveX = 0, upX = 0, downY = 0, moveY = 0, upY = 0, swipeDelta;

    /**
     * Shown while a fetch runs. showResult in whichever task finishes cancels it.
     */
    private ProgressDialog progressDialog;

    private Intent shareIntent;

    /**
     * Its isAdsDisabled result decides whether premiumSwitch is hidden.
     */
    private WelcomePrefs billingManager;

    private SwitchCompat premiumSwitch;

    public AdView adView;

    public RelativeLayout adContainer;


    View rootView;

    /**
     * Loads every item through fetchQuotes and takes each item's number from the "quoteid" field.
     */
    class QuoteIdTask extends AsyncTask {

        /**
         * For each URL it opens a new HttpClient, reads only the first response line, and parses
         * the accumulated responseText as a JSON array. A failed request or text that isn't a JSON
         * array leaves jsonArray null, so nothing is added. Each array element becomes a PostData
         * with a number and the "quote" text, appended to quotes.
         */
        protected String fetchQuotes(String... urls) {

            responseText = "";

            for (String url : urls) {

                // A fresh client per URL lets each loop pass shut down its own connection manager
                // afterwards.
                HttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();
                    BufferedReader buffer = new BufferedReader(
                            new InputStreamReader(content));
                    String s = "";
                    // Only the first line of the response is read
                    if ((s = buffer.readLine()) != null) {
                        responseText += s;

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
                // Closes the connection, and with it the response stream, after each request.
                client.getConnectionManager().shutdown();

                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(responseText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The null check in the loop condition skips parsing entirely when the response
                // could not be read as an array.
                for (int w = 0; jsonArray != null && w < jsonArray.length(); w++) {

                    JSONObject obj = null;
                    try {
                        obj = jsonArray.getJSONObject(w);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }


                    PostData item = new PostData();

                    try {
                        item.setNumber(obj.getInt("quoteid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        item.setText(obj.getString("quote"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Appends rather than replaces, so the list keeps items from earlier tasks.
                    quotes.add(item);
                }

            }


            return responseText;
        }

        /**
         * Runs on the UI thread after the fetch. With no items it shows the noquote string
         * resource. Otherwise it shows item 0 and the counter, which reads "1 of N" while
         * selectedIndex is still 0.
         */
        protected void showResult(String result) {

            if (quotes == null || quotes.size() < 1) {
                quoteText.setText(getResources().getString(R.string.noquote));

            } else {
                quoteText.setText(quotes.get(0).getText());
                counterText.setText((selectedIndex + 1) + " of " + getQuoteCount());
            }

            // Cancelling here ends the spinner in both the empty and the filled case.
            progressDialog.cancel();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute is given a String array, so the Object array received here is that same
            // array and the cast holds.
            return fetchQuotes((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String) result);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


    }

    /**
     * Same fetch and display flow as QuoteIdTask, but each item's number comes from the
     * "categoryid" field.
     */
    class CategoryTask extends AsyncTask {

        /**
         * Overload that takes the URLs as strings. It is reached from the Object[] override below.
         */
        protected String doInBackground(String... urls) {
            responseText = "";

            for (String url : urls) {
                HttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();

                    BufferedReader buffer = new BufferedReader(
                            new InputStreamReader(content));
                    String s = "";
                    // Only the first line of the response is read
                    if ((s = buffer.readLine()) != null) {
                        responseText += s;

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
                client.getConnectionManager().shutdown();

                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(responseText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {

                    JSONObject obj = null;
                    try {
                        obj = jsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    PostData item = new PostData();

                    try {
                        item.setNumber(obj.getInt("categoryid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        item.setText(obj.getString("quote"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    quotes.add(item);

                }
            }

            return responseText;
        }


        protected void showResult(String result) {

            if (quotes == null || quotes.size() < 1) {
                quoteText.setText(getResources().getString(R.string.noquote));

            } else {
                quoteText.setText(quotes.get(0).getText());
                counterText.setText((selectedIndex + 1) + " of " + getQuoteCount());
            }

            progressDialog.cancel();

        }


        /**
         * The cast to String[] makes Java pick the more specific String... overload above, so this
         * call does not recurse into itself.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return doInBackground((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


    }

    /**
     * Same fetch and display flow as QuoteIdTask, but each item's number comes from the "autherid"
     * field.
     */
    class AuthorTask extends AsyncTask {

        protected String doInBackground(String... urls) {
            responseText = "";

            for (String url : urls) {
                HttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();

                    BufferedReader buffer = new BufferedReader(
                            new InputStreamReader(content));
                    String s = "";
                    // Only the first line of the response is read
                    if ((s = buffer.readLine()) != null) {
                        responseText += s;

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
                client.getConnectionManager().shutdown();

                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(responseText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {

                    JSONObject obj = null;
                    try {
                        obj = jsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    PostData item = new PostData();

                    try {
                        // The key is spelled "autherid", matching the argument key read in
                        // onActivityCreated.
                        item.setNumber(obj.getInt("autherid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        item.setText(obj.getString("quote"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    quotes.add(item);

                }
            }

            return responseText;
        }


        protected void showResult(String result) {

            if (quotes == null || quotes.size() < 1) {
                quoteText.setText(getResources().getString(R.string.noquote));

            } else {
                quoteText.setText(quotes.get(0).getText());
                counterText.setText((selectedIndex + 1) + " of " + getQuoteCount());
            }

            progressDialog.cancel();

        }


        @Override
        protected Object doInBackground(Object[] params) {
            // As in CategoryTask, the String[] cast routes this call to the String... overload.
            return doInBackground((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


    }

    /**
     * Builds the fragment with the given bundle as its arguments. readArguments and
     * onActivityCreated read the keys "isBookmark", "isfromlist", "selectedIndex", "popularId",
     * "category_id" and "autherid" from it.
     */
    public static QuoteReadingFragment newInstance(Bundle args) {
        QuoteReadingFragment fragment = new QuoteReadingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Expects the arguments to have been set, as newInstance does. A missing "isBookmark" key
     * reads as false, which means normal mode.
     */
    private void readArguments() {

        isBookmarkMode = getArguments().getBoolean("isBookmark");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_quote_reading, container,
                false);
    }

    /**
     * Wires the views, loads the saved bookmarks, then either shows the first bookmark or starts
     * the fetches chosen by the bundle values.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        billingManager = new WelcomePrefs(getActivity());

        rootView = getView();

        Log.e("IAB", "Status is--> " + billingManager.isAdsDisabled());

        // Only the true result of isAdsDisabled has an effect here: it hides premiumSwitch when
        // that view is non-null.
        if (!billingManager.isAdsDisabled()) {
            Log.e("IAB", "in if Status is--> " + billingManager.isAdsDisabled());
        } else if (billingManager.isAdsDisabled()) {
            if (premiumSwitch != null) {
                premiumSwitch.setVisibility(View.GONE);
            }
        }


        progressDialog = new ProgressDialog(getActivity());

        // Order matters: initViews assigns preferences and resets bookmarks to an empty list, so
        // it must run before the saved set is read below.
        readArguments();
        initAnimations();
        initViews(rootView);

        // Load the saved bookmarks
        savedBookmarks = preferences.getStringSet("key", null);

        // On first use nothing is stored, so bookmarks stays the empty list from initViews.
        if (savedBookmarks != null) {
            bookmarks = new ArrayList<String>(savedBookmarks);

        }


        // getBookmarkText(0) on an empty list hides the counter and the bookmark, jump and share
        // buttons, and returns a placeholder message.
        if (isBookmarkMode) {
            bookmarkButton.setImageResource(R.drawable.ic_book_on);
            quoteText.setText(getBookmarkText(0));
            counterText.setText((selectedIndex + 1) + " of " + getBookmarkCount());
        } else {
            // Bundle.getInt and getBoolean return 0 or false for missing keys, so a bundle without
            // "selectedIndex" gives listType 0 and no QuoteIdTask is started.
            boolean isFromList = getArguments().getBoolean("isfromlist");
            int listType = getArguments().getInt("selectedIndex");
            int popularId = getArguments().getInt("popularId");
            int categoryId = getArguments().getInt("category_id");
            int authorId = getArguments().getInt("autherid");


            resources = getResources();

            // A new dialog replaces the one made earlier, and the tasks' showResult cancels this
            // one.
            progressDialog = new ProgressDialog(getActivity());

            // Setting Dialog Title
            progressDialog.setTitle("Please Wait!!");

            // Setting Dialog Message
            progressDialog.setMessage("Loading Hashtags..");


            // Not cancellable, so it stays up until a task's showResult or the no-connection
            // branch cancels it.
            progressDialog.setCancelable(false);

            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            progressDialog.show();

            ConnectionChecker ck = new ConnectionChecker(getActivity());

            if (ck.isConnected() == true) {

                // More than one branch can match, for example listType 1 with popularId 1. Each
                // started task then appends its items to the same quotes list.
                if (listType == 1) {
                    new QuoteIdTask().execute(new String[]{resources.getString(R.string.get_all_quote)});
                }
                if (popularId == 1) {

                    // The id is concatenated onto the resource URL, so popularId 2 requests that
                    // URL followed by "2".
                    new CategoryTask().execute(new String[]{resources.getString(R.string.get_quote_by_categoryid) + popularId});
                }
                if (popularId == 2) {

                    new CategoryTask().execute(new String[]{resources.getString(R.string.get_quote_by_categoryid) + popularId});
                }
                // For list navigation, listType 2 loads by category_id and listType 3 by autherid.
                // Any other value starts nothing in this branch.
                if (isFromList == true) {

                    if (listType == 2) {
                        System.out.println("from list");
                        new CategoryTask().execute(new String[]{resources.getString(R.string.get_quote_by_categoryid) + categoryId});
                    } else if (listType == 3) {
                        new AuthorTask().execute(new String[]{resources.getString(R.string.get_quote_by_authorid) + authorId});
                    }
                }

            } else {
                // With no connection, no task runs, so the dialog is cancelled here instead.
                Toast.makeText(appContext, "internet connection not available", Toast.LENGTH_SHORT).show();
                System.out.println("internet connection not available");

                progressDialog.cancel();
            }


        }

        // Only writes the ads status to the log. Neither branch changes any state.
        Log.e("IAB", "Status is--> " + billingManager.isAdsDisabled());
        if (!billingManager.isAdsDisabled()) {
            Log.e("IAB", "in if Status is--> " + billingManager.isAdsDisabled());
        } else if (billingManager.isAdsDisabled()) {
        }

    }

    /**
     * Returns the text at index when the list has items, otherwise a placeholder. Callers keep
     * index within the list through the bounds checks in navigation and the jump dialog.
     */
    private String getQuoteText(int index) {
        if (quotes != null && quotes.size() > 0) {
            return quotes.get(index).getText();
        }
        return "No Hashtags Found.";
    }

    /**
     * Returns the bookmark at index. If index is past the end, it moves selectedIndex to the last
     * bookmark and returns that one: with 3 bookmarks and index 3, selectedIndex becomes 2 and the
     * third text is returned. With no bookmarks it hides the counter and the bookmark, jump and
     * share buttons.
     */
    private String getBookmarkText(int index) {
        if (bookmarks != null && bookmarks.size() > 0) {

            if (bookmarks.size() > index) {
                return bookmarks.get(index).toString();
            } else {

                // This side effect on selectedIndex lets showBookmark fix its counter after a
                // removal shrinks the list.
                selectedIndex = bookmarks.size() - 1;

                return bookmarks.get(selectedIndex).toString();
            }

        } else {
            bookmarkButton.setVisibility(View.INVISIBLE);
            jumpButton.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            counterText.setVisibility(View.INVISIBLE);
        }
        return "No Bookmarked Hashtags.";
    }

    /**
     * Null-safe size, used for the counter text and the navigation bounds.
     */
    private int getQuoteCount() {
        if (quotes != null) {
            return quotes.size();
        }
        return 0;
    }

    private int getBookmarkCount() {
        if (bookmarks != null) {
            return bookmarks.size();
        }
        return 0;
    }

    /**
     * One-second alpha animations from transparent to opaque and back.
     */
    private void initAnimations() {
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);

        fadeOut = new AlphaAnimation(/* from */1.0f, /* to */0.0f);
        fadeOut.setDuration(1000);
    }

    /**
     * Finds the views and registers this fragment as the touch and click listener. It also opens
     * the preferences, resets bookmarks to an empty list, and adds and loads a banner ad view.
     */
    private void initViews(View rootView) {
        quoteText = rootView.findViewById(R.id.txtQuote);

        // Swipes are caught on both the quote text and the surrounding layout, and onTouch sends
        // both to handleSwipe.
        quoteText.setOnTouchListener(this);

        counterText = rootView.findViewById(R.id.txtConunt);
        nextButton = rootView.findViewById(R.id.btn_next);
        prevButton = rootView.findViewById(R.id.btn_prev);

        jumpButton = rootView.findViewById(R.id.btn_jump);
        shareButton = rootView.findViewById(R.id.btn_share);
        bookmarkButton = rootView.findViewById(R.id.btn_bookmark);
        copyButton = rootView.findViewById(R.id.btn_copy);

        instagramButton = rootView.findViewById(R.id.btn_ig);
        facebookButton = rootView.findViewById(R.id.btn_fb);
        twitterButton = rootView.findViewById(R.id.btn_twitter);

        touchLayout = rootView.findViewById(R.id.linearLayout6);

        appContext = getActivity().getApplicationContext();
        activityPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        // Bookmarks live in this named file, shared across the app, not in the activity's own
        // preferences above.
        preferences = getActivity().getSharedPreferences("preferences",
                Context.MODE_PRIVATE);

        touchLayout.setOnTouchListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        instagramButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);

        // Placeholder list, kept in bookmark mode only when nothing has been saved.
        bookmarks = new ArrayList<String>();

        adContainer = rootView.findViewById(R.id.fbadViewContainer);
        // The banner uses the placement id from AppConfig and is added to adContainer before
        // loading.
        adView = new AdView(appContext, AppConfig.FACEBOOK_BANNER_ID, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        // Every listener callback is empty, so ad load results and clicks cause no change here.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }

    /**
     * Writes the whole bookmarks list as a string set under "key". A set holds one copy of each
     * text and a HashSet keeps no order, so duplicates collapse and the order after reloading can
     * differ from the list's order.
     */
    public void saveBookmarks() {

        prefsEditor = preferences.edit();

        Set<String> set = new HashSet<String>();
        set.addAll(bookmarks);
        System.out.println("set : " + set);

        prefsEditor.putStringSet("key", set);
        // commit writes synchronously on the calling thread, the UI thread here, before returning.
        prefsEditor.commit();
    }


    /**
     * Moves forward one item if one exists, renders it, and re-enables prev, since the new index
     * is at least 1.
     */
    private void showNextQuote() {

        // True at indexes 4, 9, 14 and so on. It only writes a log line.
        if ((selectedIndex + 1) % 5 == 0) {
            Log.i(tag, "Ads Going to display");
        }


        Log.v(tag, "===selectedQuote====" + selectedIndex);
        Log.v(tag, "===getQuoteListCount()====" + getQuoteCount());


        if (isBookmarkMode) {
            // With 3 items and selectedIndex 2, the check gives 3 >= 3, so nothing changes at the
            // last item.
            if (selectedIndex + 1 >= getBookmarkCount()) {
                return;
            }
            selectedIndex++;

            showBookmark();

        } else {

            if (selectedIndex + 1 >= getQuoteCount()) {
                return;
            }
            selectedIndex++;

            showQuote();

        }
        // Reached only after a successful move, so returning at the end leaves prev untouched.
        prevButton.setEnabled(true);

    }

    /**
     * Moves back one item if selectedIndex is above 0, renders it, and re-enables next, since
     * there is now an item after it.
     */
    private void showPreviousQuote() {

        Log.v(tag, "===selectedQuote====" + selectedIndex);
        Log.v(tag, "===getQuoteListCount()====" + getQuoteCount());
        if (isBookmarkMode) {
            if (selectedIndex - 1 <= -1) {
                return;
            }
            selectedIndex--;

            showBookmark();

        } else {
            if (selectedIndex - 1 <= -1) {
                return;
            }
            selectedIndex--;

            showQuote();
        }
        nextButton.setEnabled(true);

    }

    /**
     * Renders the current quote and counter and plays a 700 ms Landing animation from the YoYo
     * library. It only disables buttons at the ends, and re-enabling is left to the callers.
     */
    private void showQuote() {

        quoteText.setText(getQuoteText(selectedIndex));
        counterText.setText((selectedIndex + 1) + " of " + getQuoteCount());

        YoYo.with(Techniques.Landing).duration(700).playOn(quoteText);

        // With no quotes the counter is hidden, so it does not show "1 of 0".
        if (quotes != null && quotes.size() > 0) {
            counterText.setText((selectedIndex + 1) + " of " + getQuoteCount());
        } else {
            counterText.setVisibility(View.INVISIBLE);
        }

        if (selectedIndex < 1) {
            prevButton.setEnabled(false);
        }
        // For 5 quotes, index 4 disables next. Index 0 disables prev through the check above.
        if (selectedIndex == getQuoteCount() - 1) {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Bookmark version of showQuote. getBookmarkText is called first, so any clamping of
     * selectedIndex is done before the counter is built.
     */
    private void showBookmark() {

        quoteText.setText(getBookmarkText(selectedIndex));
        counterText.setText((selectedIndex + 1) + " of " + getBookmarkCount());

        YoYo.with(Techniques.Landing).duration(700).playOn(quoteText);

        if (bookmarks != null && bookmarks.size() > 0) {
            counterText.setText((selectedIndex + 1) + " of " + getBookmarkCount());
        } else {
            counterText.setVisibility(View.INVISIBLE);
        }

        if (selectedIndex < 1) {
            prevButton.setEnabled(false);
        }
        if (selectedIndex == getBookmarkCount() - 1) {
            nextButton.setEnabled(false);
        }

    }


    /**
     * Dispatches every button in the layout by view id. In bookmark mode the text used for share,
     * copy and removal comes from the bookmarks list instead of quotes.
     */
    @Override
    public void onClick(View v) {

        Log.v("click", "");
        switch (v.getId()) {

            case R.id.btn_next:

                Log.v("Cick n next", "");

                showNextQuote();
                break;

            case R.id.btn_prev:
                showPreviousQuote();
                break;


            case R.id.btn_share:

                // Sends the current text as plain text through an ACTION_SEND intent.
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        isBookmarkMode ? getBookmarkText(selectedIndex) : getQuoteText(selectedIndex));

                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;

            case R.id.btn_jump:
                // Opens a dialog that asks for a one-based item number and jumps to it.
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());


                // Set up the input
                final EditText input = new EditText(getActivity());
                // Only digits are accepted
                input.setKeyListener(new DigitsKeyListener());
                builderSingle.setView(input);

                builderSingle.setTitle(R.string.go_to).setMessage(R.string.enter_quote_no)
                        .setPositiveButton("Go", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {


                                Editable value = input.getText();
                                // Empty or blank input closes the dialog without moving.
                                if (value.toString() == null
                                        || value.toString().trim().length() < 1) {
                                    return;
                                }
                                int goTOQuote;
                                try {
                                    // A digit string too large for an int throws
                                    // NumberFormatException, and the dialog then closes without
                                    // moving.
                                    goTOQuote = Integer.parseInt(value.toString()
                                            .trim());
                                } catch (NumberFormatException e) {
                                    return;
                                }

                                Log.v(tag, "===goTOQuote====" + goTOQuote);

                                if (isBookmarkMode) {

                                    // Numbers outside 1..count are ignored, so selectedIndex is
                                    // only set to a valid zero-based index.
                                    if (goTOQuote <= 0) {
                                        return;
                                    }
                                    if (goTOQuote > getBookmarkCount()) {
                                        return;
                                    }

                                    // Converts to zero-based, so entering 4 selects index 3. Both
                                    // buttons are enabled first, and the end cases below then
                                    // switch off the one that no longer applies.
                                    selectedIndex = goTOQuote - 1;
                                    nextButton.setEnabled(true);
                                    prevButton.setEnabled(true);
                                    showBookmark();

                                    // Re-applies the end states after showBookmark. With a single
                                    // bookmark both checks match, and the last one leaves next
                                    // enabled.
                                    if (goTOQuote == getBookmarkCount()) {
                                        nextButton.setEnabled(false);
                                        prevButton.setEnabled(true);
                                    }
                                    if (goTOQuote == 1) {
                                        prevButton.setEnabled(false);
                                        nextButton.setEnabled(true);
                                    }

                                    Log.v(tag, "===selectedQuote====" + selectedIndex);

                                } else {

                                    if (goTOQuote <= 0) {
                                        return;
                                    }
                                    if (goTOQuote > getQuoteCount()) {
                                        return;
                                    }

                                    selectedIndex = goTOQuote - 1;
                                    nextButton.setEnabled(true);
                                    prevButton.setEnabled(true);
                                    showQuote();

                                    if (goTOQuote == getQuoteCount()) {
                                        nextButton.setEnabled(false);
                                        prevButton.setEnabled(true);
                                    }
                                    if (goTOQuote == 1) {
                                        prevButton.setEnabled(false);
                                        nextButton.setEnabled(true);
                                    }

                                    Log.v(tag, "===selectedQuote====" + selectedIndex);
                                }

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();

                break;

            case R.id.btn_bookmark:


                // In bookmark mode the current bookmark is removed by value, meaning the first
                // equal text, then the list is saved and re-rendered. The re-render clamps
                // selectedIndex if the last one was removed.
                if (isBookmarkMode) {
                    bookmarks.remove(getBookmarkText(selectedIndex));
                    saveBookmarks();
                    showBookmark();
                } else {
                    // Adds the shown quote only when quotes exist, so the placeholder text is
                    // never bookmarked. The same quote added twice appears twice in the list until
                    // it is reloaded from the saved set.
                    if (getQuoteCount() > 0) {
                        bookmarks.add(getQuoteText(selectedIndex));
                    }
                    saveBookmarks();
                    showQuote();

                }


                break;

            case R.id.btn_copy:


                // Gets a handle to the clipboard service.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    // Before Honeycomb only the older text clipboard exists. From Honeycomb the
                    // ClipData-based service in the else branch is used.
                    android.text.ClipboardManager clipboardmanager = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                    clipboardmanager.setText(isBookmarkMode ? getBookmarkText(selectedIndex) : getQuoteText(selectedIndex));

                    Toast toast = Toast.makeText(getActivity(), "Copied to Clipboard!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();

                } else {
                    android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                    ClipData clip = ClipData.newPlainText("Copied Text", isBookmarkMode ? getBookmarkText(selectedIndex) : getQuoteText(selectedIndex));
                    clipboardManager.setPrimaryClip(clip);

                    Toast toast = Toast.makeText(getActivity(), "Copied to Clipboard!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                }


                break;


            case R.id.btn_ig:

                // Starts the named activity inside the named package directly, through an explicit
                // component.
                Intent iInstagram = new Intent(Intent.ACTION_MAIN);

                iInstagram.setClassName("com.instagram.android",
                        "com.instagram.android.activity.MainTabActivity");

                startActivity(iInstagram);
                break;

            case R.id.btn_fb:

                Intent iFacebook = new Intent(Intent.ACTION_MAIN);
                iFacebook.setClassName("com.facebook.katana",
                        "com.facebook.katana.LoginActivity");

                startActivity(iFacebook);
                break;

            case R.id.btn_twitter:

                // The text extra is empty, so the tweet opens without text. The intent is built
                // first so it can be used to query matching apps.
                Intent iTweet = new Intent(Intent.ACTION_SEND);
                iTweet.putExtra(Intent.EXTRA_TEXT, "");
                iTweet.setType("text/plain");

                // MATCH_DEFAULT_ONLY limits results to activities that accept implicit intents,
                // the same ones a plain startActivity could pick.
                List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(iTweet, PackageManager.MATCH_DEFAULT_ONLY);

                for (ResolveInfo info : resInfo) {
                    // The first match whose package name starts with this prefix is made the
                    // explicit target.
                    if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                        iTweet.setClassName(
                                info.activityInfo.packageName,
                                info.activityInfo.name);
                        startActivity(iTweet);
                        // Returns from onClick directly, which skips the "not found" toast below.
                        return;
                    }
                }
                Toast.makeText(getActivity(), "Twitter app isn't found", Toast.LENGTH_LONG).show();

                break;

            default:
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        Log.i(tag, "Quote App Reading");

    }

    /**
     * Returns true for the quote text and the layout. Consuming ACTION_DOWN is what makes Android
     * deliver the later MOVE and UP events of the same gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.linearLayout6:
                handleSwipe(v, event);
                return true;

            case R.id.txtQuote:
                handleSwipe(v, event);
                return true;
            default:
                return false;
        }
    }

    /**
     * When the finger lifts, it compares the horizontal start and end points in the touched view's
     * coordinates. A move of more than 150 pixels to the left shows the next item, and one to the
     * right shows the previous item, so down at 400 and up at 200 gives 200 and goes forward. The
     * choice rests on horizontal distance alone.
     */
    public boolean handleSwipe(View view, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Saved so the UP event, which comes in a later call, can measure the distance
                // from here.
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();

                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();

                // swipe horizontal?
                if (downX < upX || downX > upX) {

                    if (downX > upX) {

                        swipeDelta = downX - upX;
                        // Exactly 150 or less does nothing, so short drags and taps don't page.
                        if (swipeDelta > 150) {
                            showNextQuote();
                            break;
                        }
                    } else {
                        swipeDelta = upX - downX;
                        if (swipeDelta > 150) {
                            showPreviousQuote();
                            break;
                        }

                    }
                }
                break;

            default:
                break;

        }

        // onTouch ignores this value and returns its own result.
        return false;
    }


}
