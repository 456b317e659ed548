package com.daldeNor.threedcollagemaker.threeDmaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test helper: reaches the collage screen as the app does. MainActivity sets the screen statics,
 * the picker leaves file-path Uris in ImagePickerActivity.selectedUris, and SelectGridActivity
 * opens CollageActivity with the frame id.
 */
public final class CollageFlow {

    private CollageFlow() {
    }

    /** Writes a PNG photo of one colour and returns its path as the media store gives it. */
    public static Uri photo(String name, int color, int width, int height) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getExternalFilesDir(null), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.parse(file.getAbsolutePath());
    }

    /** Stores whether the first-run tutorial is still due, as CollageActivity reads it. */
    public static void tutorialDue(boolean due) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("needForTut", due).commit();
    }

    /** Opens the collage of the given frame with the given photos and waits for it to load. */
    public static ActivityController<CollageActivity> open(int frame, Uri... photos) {
        Robolectric.buildActivity(MainActivity.class).create();
        ImagePickerActivity.selectedUris = new ArrayList<>();
        for (Uri uri : photos) {
            ImagePickerActivity.selectedUris.add(uri);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putExtra("selectedFrame", frame);
        ActivityController<CollageActivity> controller =
                Robolectric.buildActivity(CollageActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Runs the main looper until the condition holds, for AsyncTasks working on real threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
