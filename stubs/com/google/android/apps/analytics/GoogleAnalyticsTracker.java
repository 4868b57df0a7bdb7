/*
 * Only logs each call; the real tracker stores hits, and its dispatch sends them to Google
 * Analytics.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the old Google Analytics SDK, which no registry serves: it keeps what it is given
 * and logs what it would send.
 */
public class GoogleAnalyticsTracker {

    private static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();
    private String accountId;
    private String referrer;

    public static GoogleAnalyticsTracker getInstance() {
        return instance;
    }

    public void startNewSession(String accountId, int dispatchPeriod, Context context) {
        this.accountId = accountId;
        Log.i(TAG, "startNewSession " + accountId + " dispatchPeriod " + dispatchPeriod);
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void dispatch() {
        Log.i(TAG, "dispatch " + accountId + " referrer " + referrer);
    }

    public void trackPageView(String page) {
        Log.i(TAG, "trackPageView " + accountId + " " + page);
    }

    public void stopSession() {
        Log.i(TAG, "stopSession " + accountId);
        accountId = null;
    }
}
