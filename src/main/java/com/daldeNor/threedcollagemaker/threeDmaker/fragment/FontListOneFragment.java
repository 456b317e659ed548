/*
 * Fills a grid with the first page of bundled font file names, font1 to font14, and hands the
 * tapped name to FontPagerAdapter.select. The list is cleared before it is filled, so creating the
 * view again does not add the names twice. FontAdapter gets the same list the click listener
 * indexes, so grid positions and names line up.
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

public class FontListOneFragment extends Fragment {

  ArrayList<String> fontNames = new ArrayList<>();
  GridView fontGrid;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_image_one, container, false);
    fontNames.clear();
    fontNames.add("font1.ttf");
    fontNames.add("font2.ttf");
    fontNames.add("font3.ttf");
    fontNames.add("font4.ttf");
    fontNames.add("font5.ttf");

    fontNames.add("font6.ttf");
    fontNames.add("font7.ttf");
    fontNames.add("font8.ttf");
    // Names are kept exactly as written, upper-case extension included, because each string goes
    // unchanged to FontAdapter and to select.
    fontNames.add("font9.TTF");
    fontNames.add("font10.ttf");

    fontNames.add("font11.ttf");
    fontNames.add("font12.ttf");
    fontNames.add("font13.ttf");
    fontNames.add("font14.ttf");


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
