/*
 * Stand-in for the ads SDK's MobileAds, which no registry here serves. There is nothing to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Entry point of the ads SDK.
 */
public class MobileAds {

    /**
     * initialize here does nothing; the SDK's initialize starts the SDK.
     */
    private MobileAds() {
    }

    /**
     * Sets up the ads SDK; the stand-in needs nothing.
     *
     * @param context The context.
     * @param applicationId The ads application id.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
