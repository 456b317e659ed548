/*
 * Drives CollageActivity under Robolectric with native graphics. Each test opens it through
 * CollageFlow with generated solid-colour photos and waits for the cells to load. Most tests then
 * render main_frame to a bitmap and check the colour at chosen pixels; others check the views, the
 * decoder, the toast or the dialog directly. Pixel positions come from x and y, which scale
 * reference coordinates to the test screen.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.threeDmaker.perspective.BitmapDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The collage screen on the 360 x 640 test screen: the frame is 360 x 360, and the slots of
 * PerspectiveCollage land at the pixels computed below from its reference coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    /**
     * Runs before every test, so each one starts after tutorialDue(false).
     */
    @Before
    public void noTutorial() {
        CollageFlow.tutorialDue(false);
    }

    private static Bitmap render(CollageActivity activity) {
        View frame = activity.findViewById(R.id.main_frame);
        // The bitmap takes main_frame's laid-out size, so getPixel reads frame coordinates, the
        // same ones x and y produce.
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static CollageActivity openLoaded(int frame, int... cells) throws Exception {
        // Cell i gets a 400 x 300 photo in colors[i], so a pixel's colour shows which cell's photo
        // covers it. The array allows up to three cells.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        Uri[] photos = new Uri[cells.length];
        for (int i = 0; i < cells.length; i++) {
            photos[i] = CollageFlow.photo("photo" + i, colors[i], 400, 300);
        }
        final CollageActivity activity = CollageFlow.open(frame, photos).get();
        // Loading is asynchronous, so each cell is polled until its ImageView has a drawable
        // before any pixel is read.
        for (final int cell : cells) {
            CollageFlow.waitFor(() -> ((ImageView) activity.findViewById(cell)).getDrawable() != null);
        }
        return activity;
    }

    // Pixel x and y of a reference coordinate: both scale by the screen width over 1080.
    private static int x(double reference) {
        // x(540) is 360 * 540 / 1080 = 180. The int cast drops fractions, so x(458) is 152.
        return (int) (360 * reference / 1080);
    }

    private static int y(double reference) {
        // The frame is square, so the vertical scale equals the horizontal one.
        return x(reference);
    }

    private static void clickListItem(CollageActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.res_recyclerview);
        // A view holder exists only for a position the list has laid out, so the item must be on
        // screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        CollageFlow.idle();
    }

    @Test
    public void onePhotoFitsTheSlotAndEachModeChangesTheOutput() throws Exception {
        CollageActivity activity = openLoaded(R.drawable.pf_1_1, R.id.img1);
        // pf_1_1's slot: corners (419,246) (923,407) (114,557) (705,795); the photo is red.
        Bitmap fit = render(activity);
        // (540,501) is the mean of the four corners, inside the slot. The two points after it lie
        // outside the quadrilateral: one left of its upper-left edge, the other right of its
        // lower-right edge.
        assertEquals(Color.RED, fit.getPixel(x(540), y(501)));
        assertNotEquals(Color.RED, fit.getPixel(x(200), y(250)));
        assertNotEquals(Color.RED, fit.getPixel(x(900), y(750)));

        final ImageView image = activity.findViewById(R.id.img1);
        // The perspective button replaces the drawable, so the old object is kept in order to wait
        // for a different one.
        final Object fitDrawable = image.getDrawable();
        activity.findViewById(R.id.btn_perpective).performClick();
        CollageFlow.waitFor(() -> image.getDrawable() != fitDrawable);
        Bitmap perspective = render(activity);
        assertFalse(perspective.sameAs(fit));
        // (180,180) is the frame's centre pixel.
        assertEquals(Color.RED, perspective.getPixel(180, 180));

        // Normal mode shows the 400 x 300 photo itself, not warped.
        activity.findViewById(R.id.btn_normal).performClick();
        CollageFlow.idle();
        assertEquals(400, image.getDrawable().getIntrinsicWidth());
        assertEquals(300, image.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void twoPhotosFillBothCells() throws Exception {
        CollageActivity activity = openLoaded(R.drawable.pf_2_1, R.id.img1, R.id.img2);
        Bitmap collage = render(activity);
        // Each point lies in one cell: red for the first photo, green for the second.
        assertEquals(Color.RED, collage.getPixel(x(255), y(520)));
        assertEquals(Color.GREEN, collage.getPixel(x(670), y(560)));
    }

    @Test
    public void threePhotosFillAllThreeCells() throws Exception {
        CollageActivity activity = openLoaded(R.drawable.pf_3_9, R.id.img1, R.id.img2, R.id.img3);
        Bitmap collage = render(activity);
        // Near the first slot's lowest corner (458,526), just above the second slot's top.
        assertEquals(Color.RED, collage.getPixel(x(458), y(500)));
        // The green and blue points sit inside the second and third slots.
        assertEquals(Color.GREEN, collage.getPixel(x(445), y(762)));
        assertEquals(Color.BLUE, collage.getPixel(x(888), y(504)));
    }

    @Test
    public void overlayTapBlendsItOverThePhoto() throws Exception {
        CollageActivity activity = openLoaded(R.drawable.pf_1_1, R.id.img1);
        activity.findViewById(R.id.btn_effect).performClick();
        CollageFlow.idle();
        clickListItem(activity, 0);
        // Overlay 0 is picked from the list the effect button brings up. The pixel must differ
        // from pure red while its red channel stays at 255.
        int blended = render(activity).getPixel(x(540), y(501));
        assertNotEquals(Color.RED, blended);
        assertEquals(255, Color.red(blended));
    }

    @Test
    public void frameTapChangesTheFrame() throws Exception {
        CollageActivity activity = openLoaded(R.drawable.pf_1_1, R.id.img1);
        // (2,2) lies outside every corner of the slot, so the frame's own colour shows there. Item
        // 1 of the list then switches to another frame.
        int oldFrame = render(activity).getPixel(2, 2);
        clickListItem(activity, 1);
        final ImageView image = activity.findViewById(R.id.img1);
        // Polls until the cell shows a drawable again before rendering.
        CollageFlow.waitFor(() -> image.getDrawable() != null);
        Bitmap collage = render(activity);
        assertNotEquals(oldFrame, collage.getPixel(2, 2));
        // pf_1_2's slot: corners (321,336) (695,303) (387,742) (762,670).
        assertEquals(Color.RED, collage.getPixel(x(541), y(513)));
    }

    @Test
    public void touchDragsAndTurnsThePhoto() throws Exception {
        CollageActivity activity = openLoaded(R.drawable.pf_1_1, R.id.img1);
        ImageView image = activity.findViewById(R.id.img1);
        // A one-finger drag from (50,50) to (80,90) must move the photo by the finger's travel, 30
        // across and 40 down.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 90, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 90, 0));
        assertEquals(30, image.getTranslationX(), 0.01);
        assertEquals(40, image.getTranslationY(), 0.01);

        // A second finger turned a quarter round the first, at the same distance, rotates the
        // photo by 90 degrees and keeps its scale.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The action code carries pointer index 1 in its index bits, marking the second finger's
        // down. The first finger stays at (100,100) and the second starts 100 px to its right.
        image.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100));
        // Moving the second finger to (100,200) turns the line between the fingers from along x to
        // along y, which is +90 degrees in screen coordinates. Its length stays 100, so the scale
        // ratio is 1.
        image.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 200));
        assertEquals(90, image.getRotation(), 0.01);
        assertEquals(1, image.getScaleX(), 0.01);
    }

    private static MotionEvent twoFingers(int action, float secondX, float secondY) {
        // Pointer 0 keeps the default id 0 and stays at (100,100); pointer 1 gets id 1 and the
        // given position.
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 100;
        coords[0].y = 100;
        coords[1].x = secondX;
        coords[1].y = secondY;
        // Two pointers with no meta or button state, precision 1 in x and y, and zero device id,
        // edge flags, source and flags.
        return MotionEvent.obtain(0, 40, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void decoderSamplesWidePhotosDownAndRefusesWhatItCannotRead() throws Exception {
        // The 360 px wide screen: 1000 px is halved once (500), not twice (250, below the screen).
        Uri wide = CollageFlow.photo("wide", Color.RED, 1000, 100);
        assertEquals(500, BitmapDecoder.decode(wide, RuntimeEnvironment.getApplication()).getWidth());
        try {
            // A path with no file must throw IOException; if a bitmap is returned, the test
            // reaches the AssertionError.
            BitmapDecoder.decode(Uri.parse("/nowhere/photo.png"), RuntimeEnvironment.getApplication());
            throw new AssertionError("no IOException");
        } catch (IOException expected) {
        }
    }

    @Test
    public void aPhotoThatCannotBeReadClosesTheCollageWithAMessage() throws Exception {
        // A one, two and three photo frame, each with its last photo gone from storage.
        int[] frames = {R.drawable.pf_1_1, R.drawable.pf_2_1, R.drawable.pf_3_9};
        // With count photos, only the last one is an unreadable path, so every failure comes from
        // the last cell while the earlier photos are readable.
        for (int count = 1; count <= 3; count++) {
            Uri[] photos = new Uri[count];
            for (int i = 0; i < count - 1; i++) {
                photos[i] = CollageFlow.photo("photo" + i, Color.RED, 400, 300);
            }
            photos[count - 1] = Uri.parse("/nowhere/photo.png");
            CollageActivity activity = CollageFlow.open(frames[count - 1], photos).get();
            // The activity must close itself. The error toast must be the latest one shown, and
            // the loading dialog must be closed.
            CollageFlow.waitFor(activity::isFinishing);
            assertEquals(activity.getString(R.string.error_on_load), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void leavingWhileThePhotosLoadClosesTheDialog() throws Exception {
        // Holds AsyncTask's queue, so the load waits while the dialog shows.
        final CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        ActivityController<CollageActivity> controller = CollageFlow.open(R.drawable.pf_2_1,
                CollageFlow.photo("red", Color.RED, 400, 300), CollageFlow.photo("green", Color.GREEN, 400, 300));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Once the load is done, its result reaches a screen that is gone.
        hold.countDown();
        CountDownLatch loaded = new CountDownLatch(1);
        // AsyncTask.execute runs one runnable at a time on the default serial executor. This
        // countdown therefore runs only after every task queued before it, the load included, has
        // finished its background work.
        AsyncTask.execute(loaded::countDown);
        assertTrue(loaded.await(20, TimeUnit.SECONDS));
        // The screen is destroyed before idle runs the main looper's pending work, so any result
        // the load posted meets a destroyed activity, and the loading dialog must still end up
        // closed.
        controller.pause().stop().destroy();
        CollageFlow.idle();
        assertFalse(loading.isShowing());
    }
}
