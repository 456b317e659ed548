/*
 * Starts the activity named by the manifest's launcher intent, using that intent, and renders its
 * decor view into target/start-screen.png, printing the file's location. It asserts nothing, so it
 * passes whenever start-up and drawing throw no exception; NATIVE graphics mode makes the canvas
 * draw real pixels.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start, not a test: `mvn -B test -Dtest=StartApp` starts the activity that
 * the manifest's launcher intent names and saves what its screen shows to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN and LAUNCHER activity from the manifest; if
        // none is declared it returns null and getComponent throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        CollageFlow.idle();

        View screen = activity.getWindow().getDecorView();
        // The decor view has a size only because setup laid out the window; the idle before it
        // lets posted work run first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        // mkdirs creates target if it is missing; the path is relative to the working directory
        // the test runs in.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.getSimpleName() + " started; its screen is in " + file.getAbsolutePath());
    }
}
