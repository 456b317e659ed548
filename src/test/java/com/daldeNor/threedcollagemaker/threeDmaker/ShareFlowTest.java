/*
 * Covers saving a collage and sharing the saved image, with NATIVE graphics so bitmaps are really
 * drawn and encoded. Each test opens a one-photo collage with the tutorial off and waits until
 * loading ends. A successful save starts ShareImageActivity with request code 977 and the file's
 * path, and the share screen's chooser, home button and result are then checked. A save that
 * cannot write shows an error toast and starts nothing.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.daldeNor.threedcollagemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareFlowTest {

    @Test
    public void saveWritesTheFrameSharesItAndDoneClosesTheCollage() throws Exception {
        CollageFlow.tutorialDue(false);
        CollageActivity collage = CollageFlow.open(R.drawable.pf_1_1, CollageFlow.photo("share", Color.RED, 200, 120)).get();
        // Loading runs on real AsyncTask threads, so waitFor polls until the latest dialog stops
        // showing, the sign that loading has finished.
        CollageFlow.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        collage.findViewById(R.id.btn_save).performClick();
        ShadowActivity.IntentForResult started = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(ShareImageActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(977, started.requestCode);
        File file = new File(started.intent.getStringExtra("uri"));
        Bitmap saved = BitmapFactory.decodeFile(file.getAbsolutePath());
        View mainFrame = collage.findViewById(R.id.main_frame);
        // Matching sizes show the saved image is main_frame drawn at its own pixel size.
        assertEquals(mainFrame.getWidth(), saved.getWidth());
        assertEquals(mainFrame.getHeight(), saved.getHeight());

        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, started.intent).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The shared stream is a file Uri of the same path the save wrote.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.btn_home).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());

        // Passing the share screen's OK back makes the collage set OK itself and finish.
        shadowOf(collage).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(collage).getResultCode());
        assertTrue(collage.isFinishing());
    }

    @Test
    public void aSaveThatFailsOpensNoShareScreen() throws Exception {
        CollageFlow.tutorialDue(false);
        CollageActivity collage = CollageFlow.open(R.drawable.pf_1_1, CollageFlow.photo("share", Color.RED, 200, 120)).get();
        CollageFlow.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A file stands where the app's folder goes, so the image cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), collage.getString(R.string.app_name)).createNewFile());

        // Creating the folder fails because a file has its name, so the error toast appears and no
        // share screen is started.
        collage.findViewById(R.id.btn_save).performClick();
        assertEquals(collage.getString(R.string.error_on_save), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(collage).getNextStartedActivityForResult());
    }
}
