/*
 * Checks MainActivity's start-up: it requests write access to external storage with request code
 * 922, sets its static screen measures, and its start button opens SelectGridActivity. A second
 * test makes the platform want a rationale and then declines it, which finishes the screen.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.daldeNor.threedcollagemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void asksForStorageUntilGrantedAndStartOpensFrameChoice() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(922, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // screenWidth and aspectRatio are statics, which CollageFlow.open fills by creating
        // MainActivity before opening a collage.
        assertTrue(MainActivity.screenWidth > 0 && MainActivity.aspectRatio > 0);

        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(SelectGridActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rationaleExitFinishesTheScreen() {
        // Only create runs here, so the rationale flag is in place before start and resume, where
        // the dialog shows instead of the plain request.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(controller.get().getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        controller.start().resume();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button is the exit choice; idling lets its click handler run before
        // finishing is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}
