/*
 * Names the arrangements a collage fragment can use; FragmentFactory maps two- and three-photo
 * frame ids onto some of them, and CollageTwoFragment picks its layout file by value.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.fragment;

public enum LayoutType {
    H55, H64, H54, H52, H53, H46, V55,
    V5V5H5, H3H3H3, H3H4H3, V4V3V4,
    H5V5V5H5V5V5,H7V7V3H3V7V3, H1H1H1H1
    , V3V2V2V3,V5H5H5V5H7H3,
    H73,HR46,HR45,H37,H63,H72,H45,
    H_63,H234,H432,H324,H334,H225,
    H343,H333,V5H64,H64V4,H531,H423,
    H7V5V5H4H6H3
}
