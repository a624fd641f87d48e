/*
 * Fills the Review tab from the host activity's title and vol extras, then hands the description
 * to SeriesViewerActivity.makeTextViewResizable with a three-line limit and a View More label.
 */
package com.dalvovik.formic.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvovik.formic.R;
import com.dalvovik.formic.SeriesViewerActivity;

/**
 * Review tab: the series' title and its description (the "vol" extra), collapsed to 3 lines.
 */
public class ReviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review, container, false);
        Intent intent = getActivity().getIntent();
        ((TextView) view.findViewById(R.id.title)).setText("" + intent.getStringExtra("title"));
        TextView desc = (TextView) view.findViewById(R.id.vol);
        // Concatenating with "" turns a missing extra into the text null instead of passing null
        // to setText.
        desc.setText("" + intent.getStringExtra("vol"));
        SeriesViewerActivity.makeTextViewResizable(desc, 3, "\nView More", true);
        return view;
    }
}
