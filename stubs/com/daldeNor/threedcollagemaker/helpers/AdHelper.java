package com.daldeNor.threedcollagemaker.helpers;

import android.content.Context;

/**
 * Stand-in for the ad service's hook (interstitial ads shown on user actions). Ad services are not
 * rebuilt here: it shows nothing.
 */
public class AdHelper {

    public static void showAd(Context context) {
    }
}
