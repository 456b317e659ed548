/*
 * Lays out three picked photos in one of several three-cell layouts, shown as two
 * perspective-warped variants or as the plain sources, each blended with an overlay. setLayout
 * picks the layout before the view is made; onViewCreated then measures the three cells once laid
 * out and starts the first load. LoadThreeCollageTask decodes the first three selected URIs on a
 * background thread, warps them together using the cell sizes, and caches each variant's array so
 * switching back reuses it. applyOverlay fills all three views from whichever array or sources the
 * mode field selects.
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

public class ThreeImageCollageFragment extends Fragment implements CollageController{
	
	private ImageView imageView1, imageView2, imageView3;
	private RelativeLayout container1, container2, container3; 
	private Bitmap sourceBitmap1 = null, sourceBitmap2 = null, sourceBitmap3 = null;
	ProgressDialog progressDialog;
	Point screenSize = new Point();
	int frameWidth, displayWidth;
	/**
	 * Set through setLayout, which must run before onCreateView to take effect; a layout left null
	 * inflates the last resource in the chain there.
	 */
	private LayoutType layout;
	/**
	 * Template index passed to warpThreePhotos; read only when a variant is first built, so later
	 * changes leave cached arrays as they were.
	 */
	private int pattern;
	/**
	 * Measured sizes of the three cell containers, zero until the posted runnables in
	 * onViewCreated run; warpThreePhotos receives all widths first, then all heights.
	 */
	private int cellWidth1, cellHeight1, cellWidth2, cellHeight2, cellWidth3, cellHeight3;
	// 1 and 2: generated collage variants, 3: plain source images
	private int mode = 1;
	Bitmap[] modeOneBitmaps = null, modeTwoBitmaps = null;
	/**
	 * Resource id last given to applyOverlay, decoded again by every call that needs it.
	 */
	private int overlayResId = 777;
	
	@Override
	public void showFitLayout() {
		// Mode 1 already set means its variants are shown, so no task runs; otherwise the task
		// builds or reuses the cached array.
		if(mode == 1){
			//nothing to do. 
		} else{
			mode = 1;
			new LoadThreeCollageTask(1).execute();
		}
	}

	@Override
	public void applyOverlay(int overlayResId) {
		this.overlayResId = overlayResId;
		Bitmap overlay = BitmapFactory.decodeResource(getResources(), overlayResId);
		// Only mode 1 resets the three views' touch transforms; modes 2 and 3 keep them. Each
		// array supplies one bitmap per view, in order.
		if(mode == 1){
			resetImageTransforms();
			imageView1.setImageBitmap(BitmapBlender.blend(modeOneBitmaps[0], overlay));
			imageView2.setImageBitmap(BitmapBlender.blend(modeOneBitmaps[1], overlay));
			imageView3.setImageBitmap(BitmapBlender.blend(modeOneBitmaps[2], overlay));
		}
		if(mode == 2){
			imageView1.setImageBitmap(BitmapBlender.blend(modeTwoBitmaps[0], overlay));
			imageView2.setImageBitmap(BitmapBlender.blend(modeTwoBitmaps[1], overlay));
			imageView3.setImageBitmap(BitmapBlender.blend(modeTwoBitmaps[2], overlay));
		}
		if(mode == 3){
			imageView1.setImageBitmap(BitmapBlender.blend(sourceBitmap1, overlay));
			imageView2.setImageBitmap(BitmapBlender.blend(sourceBitmap2, overlay));
			imageView3.setImageBitmap(BitmapBlender.blend(sourceBitmap3, overlay));
		}
		if(overlay != null)  overlay.recycle();
	}
	
	public void setLayout(LayoutType layout) {
		this.layout = layout;
	}
	
	@Override
	public void setTouchHandler(ImageTouchListener.TouchCallback callback) {
		// One listener carrying the callback is shared by all three views, replacing the separate
		// listeners with rotation and translation set in onViewCreated.
		ImageTouchListener touchListener = new ImageTouchListener();
		touchListener.setTouchCallback(callback);
		this.imageView1.setOnTouchListener(touchListener);
		this.imageView2.setOnTouchListener(touchListener);
		this.imageView3.setOnTouchListener(touchListener);
	}

	@Override
	public void showNormalLayout() {
		// Mode 3 needs no background work because the first load already decoded all three
		// sources.
		mode = 3;
		Bitmap overlay = BitmapFactory.decodeResource(getResources(), overlayResId);
		if(overlay == null){
			imageView1.setImageBitmap(this.sourceBitmap1);
			imageView2.setImageBitmap(this.sourceBitmap2);
			imageView3.setImageBitmap(this.sourceBitmap3);
		}
		else{
			imageView1.setImageBitmap(BitmapBlender.blend(this.sourceBitmap1, overlay));
			imageView2.setImageBitmap(BitmapBlender.blend(this.sourceBitmap2, overlay));
			imageView3.setImageBitmap(BitmapBlender.blend(this.sourceBitmap3, overlay));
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
			new LoadThreeCollageTask(2).execute();
		}
	}
	
	public void resetImageTransforms(){
		// Returns each view to unit scale, no rotation and its parent's top-left corner, undoing
		// touch gestures.
		imageView1.setScaleX(1);
		imageView1.setScaleY(1);
		imageView1.setRotation(0);
		imageView1.setX(0);
		imageView1.setY(0);
		imageView2.setScaleX(1);
		imageView2.setScaleY(1);
		imageView2.setRotation(0);
		imageView2.setX(0);
		imageView2.setY(0);
		imageView3.setScaleX(1);
		imageView3.setScaleY(1);
		imageView3.setRotation(0);
		imageView3.setX(0);
		imageView3.setY(0);
	}
	
	private class LoadThreeCollageTask extends AsyncTask<Void, Void, Bitmap[]> {
		/**
		 * Shadows the fragment's mode: it decides which cache this task fills, while applyOverlay
		 * in finishLoading goes by the fragment's field.
		 */
		int mode;

		public LoadThreeCollageTask(int mode){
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
		 * Runs on the background thread; if any source is still null, all three are decoded again
		 * from selected URIs 0 to 2, so the picker list needs at least three entries, and a
		 * failure partway leaves the earlier ones set.
		 */
		protected Bitmap[] loadBitmaps(Void... params) {
			// convert URIs to bitmaps
			if(sourceBitmap1 == null || sourceBitmap2 == null || sourceBitmap3 == null){
				try {
					sourceBitmap1 = BitmapDecoder.decode(ImagePickerActivity.selectedUris.get(0), getActivity());
					sourceBitmap2 = BitmapDecoder.decode(ImagePickerActivity.selectedUris.get(1), getActivity());
					sourceBitmap3 = BitmapDecoder.decode(ImagePickerActivity.selectedUris.get(2), getActivity());
				} catch (IOException e) {
					e.printStackTrace();
					// Nothing to warp: finishLoading reports it and closes the screen.
					return null;
				}
			}
			if(mode == 1){
				if(modeOneBitmaps == null){
					// All three sources and all six cell sizes go into one call that returns the
					// whole array; mode 1 passes true and mode 2 false, and each result stays
					// cached.
					modeOneBitmaps = PerspectiveCollage.warpThreePhotos(pattern, new Bitmap[]{sourceBitmap1, sourceBitmap2, sourceBitmap3}, frameWidth, displayWidth, cellWidth1, cellWidth2, cellWidth3, cellHeight1, cellHeight2, cellHeight3, true);
				}
				return modeOneBitmaps;
			}
			else{
				if(modeTwoBitmaps == null){
					modeTwoBitmaps = PerspectiveCollage.warpThreePhotos(pattern, new Bitmap[]{sourceBitmap1, sourceBitmap2, sourceBitmap3}, frameWidth, displayWidth, cellWidth1, cellWidth2, cellWidth3, cellHeight1, cellHeight2, cellHeight3, false);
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
			// Blends the current overlay onto the bitmaps the fragment's mode selects and shows
			// them before the dialog closes.
			applyOverlay(overlayResId);
			progressDialog.dismiss();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread; the dialog cannot be cancelled, so it stays until
			// finishLoading or onDetach dismisses it.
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
		View view;
		// Each LayoutType maps to one layout resource, and the pairing is fixed only by this
		// chain; any other value, including an unset null layout, inflates the last resource.
		if(layout == LayoutType.H324){
			view = inflater.inflate(R.layout.fragment_collage_three_h324, container, false);
		} else if(layout == LayoutType.H423){
			view = inflater.inflate(R.layout.fragment_collage_three_h512, container, false);
		} else if(layout == LayoutType.H234){
			view = inflater.inflate(R.layout.fragment_collage_three_h611, container, false);
		} else if(layout == LayoutType.H334){
			view = inflater.inflate(R.layout.fragment_collage_three_h334, container, false);
		} else if(layout == LayoutType.H225){
			view = inflater.inflate(R.layout.fragment_collage_three_h225, container, false);
		} else if(layout == LayoutType.H343){
			view = inflater.inflate(R.layout.fragment_collage_three_h332, container, false);
		} else if(layout == LayoutType.H333){
			view = inflater.inflate(R.layout.fragment_collage_three_h413, container, false);
		} else if(layout == LayoutType.V5H64){
			view = inflater.inflate(R.layout.fragment_collage_three_h325, container, false);
		} else if(layout == LayoutType.H64V4){
			view = inflater.inflate(R.layout.fragment_collage_three_h612, container, false);
		} else{
			view = inflater.inflate(R.layout.fragment_collage_three_h531, container, false);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Every layout above is read through the same ids, img1 to img3 and lay1 to lay3.
		this.imageView1 = (ImageView) view.findViewById(R.id.img1);
		this.imageView2 = (ImageView) view.findViewById(R.id.img2);
		this.imageView3 = (ImageView) view.findViewById(R.id.img3);
		
		// Each view starts with its own listener with rotation and translation on, so the three
		// photos move independently until setTouchHandler installs a shared one.
		this.imageView1.setOnTouchListener(new ImageTouchListener().setRotationEnabled(true).setTranslationEnabled(true));
		this.imageView2.setOnTouchListener(new ImageTouchListener().setRotationEnabled(true).setTranslationEnabled(true));
		this.imageView3.setOnTouchListener(new ImageTouchListener().setRotationEnabled(true).setTranslationEnabled(true));
		
		
		// Both widths take the display width, so warps target the full screen width in pixels.
		getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
		this.frameWidth = screenSize.x;
		this.displayWidth = screenSize.x;
		
		this.container1 = (RelativeLayout) view.findViewById(R.id.lay1);
		this.container2 = (RelativeLayout) view.findViewById(R.id.lay2);
		this.container3 = (RelativeLayout) view.findViewById(R.id.lay3);
		
		// Posted work runs later on the UI thread, after the layout pass, so getWidth and
		// getHeight return measured sizes rather than zero.
		container1.post(new Runnable() {          
		    public void run() {
		        cellWidth1 = container1.getWidth();
		        cellHeight1 = container1.getHeight();
		    }
		});
		
		container2.post(new Runnable() {          
		    public void run() {
		        cellWidth2 = container2.getWidth();
		        cellHeight2 = container2.getHeight();
		    }
		});
		
		// the last cell is measured after the others, so loading starts once all sizes are known
		container3.post(new Runnable() {          
		    public void run() {
		        cellWidth3 = container3.getWidth();
		        cellHeight3 = container3.getHeight();
				// The first load always builds the mode-1 variant, matching the field's starting
				// value.
				new LoadThreeCollageTask(1).execute();
		    }
		});
		
		super.onViewCreated(view, savedInstanceState);
	}

}
