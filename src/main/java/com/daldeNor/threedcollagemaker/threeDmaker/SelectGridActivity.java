/*
 * Lets the user choose a frame. Three GridViews, each backed by a FrameGridAdapter over one
 * FrameIds image/id pair, offer frames for one, two or three photos. A tap stores the frame id in
 * selectedFrame and opens ImagePickerActivity with the matching "max" under request 933. When that
 * returns OK, CollageActivity is started with the frame id under request 944. When that returns OK
 * in turn, this activity finishes.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.helpers.ActivityHelper;
import com.daldeNor.threedcollagemaker.helpers.AdHelper;
import com.daldeNor.threedcollagemaker.helpers.BaseActivity;
import com.daldeNor.threedcollagemaker.helpers.ThemeHelper;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.FrameGridAdapter;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.FrameIds;
import com.daldeNor.threedcollagemaker.threeDmaker.view.CustomGridView;

public class SelectGridActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gridOne, gridTwo, gridThree;
    private FrameGridAdapter gridOneAdapter, gridTwoAdapter, gridThreeAdapter,clickedAdapter;
    /**
     * Written by onItemClick and read in onActivityResult once picking succeeds.
     */
    private int selectedFrame;

    public void initViews() {

        Typeface typeface = Typeface.createFromAsset(getAssets(), "picowa.ttf");
        TextView textView = (TextView) findViewById(R.id.text);

        textView.setTypeface(typeface);

        gridOne = (GridView) findViewById(R.id.grid_one);
        gridTwo = (GridView) findViewById(R.id.grid_two);
        gridThree = (GridView) findViewById(R.id.grid_three);

        gridOne.setOnItemClickListener(this);
        gridTwo.setOnItemClickListener(this);
        gridThree.setOnItemClickListener(this);

        findViewById(R.id.icon_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initAdapters() {

        // Each adapter pairs a thumbnail array with an id array. getItemId later turns a tapped
        // position into the frame id.
        gridOneAdapter = new FrameGridAdapter(this, FrameIds.gridOneImages, FrameIds.gridOneIds);
        gridTwoAdapter = new FrameGridAdapter(this, FrameIds.gridTwoImages, FrameIds.gridTwoIds);
        gridThreeAdapter = new FrameGridAdapter(this, FrameIds.gridThreeImages, FrameIds.gridThreeIds);

        gridOne.setAdapter(gridOneAdapter);
        gridTwo.setAdapter(gridTwoAdapter);
        gridThree.setAdapter(gridThreeAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            // 933 is the picker's result, and it arrives only after the exact photo count was
            // chosen.
            if (requestCode == 933) {

                Intent intent = new Intent(this, CollageActivity.class);
                intent.putExtra("selectedFrame", selectedFrame);
                startActivityForResult(intent, 944);

            }

            // 944 is the collage result. Finishing here closes this screen once the collage
            // reports success.
            if (requestCode == 944) {
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AdHelper.showAd(getApplicationContext());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grid);
        initBaseActivity();
        ActivityHelper.attach(getApplicationContext(),hostActivity);
        ThemeHelper.apply(getApplicationContext(),hostActivity);
        AdHelper.showAd(getApplicationContext());
        initViews();
        initAdapters();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdHelper.showAd(getApplicationContext());
        // The cast requires the tapped cell's parent to be a CustomGridView. Its id tells which of
        // the three grids was used.
        int parentId=((CustomGridView)view.getParent()).getId();

        clickedAdapter=(FrameGridAdapter) parent.getAdapter();
        // The adapter's long id is narrowed to the int frame id that is passed to CollageActivity.
        selectedFrame= (int) clickedAdapter.getItemId(position);

        Intent intent = new Intent(this,ImagePickerActivity.class);

        // The grid determines the photo count. For example, a tap in grid_two sends max 2, so the
        // picker's done button needs exactly two photos.
        if(parentId == R.id.grid_one){
            intent.putExtra("max",1);
        }else if(parentId == R.id.grid_two){
            intent.putExtra("max",2);
        }else if(parentId == R.id.grid_three){
            intent.putExtra("max",3);
        }

        startActivityForResult(intent, 933);
    }
}
