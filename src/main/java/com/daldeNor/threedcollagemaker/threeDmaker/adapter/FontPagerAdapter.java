/*
 * Supplies three pages of font grids and relays a font pick from any of them to one listener. The
 * listener is static, so each setFontChangeListener call replaces it for all instances, and select
 * reaches whichever listener was set last.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.daldeNor.threedcollagemaker.threeDmaker.fragment.FontListOneFragment;
import com.daldeNor.threedcollagemaker.threeDmaker.fragment.FontListThreeFragment;
import com.daldeNor.threedcollagemaker.threeDmaker.fragment.FontListTwoFragment;
import com.daldeNor.threedcollagemaker.threeDmaker.view.FontChangeListener;

/**
 * The three pages of font grids. The grids report a tap through the static select, which reaches
 * the listener of the latest adapter.
 */
public class FontPagerAdapter extends FragmentPagerAdapter {

    private static FontChangeListener fontChangeListener;

    public FontPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setFontChangeListener(FontChangeListener listener) {
        fontChangeListener = listener;
    }

    public static void select(String fontName) {
        // A pick made before any listener is set is dropped.
        if (fontChangeListener != null) {
            fontChangeListener.onFontChanged(fontName);
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FontListOneFragment();
            case 1:
                return new FontListTwoFragment();
            // Any position other than 0 and 1 gets the third list; getCount keeps positions within
            // 0 to 2.
            default:
                return new FontListThreeFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
