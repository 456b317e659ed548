package com.daldeNor.threedcollagemaker.helpers;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/**
 * Base class of every screen. initBaseActivity() is called right after setContentView and sets
 * hostActivity, the activity that the ad and theme hooks are handed.
 */
public class BaseActivity extends FragmentActivity {

    protected Activity hostActivity;

    protected void initBaseActivity() {
        hostActivity = this;
    }
}
