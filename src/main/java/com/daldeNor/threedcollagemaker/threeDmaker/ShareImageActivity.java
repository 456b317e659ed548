package com.daldeNor.threedcollagemaker.threeDmaker;

import com.daldeNor.threedcollagemaker.helpers.BaseActivity;

// SKELETON: to be written
public class ShareImageActivity extends BaseActivity {
}
