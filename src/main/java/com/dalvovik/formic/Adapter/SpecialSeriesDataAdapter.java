/*
 * Caps how many series cards an AllSeriesDataAdapter reports: getItemCount returns the smaller of
 * count and the parent's own count, so 7 rows with count 6 show 6, while 3 rows show all 3.
 */
package com.dalvovik.formic.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * AllSeriesDataAdapter that shows at most count cards.
 */
public class SpecialSeriesDataAdapter extends AllSeriesDataAdapter {

    int count;

    public SpecialSeriesDataAdapter(ArrayList<Blog> arrayList, Context context, int item, int count) {
        super(arrayList, context, item);
        this.count = count;
    }

    @Override
    public int getItemCount() {
        return Math.min(count, super.getItemCount());
    }
}
