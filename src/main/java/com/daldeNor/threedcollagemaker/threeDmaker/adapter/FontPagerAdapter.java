package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.daldeNor.threedcollagemaker.threeDmaker.view.FontChangeListener;

// SKELETON: to be written
public class FontPagerAdapter extends FragmentPagerAdapter {
    public FontPagerAdapter(FragmentManager fm, Context context) { super(fm); }
    public void setFontChangeListener(FontChangeListener listener) { }
    public static void select(String fontName) { }
    @Override public Fragment getItem(int position) { return null; }
    @Override public int getCount() { return 0; }
}
