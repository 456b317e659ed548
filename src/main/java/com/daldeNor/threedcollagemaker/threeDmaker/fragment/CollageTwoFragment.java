/*
 * Shows two photos inside a two-photo frame layout and lets the user switch between three looks:
 * the mode 1 warp, the mode 2 warp and the plain decoded photos (mode 3). onCreateView picks the
 * layout file from the LayoutType set before the fragment is shown. Once the containers are
 * measured, a LoadBitmapsTask decodes the first two selected Uris on a background thread, warps
 * them through PerspectiveCollage and, back on the main thread, blends the current overlay over
 * each. Decoded photos and each mode's warped pair are cached in fields, and collageMode decides
 * which cached set applyOverlay blends.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class CollageTwoFragment extends Fragment implements CollageController {

    /**
     * Full decoded photos, filled by the first task from selectedUris indexes 0 and 1 and reused
     * by every later task and by mode 3.
     */
    private Bitmap bitmap1 = null;
    private Bitmap bitmap2 = null;

    /**
     * Filled from the default display in onViewCreated; screenWidth and collageWidth both receive
     * its x, so the warp gets the same value twice.
     */
    Point screenSize = new Point();
    int screenWidth;
    int collageWidth;



    /**
     * Starts at 1 to match the first LoadBitmapsTask(1) run from onViewCreated, so showFitLayout
     * does nothing before the first switch away.
     */
    private int collageMode = 1;
    /**
     * Drawable id passed to warpTwoPhotos; FragmentFactory sets it before the fragment is used.
     */
    private int frameId;
    // placeholder id until an overlay is chosen
    private int currentFrameRes = 777;
    private ImageView imageView1;
    private ImageView imageView2;
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    /**
     * Measured widths of lay2 and lay1, read in runnables posted after layout; they stay zero
     * until those runnables run.
     */
    private int view2Width;
    private int view1Width;

    /**
     * One field shared by every task: each onPreExecute replaces it, and onLoaded and onDetach
     * dismiss the one it holds at that moment.
     */
    ProgressDialog progressDialog;

    /**
     * Chooses the inflated layout in onCreateView, so it must be set before the view is created.
     */
    private LayoutType layoutType;

    /**
     * Mode 1 is the starting value, so a call before any switch, or while already in mode 1, does
     * nothing; otherwise a new task reuses or builds bitmaps1 and reapplies the overlay.
     */
    @Override
    public void showFitLayout() {
        if (collageMode == 1)
            return;
        collageMode = 1;
        new LoadBitmapsTask(1).execute();
    }

    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Switches at once with no task, since bitmap1 and bitmap2 are already decoded; if the current
     * overlay id decodes to null the photos are shown bare, otherwise each is blended with it.
     */
    @Override
    public void showNormalLayout() {
        collageMode = 3;
        Bitmap background = BitmapFactory.decodeResource(getResources(), currentFrameRes);
        if (background == null) {
            imageView1.setImageBitmap(bitmap1);
            imageView2.setImageBitmap(bitmap2);
        } else {
            imageView1.setImageBitmap(BitmapBlender.blend(bitmap1, background));
            imageView2.setImageBitmap(BitmapBlender.blend(bitmap2, background));
        }
    }

    /**
     * Warped pairs cached per mode by buildBitmaps, bitmaps1 for mode 1 and bitmaps2 for mode 2;
     * each is built only while it is null and reused after that.
     */
    Bitmap[] bitmaps1 = null;
    Bitmap[] bitmaps2 = null;


    @Override
    public void showPerspectiveLayout() {
        if (collageMode == 2)
            return;
        collageMode = 2;
        new LoadBitmapsTask(2).execute();

    }

    /**
     * Remembers frameId so later mode switches reapply it, decodes it, and blends it over the set
     * that matches collageMode; only mode 1 resets the view transforms first. The decoded overlay
     * is recycled after both blends return.
     */
    @Override
    public void applyOverlay(int frameId) {
        currentFrameRes = frameId;
        Bitmap background = BitmapFactory.decodeResource(getResources(), frameId);

        if (collageMode == 1) {
            resetTransforms();
            imageView1.setImageBitmap(BitmapBlender.blend(bitmaps1[0], background));
            imageView2.setImageBitmap(BitmapBlender.blend(bitmaps1[1], background));
        }
        if (collageMode == 2) {
            imageView1.setImageBitmap(BitmapBlender.blend(bitmaps2[0], background));
            imageView2.setImageBitmap(BitmapBlender.blend(bitmaps2[1], background));
        }
        if (collageMode == 3) {
            imageView1.setImageBitmap(BitmapBlender.blend(bitmap1, background));
            imageView2.setImageBitmap(BitmapBlender.blend(bitmap2, background));
        }
        if (background != null) background.recycle();
    }

    /**
     * Puts both image views back to unit scale, no rotation and position 0,0, undoing any gestures
     * applied through their touch listeners.
     */
    public void resetTransforms() {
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
    }

    /**
     * Replaces the two listeners set in onViewCreated with one listener shared by both views that
     * reports to callback; it is created without the setScalable and setRotationEnabled calls used
     * there.
     */
    @Override
    public void setTouchHandler(ImageTouchListener.TouchCallback callback) {
        ImageTouchListener imageTouchListener = new ImageTouchListener();
        imageTouchListener.setTouchCallback(callback);
        imageView1.setOnTouchListener(imageTouchListener);
        imageView2.setOnTouchListener(imageTouchListener);
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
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

    /**
     * Each LayoutType handled here maps to its own layout file; any other value, including null,
     * falls back to the h63 layout. Every one of these layouts must hold img1, img2, lay1 and lay2
     * for onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        Log.e("col 2","fm = "+layoutType);

        if (layoutType == LayoutType.H55)
            view = inflater.inflate(R.layout.fragment_collage_two_h55, container, false);

        if (layoutType == LayoutType.H73)
            view = inflater.inflate(R.layout.fragment_collage_two_h73, container, false);

        if (layoutType == LayoutType.H45)
            view = inflater.inflate(R.layout.fragment_collage_two_h45, container, false);

        if (layoutType == LayoutType.H37)
            view = inflater.inflate(R.layout.fragment_collage_two_h37, container, false);

        if (layoutType == LayoutType.H54)
            view = inflater.inflate(R.layout.fragment_collage_two_h54, container, false);

        if (layoutType == LayoutType.H72)
            view = inflater.inflate(R.layout.fragment_collage_two_h72, container, false);

        if (layoutType == LayoutType.HR46)
            view = inflater.inflate(R.layout.fragment_collage_two_hr46, container, false);

        if (layoutType == LayoutType.H52)
            view = inflater.inflate(R.layout.fragment_collage_two_h52, container, false);

        if (layoutType == LayoutType.H53)
            view = inflater.inflate(R.layout.fragment_collage_two_h53, container, false);

        if (layoutType == LayoutType.H63)
            view = inflater.inflate(R.layout.fragment_collage_two_h63, container, false);

        if(view == null)
            view = inflater.inflate(R.layout.fragment_collage_two_h63,container,false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        imageView1 = (ImageView) view.findViewById(R.id.img1);
        imageView2 = (ImageView) view.findViewById(R.id.img2);

        imageView1.setOnTouchListener(new ImageTouchListener().setScalable(true).setRotationEnabled(true));
        imageView2.setOnTouchListener(new ImageTouchListener().setScalable(true).setRotationEnabled(true));

        // Full display size, so on a 1080x1920 display both screenWidth and collageWidth become
        // 1080.
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        screenWidth = screenSize.x;
        collageWidth = screenSize.x;

        layout1 = (RelativeLayout) view.findViewById(R.id.lay1);
        layout1.post(new Runnable() {
            @Override
            public void run() {
               view1Width =  layout1.getWidth();
            }
        });

        layout2 = (RelativeLayout) view.findViewById(R.id.lay2);
        // The first load is started here, after lay2 has been measured, so view2Width is set
        // before the warp reads it.
        layout2.post(new Runnable() {
            @Override
            public void run() {
                view2Width = layout2.getWidth();
                new LoadBitmapsTask(1).execute();
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows a non-cancelable dialog, builds the pair for its mode off the main thread, then blends
     * the overlay on the main thread; mode 1 passes true as the last warp argument and any other
     * mode passes false.
     */
    private class LoadBitmapsTask extends AsyncTask<Void, Void, Bitmap[]> {
        int mode;

        public LoadBitmapsTask(int mode) {
            super();
            this.mode = mode;
        }

        /**
         * On a null result the load error is shown and the host activity is finished; otherwise
         * applyOverlay blends currentFrameRes over the set chosen by collageMode, which may differ
         * from this task's mode.
         */
        protected void onLoaded(Bitmap[] result) {
            // A fragment left while loading has nothing to show; onDetach closed its dialog.
            if (!isAdded()) return;
            if (result == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), R.string.error_on_load, Toast.LENGTH_LONG).show();
                getActivity().finish();
                return;
            }
            applyOverlay(currentFrameRes);
            progressDialog.dismiss();
        }

        protected Bitmap[] buildBitmaps(Void... voids) {
            // Needs at least two selected Uris (indexes 0 and 1). On IOException the trace is
            // printed and null is returned.
            if (bitmap1 == null || bitmap2 == null) {
                try {
                    bitmap1 = BitmapDecoder.decode(ImagePickerActivity.selectedUris.get(0), getActivity());
                    bitmap2 = BitmapDecoder.decode(ImagePickerActivity.selectedUris.get(1), getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                    // Nothing to warp: onLoaded reports it and closes the screen.
                    return null;
                }
            }
            // A cached pair is returned as it is, so a second switch to the same mode does no
            // warp.
            if (mode == 1) {
                if (bitmaps1 == null) {
                    bitmaps1 = PerspectiveCollage.warpTwoPhotos(frameId, new Bitmap[]{bitmap1, bitmap2},
                            screenWidth, collageWidth,view1Width,view2Width, true);
                }
                return bitmaps1;
            } else {
                if (bitmaps2 == null) {
                    bitmaps2 = PerspectiveCollage.warpTwoPhotos(frameId, new Bitmap[]{bitmap1, bitmap2},
                            screenWidth, collageWidth,view1Width,view2Width, false);
                }
                return bitmaps2;
            }
        }

        @Override
        protected Bitmap[] doInBackground(Void... voids) {
            return buildBitmaps(voids);
        }

        @Override
        protected void onPostExecute(Bitmap[] result) {
            onLoaded(result);
        }

        /**
         * Runs on the main thread before the background work and blocks input with a
         * non-cancelable dialog until onLoaded dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
