/*
 * Tests the text editor by opening it with the extras sent for an existing item and checking what
 * OK sends back. open fills every style key with distinct values, so the test can tell which
 * values the editor changed and which it passes through unchanged. tap sends a raw down and up at
 * an item's centre, corrected for the list's scroll, with idles before and after.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.daldeNor.threedcollagemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /** Opens the editor with the extras CollageActivity sends for a text item being edited. */
    private TextActivity open(String text) {
        Bundle bundle = new Bundle();
        // X, Y, size and rotation are not edited here; X 10 and rotation 30 are checked to come
        // back unchanged.
        bundle.putInt("X", 10);
        bundle.putInt("Y", 20);
        bundle.putInt("wi", 200);
        bundle.putInt("he", 200);
        bundle.putString("text", text);
        bundle.putString("fontName", "font2.ttf");
        bundle.putInt("tColor", Color.RED);
        // tAlpha is a percentage: 60 shows as alpha 0.6 on the edit field.
        bundle.putInt("tAlpha", 60);
        bundle.putInt("shadowColor", Color.BLUE);
        bundle.putInt("shadowProg", 7);
        bundle.putString("bgDrawable", "0");
        bundle.putInt("bgColor", Color.GREEN);
        bundle.putInt("bgAlpha", 128);
        bundle.putFloat("rotation", 30f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class).putExtras(bundle);
        TextActivity activity = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the list's item at the given index with a down and up at its centre. */
    private static void tap(View list, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        View item = ((ViewGroup) list).getChildAt(index);
        // The centre in content coordinates minus the scroll gives its place in the list's view; y
        // takes half the item's height, which is the item's centre only if it starts at the list's
        // top.
        float x = (item.getLeft() + item.getRight()) / 2f - list.getScrollX();
        float y = item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP 10 ms after DOWN at the same point makes a tap, not a long press or a move.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void restoresStyleAndOkReturnsTheEditedValues() {
        TextActivity activity = open("Hello");
        EditText editor = activity.findViewById(R.id.auto_fit_edit_text);
        assertEquals("Hello", editor.getText().toString());
        assertEquals(0.6f, editor.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_back_txt).getVisibility());

        // The size is taken while the field holds the one line "Hello", before any text is
        // changed.
        float fullSize = editor.getTextSize();
        editor.setText("Hi\nthere");
        ViewPager pager = activity.findViewById(R.id.imageviewPager);
        GridView fonts = pager.getChildAt(0).findViewById(R.id.grid);
        // Font grid position 2 returns as "font3.ttf".
        fonts.performItemClick(fonts.getChildAt(2), 2, 2);
        activity.findViewById(R.id.lay_txtcolor).performClick();
        // Colour list item 4 sets the text colour, which returns as #c54657.
        tap(activity.findViewById(R.id.color_listview1), 4);
        activity.findViewById(R.id.lay_txtbg).performClick();
        // Background item 3 returns as "btxt3" and resets bgColor to 0, while bgAlpha stays 128.
        tap(activity.findViewById(R.id.listview), 3);
        // Twelve lines make the auto-fit field shrink its text below the size measured for one
        // line.
        editor.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12");
        assertTrue(editor.getTextSize() < fullSize);
        editor.setText("Hi\nthere");
        activity.findViewById(R.id.btn_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getExtras();
        // The newline in "Hi\nthere" comes back as a space.
        assertEquals("Hi there", result.getString("text"));
        assertEquals("font3.ttf", result.getString("fontName"));
        assertEquals(Color.parseColor("#c54657"), result.getInt("tColor"));
        assertEquals(60, result.getInt("tAlpha"));
        assertEquals(Color.BLUE, result.getInt("shadowColor"));
        assertEquals(7, result.getInt("shadowProg"));
        assertEquals("btxt3", result.getString("bgDrawable"));
        assertEquals(0, result.getInt("bgColor"));
        assertEquals(128, result.getInt("bgAlpha"));
        assertEquals(10, result.getInt("X"));
        assertEquals(30f, result.getFloat("rotation"), 0f);
    }

    @Test
    public void okWithBlankTextIsRefused() {
        // Text of only spaces counts as blank, so OK shows the warning toast and the editor stays
        // open.
        TextActivity activity = open("   ");
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(activity.getString(R.string.warn_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
