/*
 * Holds, as static arrays read by the adapters, the drawable ids for the frame grids, the overlay
 * effects and the stickers. Several fields are aliases: the images, frames and thumbs names of
 * each grid, and effectThumbs, are the same array objects as their ids arrays. An entry changed
 * through one name therefore changes through all of them.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import com.daldeNor.threedcollagemaker.R;

/**
 * The drawables of the frame, overlay and sticker lists. A frame's drawable id is also its key in
 * FragmentFactory and PerspectiveCollage; frames and overlays serve as their own thumbnails.
 */
public class FrameIds {

    /**
     * Eleven frames for grid one; grids two and three hold ten each.
     */
    public static int[] gridOneIds = {R.drawable.pf_1_1, R.drawable.pf_1_2, R.drawable.pf_1_3,
            R.drawable.pf_1_4, R.drawable.pf_1_5, R.drawable.pf_1_6, R.drawable.pf_1_7,
            R.drawable.pf_1_8, R.drawable.pf_1_9, R.drawable.pf_1_10, R.drawable.pf_1_11};
    public static int[] gridTwoIds = {R.drawable.pf_2_1, R.drawable.pf_2_2, R.drawable.pf_2_3,
            R.drawable.pf_2_4, R.drawable.pf_2_5, R.drawable.pf_2_6, R.drawable.pf_2_7,
            R.drawable.pf_2_8, R.drawable.pf_2_9, R.drawable.pf_2_10};
    public static int[] gridThreeIds = {R.drawable.pf_3_1, R.drawable.pf_3_2, R.drawable.pf_3_3,
            R.drawable.pf_3_4, R.drawable.pf_3_5, R.drawable.pf_3_6, R.drawable.pf_3_7,
            R.drawable.pf_3_8, R.drawable.pf_3_9, R.drawable.pf_3_10};

    public static int[] gridOneImages = gridOneIds;
    public static int[] gridTwoImages = gridTwoIds;
    public static int[] gridThreeImages = gridThreeIds;

    public static int[] oneImageFrames = gridOneIds;
    public static int[] oneImageThumbs = gridOneIds;
    public static int[] twoImageFrames = gridTwoIds;
    public static int[] twoImageThumbs = gridTwoIds;
    public static int[] threeImageFrames = gridThreeIds;
    public static int[] threeImageThumbs = gridThreeIds;

    /**
     * Six overlay drawables; effectThumbs below reuses them as their own thumbnails.
     */
    public static int[] effectIds = {R.drawable.overlay_1, R.drawable.overlay_2, R.drawable.overlay_3,
            R.drawable.overlay_4, R.drawable.overlay_5, R.drawable.overlay_6};
    public static int[] effectThumbs = effectIds;

    /**
     * Eight stickers.
     */
    public static int[] stickerThumbs = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
            R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7,
            R.drawable.sticker_8};
    /**
     * Each name pairs by index with the drawable in stickerThumbs, since StickerAdapter reports
     * names[position] for the thumbnail it shows.
     */
    public static String[] stickerNames = {"sticker_1", "sticker_2", "sticker_3", "sticker_4",
            "sticker_5", "sticker_6", "sticker_7", "sticker_8"};
}
