package com.daldeNor.threedcollagemaker.threeDmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

// SKELETON: to be written
public class AutoFitEditText extends EditText {
    public AutoFitEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
