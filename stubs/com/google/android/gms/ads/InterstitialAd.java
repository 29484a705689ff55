/*
 * Stand-in for the ads SDK's InterstitialAd, which no registry here serves. An ad "loads" once the
 * main thread runs what is posted to it, and showing it puts up a Toast with the word "Ad"; there is
 * no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
     * Loads the ad; it is ready once the main thread runs the posted load.
     *
     * @param adRequest The request; unused by the stand-in.
     */
    public void loadAd(AdRequest adRequest) {
        // This stub becomes loaded on the next main-looper pass without any network. The SDK loads
        // over the network and reports through an AdListener.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /**
     * @return true from the end of the load until show.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the placeholder, a Toast that outlives the activity, and uses up the loaded ad.
     */
    public void show() {
        // This stub shows a Toast where the SDK opens a full-screen ad.
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
        loaded = false;
    }
}
