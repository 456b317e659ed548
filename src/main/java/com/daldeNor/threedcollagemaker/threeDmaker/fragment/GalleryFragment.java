/*
 * Lets the user browse device images by folder and add them to the picker's selection.
 * onCreateView queries MediaStore for PNG and JPEG images and groups their file paths by bucket
 * name into the map behind the folder list. Tapping a folder swaps the list for a grid of that
 * folder's images, and tapping an image adds it to ImagePickerActivity unless it is already
 * selected. The host activity and both adapters are held in static fields shared by every
 * instance.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.fragment;

import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.threeDmaker.ImagePickerActivity;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.FolderAdapter;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment used in the {@link ImagePickerActivity} to display
 * the gallery images.
 */
public class GalleryFragment extends Fragment {

  /**
   * Set in onCreateView; the image click listener calls isSelected and addPhoto on it.
   */
  public static ImagePickerActivity activity;

  /**
   * Replaced on each folder tap; the grid click listener reads it to turn a position into a Uri.
   */
  public static ImageAdapter imageAdapter;
  public static FolderAdapter folderAdapter;

  GridView imageGrid;
  ListView folderList;

  /**
   * Runs the query on the calling thread and returns an empty map when the cursor is null or
   * empty; rows come in descending TITLE order, and each folder's list keeps that order.
   */
  public HashMap<String, List<Uri>> loadFolders(Context context) {
    HashMap<String, List<Uri>> folderMap = new HashMap<>();
    MimeTypeMap mime = MimeTypeMap.getSingleton();
    // MIME types looked up from these extensions fill the two placeholders of the IN(?,?)
    // selection.
    String png = mime.getMimeTypeFromExtension("png");
    String jpg = mime.getMimeTypeFromExtension("jpg");
    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // Uri
      new String[]{
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
      },//Projection
    MediaStore.Images.Media.MIME_TYPE + " IN(?,?)",                //Selections
        new String[]{png, jpg},                                      //Selection args
        MediaStore.Images.Media.TITLE + " DESC");    	//Sort order.

    if (cursor != null && cursor.getCount() > 0) {

      while (cursor.moveToNext()) {
        // DATA holds a file path, so Uri.parse gives a Uri with no scheme, and that is what the
        // folder lists and the picker receive.
        String path = cursor.getString(cursor
            .getColumnIndex(MediaStore.Images.Media.DATA));
        String bucketName = cursor.getString(cursor
            .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        // Buckets that differ only in the case of their first letter merge into one key. Images
        // with no bucket name, such as those at the storage root, go under an empty name.
        bucketName = bucketName == null || bucketName.isEmpty() ? ""
            : bucketName.substring(0,1).toUpperCase()+bucketName.substring(1);
        
        // For example, buckets named camera and Camera both land in one list under Camera.
        if (folderMap.containsKey(bucketName)) {
          folderMap.get(bucketName).add(Uri.parse(path));
        }
        else {
          List<Uri> list = new ArrayList<>();
          list.add(Uri.parse(path));
          folderMap.put(bucketName, list);
        }
      }
    }
    if (cursor != null) {
      cursor.close();
    }

    return folderMap;
  }

  public void showFolderList() {
    imageGrid.setVisibility(View.GONE);
    folderList.setVisibility(View.VISIBLE);
  }

  /**
   * Reports whether the folder list is GONE, which a folder tap sets and showFolderList undoes.
   */
  public boolean isFolderListHidden() {
    return View.GONE == folderList.getVisibility();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.picker_fragment_gallery, container, false);

    imageGrid = (GridView) view.findViewById(R.id.gallery_grid);
    folderList = (ListView) view.findViewById(R.id.folder_grid);

    folderAdapter = new FolderAdapter(getActivity(), loadFolders(getActivity()));
    folderList.setAdapter(folderAdapter);

    activity = (ImagePickerActivity) getActivity();

    folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        imageAdapter = new ImageAdapter(getActivity(), (List<Uri>) folderAdapter.getItem(position));
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setVisibility(View.VISIBLE);
        folderList.setVisibility(View.GONE);
      }
    });

    imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = imageAdapter.getItem(position);
        // Images already selected are not added again; the adapter is refreshed either way so the
        // grid redraws.
        if (!activity.isSelected(uri)) {
          activity.addPhoto(uri);
        }
        imageAdapter.notifyDataSetChanged();
      }
    });

    return view;
  }
}
