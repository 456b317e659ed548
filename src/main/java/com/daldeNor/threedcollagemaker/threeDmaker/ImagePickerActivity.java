/*
 * Runs the photo-picking step of the flow. onCreate reads the required count from the "max" extra,
 * resets or restores the shared selectedUris list, and shows a horizontal strip of the picks
 * beside a GalleryFragment. addPhoto and removePhoto each edit the list, hand it back to
 * photoAdapter, toggle the empty label and refresh the "n/max" counter. Tapping a thumbnail in the
 * strip removes that pick. The done button finishes with RESULT_OK only when exactly max photos
 * are picked, and it attaches no data intent, so the picks stay in the static list.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.helpers.ActivityHelper;
import com.daldeNor.threedcollagemaker.helpers.AdHelper;
import com.daldeNor.threedcollagemaker.helpers.BaseActivity;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.PhotoAdapter;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.SpacingItemDecoration;
import com.daldeNor.threedcollagemaker.threeDmaker.fragment.GalleryFragment;

import java.util.ArrayList;

/**
 * Lets the user pick exactly "max" photos. The picks are kept in the static selectedUris list,
 * which onCreate starts empty, or refills from the saved state when the screen is recreated.
 */
public class ImagePickerActivity extends BaseActivity {

    private TextView countText;
    private GalleryFragment pickerFragment;
    /**
     * maxCount caps addPhoto and is also the exact count the done button demands; its default of 1
     * is replaced in onCreate by the "max" extra.
     */
    private int maxCount=1,initialCount=1;
    /**
     * This list is static, so it outlives this activity instance. Each new picker starts it empty.
     */
    public static ArrayList<Uri> selectedUris;
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    private TextView emptyView;

    /*METHOD USED TO initialise recyclerview of images*/
    private void initRecyclerView() {

        // Horizontal orientation makes the picked photos a single sideways-scrolling strip.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(horizontalLayoutManager);

        // The 5 dp gap is converted to pixels with CollageActivity.dpToPx before being passed to
        // SpacingItemDecoration.
        recyclerView.addItemDecoration(new SpacingItemDecoration(CollageActivity.dpToPx(this, 5), 0));
        recyclerView.setHasFixedSize(true);

        photoAdapter = new PhotoAdapter(this);

        // A tap on a thumbnail in the strip is treated as a request to remove that photo.
        photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(Uri uri) {
                removePhoto(uri);
            }
        });

        photoAdapter.setPhotos(selectedUris);
        recyclerView.setAdapter(photoAdapter);

        // This only hides the label, for a restored list that already holds picks; only
        // removePhoto shows it again.
        if (selectedUris.size() >= 1) {
            emptyView.setVisibility(View.GONE);
        }

    }

    private void updateCountText() {
        // For example, two picks out of three shows "2/3".
        countText.setText(selectedUris.size() + "/" + maxCount);
    }

    public void addPhoto(Uri uri) {
        // The cap is checked before adding, so the list never grows past maxCount. With max 2 and
        // two picks, a third tap shows max_count_msg formatted with 2 and changes nothing.
        if(selectedUris.size()==maxCount){
            Toast.makeText(this, String.format(getResources().getString(R.string.max_count_msg), maxCount),Toast.LENGTH_LONG).show();
            return;
        }
        selectedUris.add(uri);
        photoAdapter.setPhotos(selectedUris);
        if (selectedUris.size() >= 1){
            emptyView.setVisibility(View.GONE);
        }
        // The list is non-empty here, so count - 1 is the index of the photo just added, and the
        // strip scrolls to it.
        recyclerView.smoothScrollToPosition(photoAdapter.getItemCount() - 1);
        updateCountText();
    }

    public void removePhoto(Uri uri) {
        // remove(Object) drops the first equal Uri. An absent uri leaves the list unchanged, but
        // the views and counter are still refreshed.
        selectedUris.remove(uri);
        photoAdapter.setPhotos(selectedUris);
        if(selectedUris.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }
        // The gallery's static adapter is redrawn so it reflects the removal, which needs
        // GalleryFragment.imageAdapter to be set already.
        GalleryFragment.imageAdapter.notifyDataSetChanged();
        updateCountText();
    }

    /**
     * Besides answering, this shows the already_selcted toast whenever it returns true.
     */
    public boolean isSelected(Uri uri) {
        if (selectedUris.contains(uri)) {
            Toast.makeText(this, getResources().getString(R.string.already_selcted), Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        AdHelper.showAd(getApplicationContext());
        // When isFolderListHidden is true, back calls showFolderList instead of leaving the
        // activity.
        if (pickerFragment.isFolderListHidden()) {
            pickerFragment.showFolderList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is stored under the same key that onCreate reads back on recreation.
        outState.putParcelableArrayList("selectedUris", selectedUris);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        initBaseActivity();
        ActivityHelper.attach(getApplicationContext(),hostActivity);
        AdHelper.showAd(getApplicationContext());

        Typeface typeface = Typeface.createFromAsset(getAssets(), "picowa.ttf");

        // getExtras() must be non-null. SelectGridActivity sends 1, 2 or 3 here.
        maxCount = getIntent().getExtras().getInt("max");

        TextView textView = (TextView) findViewById(R.id.text);
        textView.setTypeface(typeface);


        // Must be created before updateCountText and initRecyclerView, because both read it. A
        // recreated screen, after a rotation for example, keeps the photos already picked.
        selectedUris = savedInstanceState == null ? new ArrayList<Uri>()
                : savedInstanceState.<Uri>getParcelableArrayList("selectedUris");
        emptyView= (TextView) findViewById(R.id.selected_photos_empty);
        countText= (TextView) findViewById(R.id.txt_count);
        updateCountText();
        recyclerView = (RecyclerView) findViewById(R.id.rc_selected_photos);
        initRecyclerView();

        pickerFragment = new GalleryFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, pickerFragment);
        fragmentTransaction.commit();

        findViewById(R.id.layout_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.showAd(getApplicationContext());
                // The count must match exactly. For example, max 3 with two picks shows
                // min_count_msg and stays on this screen.
                if(selectedUris.size()!=maxCount){
                    Toast.makeText(ImagePickerActivity.this, String.format(getResources().getString(R.string.min_count_msg),maxCount),Toast.LENGTH_LONG).show();
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });

        findViewById(R.id.icon_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.showAd(getApplicationContext());
                // The toolbar icon behaves like back: first it returns to the folder list, and
                // only then does it close.
                if (pickerFragment.isFolderListHidden()) {
                    pickerFragment.showFolderList();
                } else {
                    finish();
                }
            }
        });

    }
}
