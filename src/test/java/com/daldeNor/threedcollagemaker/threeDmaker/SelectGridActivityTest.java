/*
 * Follows one frame choice through SelectGridActivity. Tapping the third frame of the two-photo
 * grid opens the picker for two photos with request code 933. An OK from the picker opens
 * CollageActivity with that frame's drawable id, and an OK from the collage finishes the screen.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.daldeNor.threedcollagemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectGridActivityTest {

    @Test
    public void frameOfGridTwoPicksTwoPhotosThenOpensItsCollage() {
        SelectGridActivity activity = Robolectric.setupActivity(SelectGridActivity.class);
        CollageFlow.idle();
        GridView gridTwo = activity.findViewById(R.id.grid_two);
        // The two-photo grid holds 10 frames, and position 2 maps to drawable pf_2_3.
        assertEquals(10, gridTwo.getChildCount());
        gridTwo.performItemClick(gridTwo.getChildAt(2), 2, gridTwo.getItemIdAtPosition(2));

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(933, picker.requestCode);
        // The grid's photo count, 2, is passed as the limit the picker enforces.
        assertEquals(2, picker.intent.getIntExtra("max", 0));

        // The picker's result carries no data; the photos travel in
        // ImagePickerActivity.selectedUris instead.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult collage = shadow.getNextStartedActivityForResult();
        assertEquals(CollageActivity.class.getName(), collage.intent.getComponent().getClassName());
        assertEquals(R.drawable.pf_2_3, collage.intent.getIntExtra("selectedFrame", 0));

        shadow.receiveResult(collage.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }
}
