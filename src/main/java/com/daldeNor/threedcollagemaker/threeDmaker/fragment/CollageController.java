/*
 * Declares what a collage screen must support: switching among fit, perspective and normal views,
 * applying an overlay resource, and installing a touch callback.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.fragment;

import com.daldeNor.threedcollagemaker.threeDmaker.touch.ImageTouchListener;

public interface CollageController {

	public void showFitLayout();
	public void applyOverlay(int overlayResId);
	public void setTouchHandler(ImageTouchListener.TouchCallback callback);
	public void showNormalLayout();
	public void showPerspectiveLayout();

}
