/*
 * Stand-in for the ads SDK's AdRequest, which no registry here serves. It carries nothing: the
 * stand-in ads never go to the network.
 */
package com.google.android.gms.ads;

/**
 * An ad request, made by {@code new AdRequest.Builder().build()}.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an ad request.
     */
    public static class Builder {

        /**
         * @return a new ad request.
         */
        public AdRequest build() {
            // The built request carries nothing, unlike the SDK's, which holds targeting data.
            return new AdRequest();
        }
    }
}
