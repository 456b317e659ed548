/*
 * Drives ImagePickerActivity under Robolectric against a fake media provider. setUp writes five
 * PNG photos, registers a provider that answers every query with one cursor, opens the picker with
 * a limit of two, and enters the second folder. The tests then tap grid cells through pick, which
 * idles the main looper so toasts and the count label are current before each assertion. Picks are
 * read from the static ImagePickerActivity.selectedUris, which CollageFlow also fills.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.threeDmaker.fragment.GalleryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /**
     * One row per photo, holding its file path and its folder name; the same cursor object is
     * returned for every query.
     */
    private final MatrixCursor rows = new MatrixCursor(new String[]{"_data", "bucket_display_name"});
    /**
     * Paths of the three "camera" photos, kept to check the order in which selectedUris records
     * picks.
     */
    private Uri red, green, blue;
    private ActivityController<ImagePickerActivity> controller;
    private ImagePickerActivity activity;

    /**
     * Plays the device's media store: the folder "camera" holds three photos, "Screenshots" one,
     * and one photo at the storage root has no folder name.
     */
    @Before
    public void setUp() throws Exception {
        red = CollageFlow.photo("red", Color.RED, 40, 30);
        green = CollageFlow.photo("green", Color.GREEN, 40, 30);
        blue = CollageFlow.photo("blue", Color.BLUE, 40, 30);
        // The screenshot row is added first, so the provider's row order differs from the name
        // order the folder list shows; getPath gives the absolute file path because the Uri was
        // parsed from one.
        rows.addRow(new Object[]{CollageFlow.photo("shot", Color.GRAY, 40, 30).getPath(), "Screenshots"});
        rows.addRow(new Object[]{red.getPath(), "camera"});
        rows.addRow(new Object[]{green.getPath(), "camera"});
        rows.addRow(new Object[]{blue.getPath(), "camera"});
        // A null folder name still yields its own folder, which the list shows first.
        rows.addRow(new Object[]{CollageFlow.photo("root", Color.GRAY, 40, 30).getPath(), null});
        // Registered under the "media" authority so the picker's media store queries reach it;
        // only query answers, and every other operation returns null or zero.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return rows; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // max 2 is both the most photos the picker accepts and, as the second test shows, the
        // count done requires.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class).putExtra("max", 2);
        controller = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
        activity = controller.get();
        // Idling after setup lets work posted during start-up run before the folder list is read.
        CollageFlow.idle();
        // Folders come in name order: the nameless one, "Camera" (first letter raised), then
        // "Screenshots".
        ListView folders = activity.findViewById(R.id.folder_grid);
        assertEquals(3, folders.getAdapter().getCount());
        // Position 1 is "Camera", holding red, green and blue in that order; clicking it opens its
        // image grid.
        folders.performItemClick(null, 1, 1);
    }

    /**
     * Clicks the cell with an id equal to its position, then idles so the toast and count label
     * reflect the click.
     */
    private void pick(int position) {
        GridView grid = activity.findViewById(R.id.gallery_grid);
        grid.performItemClick(null, position, position);
        CollageFlow.idle();
    }

    /**
     * The label reads picks over max, for example "1/2".
     */
    private String count() {
        return ((TextView) activity.findViewById(R.id.txt_count)).getText().toString();
    }

    @Test
    public void picksExactlyMaxPhotosAndDoneReturnsOk() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_grid).getVisibility());
        pick(0);
        pick(1);
        // Tapping red again does not unpick it: the toast shows it was refused and the count later
        // still reads 2/2.
        pick(0);
        assertEquals(activity.getString(R.string.already_selcted), ShadowToast.getTextOfLatestToast());
        // A third distinct photo is refused at the limit, and the max message has 2 formatted into
        // it.
        pick(2);
        assertEquals(String.format(activity.getString(R.string.max_count_msg), 2), ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", count());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rc_selected_photos)).getAdapter().getItemCount());
        assertEquals(red, ImagePickerActivity.selectedUris.get(0));
        assertEquals(green, ImagePickerActivity.selectedUris.get(1));

        // Back leaves the image grid for the folder list, and does not close the screen.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.folder_grid).getVisibility());
        assertFalse(activity.isFinishing());

        // A rotation recreates the screen, and the picks stay.
        activity = controller.recreate().get();
        assertEquals("2/2", count());
        activity.findViewById(R.id.layout_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneRefusedWithTooFewAndStripTapRemovesPhoto() {
        pick(0);
        pick(1);
        RecyclerView strip = activity.findViewById(R.id.rc_selected_photos);
        // The strip has no child views to click until it is measured and laid out; 1000 by 200
        // leaves room for both thumbnails.
        strip.measure(1000, 200);
        strip.layout(0, 0, 1000, 200);
        // Cell 0 of the static grid adapter is red; a colour filter on its image is how the grid
        // marks a picked photo.
        assertNotNull(((ImageView) GalleryFragment.imageAdapter.getView(0, null, null)).getColorFilter());
        // Tapping the first thumbnail removes red, so green moves to index 0 and the count drops
        // to 1/2.
        strip.getChildAt(0).performClick();
        CollageFlow.idle();
        assertEquals("1/2", count());
        assertEquals(green, ImagePickerActivity.selectedUris.get(0));
        // The grid no longer marks the removed photo.
        assertNull(((ImageView) GalleryFragment.imageAdapter.getView(0, null, null)).getColorFilter());

        // With one of two picked, done shows the minimum message formatted with 2 and leaves the
        // screen open.
        activity.findViewById(R.id.layout_done).performClick();
        assertEquals(String.format(activity.getString(R.string.min_count_msg), 2), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The toolbar icon goes back to the folder list first, then closes the screen.
        activity.findViewById(R.id.icon_toolbar).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.folder_grid).getVisibility());
        assertFalse(activity.isFinishing());
        // Once the folder list is showing, a second click on the same icon finishes the activity.
        activity.findViewById(R.id.icon_toolbar).performClick();
        assertTrue(activity.isFinishing());
    }
}
