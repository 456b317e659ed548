/*
 * Fills a grid with the second page of bundled font file names, font15 to font28, and hands the
 * tapped name to FontPagerAdapter.select. The list is cleared before filling, so creating the view
 * again does not duplicate entries. The adapter and the click listener share one list, so a tap at
 * position 0 selects font15.ttf.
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

public class FontListTwoFragment extends Fragment {

  ArrayList<String> fontNames = new ArrayList<>();
  GridView fontGrid;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_image_two, container, false);
    fontNames.clear();
    fontNames.add("font15.ttf");
    fontNames.add("font16.ttf");
    fontNames.add("font17.ttf");
    fontNames.add("font18.ttf");

    fontNames.add("font19.ttf");
    fontNames.add("font20.TTF");
    fontNames.add("font21.ttf");
    // Mixed extensions such as .otf and .TTF are kept as written, since each string goes unchanged
    // to FontAdapter and select.
    fontNames.add("font22.otf");

    fontNames.add("font23.TTF");
    fontNames.add("font24.ttf");
    fontNames.add("font25.ttf");
    fontNames.add("font26.ttf");

    fontNames.add("font27.ttf");
    fontNames.add("font28.ttf");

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
