/*
 * Exercises stickers and text items on a one-photo collage with NATIVE graphics. Before each test
 * the tutorial is switched off, the collage is opened, and time starts at the current uptime so
 * synthetic touches carry increasing timestamps. Stickers come from a recycler list and appear
 * centred in sticker_container with a foreground border, which touching another sticker or the
 * frame removes. Text items come from a simulated TextActivity result with request code 234; a
 * double tap starts the editor for an item, and its OK updates that item instead of adding one.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.threeDmaker.view.StickerView;
import com.daldeNor.threedcollagemaker.threeDmaker.view.TextInfo;
import com.daldeNor.threedcollagemaker.threeDmaker.view.TextStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
// NATIVE: the collage fragments decode drawables as a device does (an unknown overlay id gives null).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTextTest {

    private CollageActivity activity;
    private ViewGroup container;
    /**
     * Event clock for touch: each event is stamped 100 ms after the previous one, fixing the
     * spacing within a gesture.
     */
    private long time;

    @Before
    public void openCollage() throws Exception {
        CollageFlow.tutorialDue(false);
        activity = CollageFlow.open(R.drawable.pf_1_1, CollageFlow.photo("blue", Color.BLUE, 300, 200)).get();
        container = activity.findViewById(R.id.sticker_container);
        time = SystemClock.uptimeMillis();
    }

    @Test
    public void stickerTapAddsItCentredWithABorderThatTouchesHide() {
        // Opens the sticker list; idling lets it fill before items are tapped.
        activity.findViewById(R.id.btn_smiley).performClick();
        CollageFlow.idle();
        // Adds position 2 and then position 0; the first added becomes child 0 and shows
        // sticker_3, so position 2 maps to that drawable.
        tapSticker(2);
        tapSticker(0);
        StickerView first = (StickerView) container.getChildAt(0);
        assertEquals(R.drawable.sticker_3,
                shadowOf(((ImageView) first.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // The centre must lie within 1 px of the container's centre, and the width equals 100 dp
        // converted by dpToPx.
        assertEquals(container.getWidth() / 2f, first.getX() + first.getWidth() / 2f, 1);
        assertEquals(container.getHeight() / 2f, first.getY() + first.getHeight() / 2f, 1);
        assertEquals(CollageActivity.dpToPx(activity, 100), first.getWidth());
        assertNotNull(first.getForeground());

        // A down on the second sticker clears the border from both, so the touch hides borders
        // rather than selecting the touched sticker.
        touch(container.getChildAt(1), MotionEvent.ACTION_DOWN, 10, 10);
        assertNull(first.getForeground());
        assertNull(((StickerView) container.getChildAt(1)).getForeground());

        // A third sticker arrives with its own border, as every new sticker does.
        tapSticker(1);
        assertNotNull(((StickerView) container.getChildAt(2)).getForeground());
        // A touch on the frame, which lies over the photos, hides it too.
        touch(activity.findViewById(R.id.main_frame), MotionEvent.ACTION_DOWN, 5, 5);
        assertNull(((StickerView) container.getChildAt(2)).getForeground());
    }

    @Test
    public void textResultAddsAnItemAndADoubleTapEditUpdatesIt() {
        TextStickerView item = addText("Hello", Color.RED);
        TextInfo info = item.getTextInfo();
        assertEquals("Hello", info.getText());
        assertEquals(Color.RED, info.getTextColor());
        // Centred horizontally within 1 px; x is kept to check the drag below.
        assertEquals(container.getWidth() / 2f, info.getX() + info.getWidth() / 2f, 1);
        int x = (int) info.getX();

        // Dragging 20 px right and 30 px down moves the item, so the edit intent's X reads the old
        // x plus 20.
        touch(item, MotionEvent.ACTION_DOWN, 10, 10);
        touch(item, MotionEvent.ACTION_MOVE, 30, 40);
        touch(item, MotionEvent.ACTION_UP, 30, 40);
        Intent edit = doubleTap(item, item);
        assertEquals("Hello", edit.getStringExtra("text"));
        assertEquals(Color.RED, edit.getIntExtra("tColor", 0));
        assertEquals(x + 20, edit.getIntExtra("X", 0));

        // The edit result returns the same keys with text and colour replaced; the item keeps its
        // place, there is still one child, and its x matches X.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, result(edit, "Bye", Color.BLUE));
        CollageFlow.idle();
        assertEquals(1, container.getChildCount());
        assertEquals("Bye", item.getTextInfo().getText());
        assertEquals(Color.BLUE, item.getTextInfo().getTextColor());
        assertEquals(edit.getIntExtra("X", 0), item.getX(), 0.5f);
    }

    @Test
    public void cancelledEditLeavesTheItemsAndTheNextResultAddsOne() {
        TextStickerView item = addText("Hello", Color.RED);
        Intent edit = doubleTap(item, item);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertEquals(1, container.getChildCount());
        assertEquals("Hello", item.getTextInfo().getText());

        addText("Two", Color.GREEN);
        assertEquals(2, container.getChildCount());
        assertEquals("Hello", item.getTextInfo().getText());
        // A tap on "Two", then a quick one on "Hello", edits "Hello".
        assertEquals("Hello", doubleTap(container.getChildAt(1), item).getStringExtra("text"));
    }

    /**
     * Clicks the view holder at an adapter position; it must already be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private void tapSticker(int position) {
        RecyclerView list = activity.findViewById(R.id.res_recyclerview);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        CollageFlow.idle();
    }

    /**
     * Clicks the text button, checks that TextActivity was started with code 234, returns an OK
     * result and hands back the last child, where the new item lands.
     */
    private TextStickerView addText(String text, int color) {
        activity.findViewById(R.id.btn_text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(234, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                result(request.intent, text, color));
        CollageFlow.idle();
        return (TextStickerView) container.getChildAt(container.getChildCount() - 1);
    }

    /** What TextActivity returns: the keys it was given, with the edited ones replaced. */
    private static Intent result(Intent request, String text, int color) {
        // putExtras copies the request's extras, so position and size keys return exactly as they
        // were sent.
        return new Intent().putExtras(request).putExtra("text", text).putExtra("tColor", color)
                .putExtra("bgDrawable", "0");
    }

    /**
     * Two down and up taps, the first on first and the second on second; the editor opens for
     * second, as the cancelled-edit test shows with two items.
     */
    private Intent doubleTap(View first, View second) {
        touch(first, MotionEvent.ACTION_DOWN, 20, 20);
        touch(first, MotionEvent.ACTION_UP, 20, 20);
        touch(second, MotionEvent.ACTION_DOWN, 20, 20);
        touch(second, MotionEvent.ACTION_UP, 20, 20);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(234, request.requestCode);
        return request.intent;
    }

    /**
     * Coordinates are local to the view; recycle hands the event back to the pool once it is
     * dispatched.
     */
    private void touch(View view, int action, float x, float y) {
        time += 100;
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
