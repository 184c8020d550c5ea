/*
 * Stand-in for Play Services analytics' Tracker: it keeps the screen names of the hits sent to it.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private String screenName;
    public final List<String> sentScreenViews = new ArrayList<String>();

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        // Hit ignored, unlike the library.
        sentScreenViews.add(screenName);
    }
}
