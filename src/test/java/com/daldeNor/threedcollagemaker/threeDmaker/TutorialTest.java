/*
 * Walks a first collage through its three tutorial steps, then checks that the tutorial never
 * comes back. The test opens a collage with a generated photo and presses the photo and the next
 * button. It waits for the loading dialog after each step that redraws the photo, reading the hint
 * text and the shown bitmap each time. At the end it checks that the tutorial is gone, the flag is
 * cleared, dragging and saving work again, and a second collage opens with no tutorial.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.threeDmaker.fragment.TutorialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {

    @Test
    public void firstCollageWalksThroughTheTutorialOnce() throws Exception {
        Uri photo = CollageFlow.photo("tutorial", Color.RED, 200, 120);
        CollageActivity collage = CollageFlow.open(R.drawable.pf_1_1, photo).get();
        loaded();
        assertTrue(collage.getFragmentManager().findFragmentById(R.id.tutorial_container) instanceof TutorialFragment);
        TextView hint = collage.findViewById(R.id.tutorial_hint);
        assertEquals(collage.getString(R.string.tutorial_step_one), hint.getText().toString());
        collage.findViewById(R.id.btn_save).performClick();
        // While the tutorial is up, saving starts no activity.
        assertNull(shadowOf(collage).getNextStartedActivity());

        // Step one: normal mode shows the photo itself; letting go of it moves on.
        ImageView image = collage.findViewById(R.id.img1);
        // Pixel (0,0) of the red photo is red only while the bitmap is the photo itself.
        assertEquals(Color.RED, shown(image).getPixel(0, 0));
        touch(image, MotionEvent.ACTION_DOWN);
        touch(image, MotionEvent.ACTION_UP);
        loaded();
        // Step two: perspective mode, the photo tilted into a picture of its own.
        assertEquals(collage.getString(R.string.tutorial_step_two), hint.getText().toString());
        // The tilted picture leaves its corner empty, so pixel (0,0) is transparent rather than
        // red.
        assertEquals(Color.TRANSPARENT, shown(image).getPixel(0, 0));
        assertNotEquals(CollageActivity.frameWidth, shown(image).getWidth());
        collage.findViewById(R.id.btn_next).performClick();
        loaded();
        // Step three: fit mode, the photo placed in the frame-sized picture.
        assertEquals(collage.getString(R.string.tutorial_step_three), hint.getText().toString());
        assertEquals(CollageActivity.frameWidth, shown(image).getWidth());
        collage.findViewById(R.id.btn_next).performClick();
        // The last step has no loading dialog to wait for, so the queued work is only run to idle.
        CollageFlow.idle();

        assertNull(collage.getFragmentManager().findFragmentById(R.id.tutorial_container));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .getBoolean("needForTut", true));
        // The photo has its own touch handling back: a drag moves it.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 10, 0));
        // The image moves by the finger's travel: 30 - 10 = 20 pixels on x.
        assertEquals(20, image.getTranslationX(), 0.01);
        collage.findViewById(R.id.btn_save).performClick();
        assertEquals(ShareImageActivity.class.getName(),
                shadowOf(collage).getNextStartedActivity().getComponent().getClassName());

        // The flag stays false in the shared preferences, so reopening the same frame and photo
        // skips the tutorial.
        CollageActivity again = CollageFlow.open(R.drawable.pf_1_1, photo).get();
        assertNull(again.getFragmentManager().findFragmentById(R.id.tutorial_container));
    }

    private static void loaded() {
        // Waits until the most recent dialog is no longer showing, meaning the step's bitmap is
        // ready.
        CollageFlow.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static Bitmap shown(ImageView image) {
        // Assumes the image holds a BitmapDrawable, and throws ClassCastException otherwise.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    // Through the window at the photo's centre, so the tutorial over it must let the touch pass.
    private static void touch(ImageView image, int action) {
        int[] at = new int[2];
        // The root view takes window coordinates: an image at (0,100) sized 200x120 is touched at
        // (100,160).
        image.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        image.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                at[0] + image.getWidth() / 2f, at[1] + image.getHeight() / 2f, 0));
    }
}
