package com.daldeNor.threedcollagemaker.helpers;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad service's screen hooks (attaching to each screen, and a banner in a given
 * layout). Ad services are not rebuilt here: nothing is attached and no banner is shown.
 */
public class ActivityHelper {

    public static void attach(Context context, Activity activity) {
    }

    public static void attachToLayout(Context context, Activity activity, int layoutId) {
    }
}
