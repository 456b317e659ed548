/*
 * Shows the collage saved at the file path in the "uri" extra and offers two actions. Share sends
 * the file to an app the user picks through a system chooser. The home button ends the screen with
 * RESULT_OK. The file is read once in onCreate and kept in imageFile for the share intent.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.helpers.ActivityHelper;
import com.daldeNor.threedcollagemaker.helpers.AdHelper;
import com.daldeNor.threedcollagemaker.helpers.BaseActivity;

import java.io.File;

/**
 * Shows the saved collage (extra "uri", the PNG's absolute path) and shares it. Done returns
 * RESULT_OK so the collage and the frame choice close too; back returns without a result.
 */
public class ShareImageActivity extends BaseActivity implements View.OnClickListener {

    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initBaseActivity and before the findViewById calls below,
        // which need its views.
        setContentView(R.layout.activity_share_image);
        initBaseActivity();
        ActivityHelper.attach(getApplicationContext(), hostActivity);
        AdHelper.showAd(getApplicationContext());

        // The extra holds an absolute file path, not a content Uri string; it is wrapped in a File
        // for both decoding and sharing.
        imageFile = new File(getIntent().getStringExtra("uri"));
        ((ImageView) findViewById(R.id.img_saved)).setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                // createChooser makes the system show its app picker every time, titled with the
                // share_via string.
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                break;

            case R.id.btn_home:
                AdHelper.showAd(getApplicationContext());
                // The result must be set before finish so the calling screen receives RESULT_OK;
                // leaving by back gives it RESULT_CANCELED instead.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
