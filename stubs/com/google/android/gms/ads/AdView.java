/*
 * Stand-in for the ads SDK's banner AdView, which no registry here serves. Loading shows a plain
 * placeholder banner instead of an ad; there is no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner view declared in layouts.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the placeholder banner: a solid grey bar with the word "Ad".
     *
     * @param adRequest The request; unused by the stand-in.
     */
    public void loadAd(AdRequest adRequest) {
        // This stub draws a grey "Ad" label at once; the SDK fetches a real banner over the
        // network.
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }
}
