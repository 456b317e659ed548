/*
 * Fills a grid with the third page of bundled font file names, font29 to font44, sixteen in all,
 * and hands the tapped name to FontPagerAdapter.select. The list is cleared first, so creating the
 * view again does not duplicate entries. The adapter and the click listener share one list, so a
 * tap at position 4 selects font33.otf.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.FontAdapter;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.FontPagerAdapter;

import java.util.ArrayList;

public class FontListThreeFragment extends Fragment {

  ArrayList<String> fontNames = new ArrayList<>();
  GridView fontGrid;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_image_three, container, false);
    fontNames.clear();
    fontNames.add("font29.ttf");
    fontNames.add("font30.ttf");
    fontNames.add("font31.ttf");
    fontNames.add("font32.ttf");

    // Extensions differ, .otf and upper-case .TTF among them; each string is passed unchanged to
    // FontAdapter and select.
    fontNames.add("font33.otf");
    fontNames.add("font34.TTF");
    fontNames.add("font35.TTF");
    fontNames.add("font36.ttf");

    fontNames.add("font37.ttf");
    fontNames.add("font38.TTF");
    fontNames.add("font39.ttf");
    fontNames.add("font40.ttf");

    fontNames.add("font41.ttf");
    fontNames.add("font42.ttf");
    fontNames.add("font43.ttf");
    fontNames.add("font44.ttf");

    FontAdapter fontAdapter = new FontAdapter(getActivity(), fontNames);
    fontGrid = (GridView) root.findViewById(R.id.grid);
    fontGrid.setAdapter(fontAdapter);
    fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FontPagerAdapter.select(fontNames.get(position));
      }
    });
    return root;
  }
}
