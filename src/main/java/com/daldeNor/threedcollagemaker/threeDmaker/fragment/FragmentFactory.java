/*
 * Builds the collage fragment for a chosen frame drawable, picking the class by how many photos
 * ImagePickerActivity.selectedUris holds: one, two or three. For two and three photos the frame id
 * also picks the LayoutType that decides which layout the fragment inflates, and the id is handed
 * to the fragment as well. Any other photo count gives a blank Fragment, while a two- or
 * three-photo frame id missing from its switch gives null, so callers must handle both.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.fragment;

import android.app.Fragment;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.threeDmaker.ImagePickerActivity;

public class FragmentFactory {

    /**
     * Reads the shared selection at call time, so photos must be picked first; two Uris with
     * pf_2_3, for example, give a CollageTwoFragment with H45.
     */
    public static Fragment create(int frameId) {
        int photosCount = ImagePickerActivity.selectedUris.size();

        if (photosCount == 1)
            return createSingle(frameId);

        if (photosCount == 2)
            return createDouble(frameId);

        if (photosCount == 3)
            return createTriple(frameId);

        return new Fragment();
    }

    private static Fragment createSingle(int frameId) {
        SingleImageCollageFragment collageFragment = new SingleImageCollageFragment();
        collageFragment.setPattern(frameId);
        return collageFragment;
    }

    /**
     * setFrameId runs before the switch, so a fragment is built even for an unknown id and then
     * dropped by returning null.
     */
    private static Fragment createDouble(int frameId) {
        CollageTwoFragment collageFragment = new CollageTwoFragment();
        collageFragment.setFrameId(frameId);

        switch (frameId) {
            case R.drawable.pf_2_1:
                collageFragment.setLayoutType(LayoutType.H55);
                break;
            case R.drawable.pf_2_2:
                collageFragment.setLayoutType(LayoutType.H73);
                break;
            case R.drawable.pf_2_3:
                collageFragment.setLayoutType(LayoutType.H45);
                break;
            case R.drawable.pf_2_4:
                collageFragment.setLayoutType(LayoutType.H37);
                break;
            case R.drawable.pf_2_5:
                collageFragment.setLayoutType(LayoutType.H54);
                break;
            case R.drawable.pf_2_6:
                collageFragment.setLayoutType(LayoutType.H72);
                break;
            case R.drawable.pf_2_7:
                collageFragment.setLayoutType(LayoutType.HR46);
                break;
            case R.drawable.pf_2_8:
                collageFragment.setLayoutType(LayoutType.H52);
                break;
            case R.drawable.pf_2_9:
                collageFragment.setLayoutType(LayoutType.H53);
                break;
            case R.drawable.pf_2_10:
                collageFragment.setLayoutType(LayoutType.H63);
                break;
            default:
                return null;
        }

        return collageFragment;
    }

    /**
     * Three-photo fragments take their LayoutType through setLayout, and pf_3_1 to pf_3_10 each
     * map to one type.
     */
    private static Fragment createTriple(int frameId) {
        ThreeImageCollageFragment collageFragment = new ThreeImageCollageFragment();
        collageFragment.setPattern(frameId);

        switch (frameId) {
            case R.drawable.pf_3_1:
                collageFragment.setLayout(LayoutType.H324);
                break;
            case R.drawable.pf_3_2:
                collageFragment.setLayout(LayoutType.H423);
                break;
            case R.drawable.pf_3_3:
                collageFragment.setLayout(LayoutType.H234);
                break;
            case R.drawable.pf_3_4:
                collageFragment.setLayout(LayoutType.H334);
                break;
            case R.drawable.pf_3_5:
                collageFragment.setLayout(LayoutType.H225);
                break;
            case R.drawable.pf_3_6:
                collageFragment.setLayout(LayoutType.H343);
                break;
            case R.drawable.pf_3_7:
                collageFragment.setLayout(LayoutType.H333);
                break;
            case R.drawable.pf_3_8:
                collageFragment.setLayout(LayoutType.V5H64);
                break;
            case R.drawable.pf_3_9:
                collageFragment.setLayout(LayoutType.H64V4);
                break;
            case R.drawable.pf_3_10:
                collageFragment.setLayout(LayoutType.H531);
                break;
            default:
                return null;
        }

        return collageFragment;
    }
}
