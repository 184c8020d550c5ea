/*
 * Keeps process-wide state in static fields and hands out cached Google Analytics trackers.
 * onCreate() seeds the network flag from NetworkUtil and the chosen language from the
 * languageSetting preferences. Other classes read and write the static flags directly, for example
 * NetworkStatusIndicator updating bNetworkStatus and CustomSlideDrawer gating menu items on
 * bCanSyncComplete.
 */
package com.si.junagadhtourism.classes;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.si.junagadhtourism.R;

import java.util.HashMap;

/**
 * Application class holding global state and creating analytics trackers
 *
 */


public class GlobalApplication extends Application {
    public static String sSelectedLanguage;
    public static SharedPreferences languageSetting;
    public static boolean bNetworkStatus=false;
    public static boolean bCanStartService=true;
    public static boolean bCanSyncComplete=false;

    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    public static int GENERAL_TRACKER = 0;

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    public GlobalApplication() {
    }
    @Override
    public void onCreate() {
        bNetworkStatus= NetworkUtil.getConnectivityStatusString(getApplicationContext());
        languageSetting =getSharedPreferences("languageSetting",MODE_PRIVATE);
        // English is the default when language_status has never been saved.
        sSelectedLanguage= languageSetting.getString("language_status", Constants.ENGLISH_LANGUAGE_CODE);
    }
    /**
     * Creates a tracker only on the first request for each name and caches it; synchronized so two
     * concurrent callers cannot both create one. APP_TRACKER uses the property id, while
     * GLOBAL_TRACKER and ECOMMERCE_TRACKER use their XML configs.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if(trackerId == TrackerName.APP_TRACKER) {t = analytics.newTracker(PROPERTY_ID);}
            else if(trackerId == TrackerName.GLOBAL_TRACKER) {t = analytics.newTracker(R.xml.global_tracker);}
            else {t = analytics.newTracker(R.xml.ecommerce_tracker);}
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
}
