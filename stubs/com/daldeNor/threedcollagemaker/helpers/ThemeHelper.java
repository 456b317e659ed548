package com.daldeNor.threedcollagemaker.helpers;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad service's styling hook for a screen. Ad services are not rebuilt here: the
 * screen keeps its own theme.
 */
public class ThemeHelper {

    public static void apply(Context context, Activity activity) {
    }
}
