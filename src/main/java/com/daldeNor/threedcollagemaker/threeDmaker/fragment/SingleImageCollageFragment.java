/*
 * Shows one picked photo in a single image view in one of three modes: two perspective-warped
 * variants built from a pattern, and the plain source. Mode switches run LoadSingleCollageTask,
 * which decodes the first selected URI once on a background thread, warps it, and caches each
 * variant in its own array so a later switch back reuses it. When loading ends, applyOverlay
 * blends the current overlay onto whichever bitmap the mode field selects and shows it. setPattern
 * has to run before the view is created, since onViewCreated starts the first load straight away.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.threeDmaker.ImagePickerActivity;
import com.daldeNor.threedcollagemaker.threeDmaker.perspective.BitmapBlender;
import com.daldeNor.threedcollagemaker.threeDmaker.perspective.BitmapDecoder;
import com.daldeNor.threedcollagemaker.threeDmaker.perspective.PerspectiveCollage;
import com.daldeNor.threedcollagemaker.threeDmaker.touch.ImageTouchListener;

import java.io.IOException;

public class SingleImageCollageFragment extends Fragment implements CollageController {
	
	private ImageView imageView;
	private RelativeLayout container;
	private Bitmap sourceBitmap = null;
	ProgressDialog progressDialog;
	Point screenSize = new Point();
	int frameWidth, displayWidth;
	// 1 and 2: generated collage variants, 3: plain source image
	private int mode = 1;
	Bitmap[] modeOneBitmaps = null, modeTwoBitmaps = null;
	/**
	 * Resource id last given to applyOverlay; it is decoded again on every call that needs it, and
	 * showNormalLayout falls back to the bare source when that decode yields null.
	 */
	private int overlayResId = 777;
	/**
	 * Template index passed to warpToTemplate; it is read only when a variant is first built, so
	 * changing it later leaves cached variants as they were.
	 */
	private int pattern;
	
	@Override
	public void showFitLayout() {
		// Mode 1 already set means its variant is on screen, so no task runs; otherwise the task
		// builds or reuses the cached array and shows it in finishLoading.
		if(mode == 1){
			//nothing to do. 
		} else{
			mode = 1;
			new LoadSingleCollageTask(1).execute();
		}
	}

	@Override
	public void applyOverlay(int overlayResId) {
		this.overlayResId = overlayResId;
		// Decoded fresh on each call and recycled at the end, once every blend that reads it has
		// run.
		Bitmap overlay = BitmapFactory.decodeResource(getResources(), overlayResId);
		if(mode == 1){
			// Only the fit variant drops the scale, rotation and offset the touch listener
			// applied; modes 2 and 3 keep them.
			resetImageTransform();
			imageView.setImageBitmap(BitmapBlender.blend(modeOneBitmaps[0], overlay));
		}
		if(mode == 2){
			imageView.setImageBitmap(BitmapBlender.blend(modeTwoBitmaps[0], overlay));
		}
		if(mode == 3){
			imageView.setImageBitmap(BitmapBlender.blend(sourceBitmap, overlay));
		}
		if(overlay != null)  overlay.recycle();
	}

	@Override
	public void setTouchHandler(ImageTouchListener.TouchCallback callback) {
		// Replaces the listener from onViewCreated with a new one that carries the callback;
		// rotation and translation are not switched on for it here.
		ImageTouchListener touchListener = new ImageTouchListener();
		touchListener.setTouchCallback(callback);
		this.imageView.setOnTouchListener(touchListener);
	}

	@Override
	public void showNormalLayout() {
		// Mode 3 needs no background work because the first load already decoded the source, so
		// the view is set at once.
		mode = 3;
		Bitmap overlay = BitmapFactory.decodeResource(getResources(), overlayResId);
		if(overlay == null){
			imageView.setImageBitmap(this.sourceBitmap);
		}
		else{
			imageView.setImageBitmap(BitmapBlender.blend(this.sourceBitmap, overlay));
		}
	}
	
	public void setPattern(int pattern) {
		this.pattern = pattern;
	}

	@Override
	public void showPerspectiveLayout() { 
		if(mode == 2){
			//nothing to do. 
		} else{
			mode = 2;
			new LoadSingleCollageTask(2).execute();
		}
	}
	
	/**
	 * Returns the view to unit scale, no rotation and the top-left corner of its parent, undoing
	 * what touch gestures changed.
	 */
	public void resetImageTransform(){
		imageView.setScaleX(1);
		imageView.setScaleY(1);
		imageView.setRotation(0);
		imageView.setX(0);
		imageView.setY(0);
	}
	
	private class LoadSingleCollageTask extends AsyncTask<Void, Void, Bitmap[]> {
		/**
		 * Shadows the fragment's mode: it decides which cache this task fills, whatever the user
		 * switches to while it runs, whereas applyOverlay in finishLoading goes by the fragment's
		 * field.
		 */
		int mode;

		public LoadSingleCollageTask(int mode){
			this.mode = mode;
		}
		
		@Override
		protected Bitmap[] doInBackground(Void... params) {
			return loadBitmaps();
		}

		@Override
		protected void onPostExecute(Bitmap[] bitmapList) {
			finishLoading(bitmapList);
		}

		/**
		 * Runs on the background thread; the source is decoded only on the first load and kept for
		 * later variants and for showNormalLayout.
		 */
		protected Bitmap[] loadBitmaps(Void... params) {
			// convert URIs to bitmaps
			if(sourceBitmap == null){
				try {
					sourceBitmap = BitmapDecoder.decode(ImagePickerActivity.selectedUris.get(0), getActivity());
				} catch (IOException e) {
					e.printStackTrace();
					// Nothing to warp: finishLoading reports it and closes the screen.
					return null;
				}
			}
			if(mode == 1){
				if(modeOneBitmaps == null){
					modeOneBitmaps = new Bitmap[1];
					// Built once with the last argument true; mode 2 passes false, and each result
					// stays in its array for reuse.
					modeOneBitmaps[0] = PerspectiveCollage.warpToTemplate(pattern, sourceBitmap, frameWidth, displayWidth, true);
				}
				return modeOneBitmaps;
			}
			else{
				if(modeTwoBitmaps == null){
					modeTwoBitmaps = new Bitmap[1];
					modeTwoBitmaps[0] = PerspectiveCollage.warpToTemplate(pattern, sourceBitmap, frameWidth, displayWidth, false);
				}
				return modeTwoBitmaps;
			}
		}

		protected void finishLoading(Bitmap[] bitmapList) {
			// A fragment left while loading has nothing to show; onDetach closed its dialog.
			if (!isAdded()) return;
			if (bitmapList == null) {
				progressDialog.dismiss();
				Toast.makeText(getActivity(), R.string.error_on_load, Toast.LENGTH_LONG).show();
				getActivity().finish();
				return;
			}
			// Blends the current overlay onto the bitmap the fragment's mode selects and shows it
			// before the dialog closes.
			applyOverlay(overlayResId);
			progressDialog.dismiss();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before loading; the dialog cannot be cancelled, so it stays
			// until finishLoading or onDetach dismisses it.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	public void onDetach() {
		// A task that finishes after the screen is gone can no longer close its dialog.
		if (progressDialog != null) progressDialog.dismiss();
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_collage_one, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.container = (RelativeLayout) view.findViewById(R.id.lay1);
		this.imageView = (ImageView) view.findViewById(R.id.img1);
		this.imageView.setOnTouchListener(new ImageTouchListener().setRotationEnabled(true).setTranslationEnabled(true));
		// Both widths take the display width, so warps target the full screen width in pixels.
		getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
		this.frameWidth = screenSize.x;
		this.displayWidth = screenSize.x;
		// The first load always builds the mode-1 variant, matching the field's starting value.
		new LoadSingleCollageTask(1).execute();
		super.onViewCreated(view, savedInstanceState);
	}
}
