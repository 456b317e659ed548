/*
 * Acts as the entry screen. onCreate sets up the base helpers, records the display size in the
 * public statics, and wires the start button to SelectGridActivity. Each onResume checks
 * write-storage permission and, on API 23 and above, requests it. When a rationale is due, a
 * dialog is shown first, and its negative button closes the activity through
 * FinishOnClickListener. onDestroy empties the app's cache directory.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.helpers.ActivityHelper;
import com.daldeNor.threedcollagemaker.helpers.AdHelper;
import com.daldeNor.threedcollagemaker.helpers.BaseActivity;
import com.daldeNor.threedcollagemaker.helpers.ThemeHelper;

import java.io.File;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * These hold the display size in pixels measured in onCreate, and stay 0 until this activity
     * has been created.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float aspectRatio;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:

                AdHelper.showAd(getApplicationContext());
                // context is assigned in onCreate before this listener can fire.
                startActivity(new Intent(context, SelectGridActivity.class));

                break;
        }
    }

    private void requestStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android reports a rationale as due after the user has denied once without choosing
            // not to be asked again.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.permission_request))
                        .setMessage(getResources().getString(R.string.request_read_write_permission))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Request code 922 is used for both request paths.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 922);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.exit), new FinishOnClickListener(this))
                        .create()
                        .show();
            } else {
                // This branch covers the first request, and also the case where the user opted out
                // of further prompts.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 922);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initBaseActivity();
        ActivityHelper.attach(getApplicationContext(),hostActivity);
        ThemeHelper.apply(getApplicationContext(),hostActivity);
        ActivityHelper.attachToLayout(getApplicationContext(),hostActivity,R.id.topLayout);
        AdHelper.showAd(getApplicationContext());

        context = this;

        /*CLICK LISTENERS*/
        findViewById(R.id.btn_start).setOnClickListener(this);

        // screen dimensions
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        // The cast to float comes before the division to avoid integer division. For example, 1080
        // x 1920 gives 0.5625 rather than 0.
        aspectRatio = (float) screenWidth / screenHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check sits in onResume, so it repeats whenever the screen returns, including after
        // the permission prompt closes with a denial.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        }
    }

    public void clearCache(Context context) {
        final File cacheDir = context.getCacheDir();
        // The null check is needed because listFiles returns null on an I/O error.
        if (cacheDir != null && cacheDir.isDirectory()) {
            final File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // The result of delete is ignored. Subdirectories that still hold files
                    // survive, because File.delete removes only empty directories.
                    file.delete();
                }
            }
        }
    }

    public boolean hasStoragePermission() {
        // Below API 23 the permission is granted at install time.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Closes the dialog and then the given activity, so refusing the rationale exits the app's
     * entry screen.
     */
    class FinishOnClickListener implements DialogInterface.OnClickListener {

        final Activity activity;

        FinishOnClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        AdHelper.showAd(getApplicationContext());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared before the superclass teardown, using the application context.
        clearCache(getApplicationContext());
        super.onDestroy();
    }
}
