/*
 * Stand-in for the ads SDK's InterstitialAd, which no registry here serves. An ad "loads" at once
 * and showing it puts up a Toast with the word "Ad"; there is no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

/**
 * A full screen ad that is loaded first and shown later, once.
 */
public class InterstitialAd {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Takes the ad unit id; the stand-in shows the same placeholder for every unit.
     *
     * @param adUnitId The ad unit id.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads the ad; it is ready at once.
     *
     * @param adRequest The request; unused by the stand-in.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    /**
     * @return true from loadAd until show.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the placeholder, a Toast that outlives the activity, and uses up the loaded ad.
     */
    public void show() {
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
        loaded = false;
    }
}
