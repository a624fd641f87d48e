/*
 * Binds episode rows into cards with a bundled font and a Picasso thumbnail, and opens
 * ViewerBookActivity for the tapped row with its title, status and post. It keeps the same
 * full-list and shown-list pair as the series adapter; getFilter's worker-thread result is swapped
 * in by publishResults before a redraw. A tap on the row goes through a network check first, while
 * a tap on the card opens the viewer directly.
 */
package com.dalvovik.formic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dalvovik.formic.R;
import com.dalvovik.formic.ViewerBookActivity;

import java.util.ArrayList;

public class EpisodeListAdapter extends RecyclerView.Adapter<EpisodeListAdapter.ViewHolder> implements Filterable {

    private ArrayList<Blog> mArrayList;
    private ArrayList<Blog> mFilteredList;
    int itemcount;

    public Context context;
    int item;


    /**
     * Keeps the caller's list as both the full and the shown list without copying it.
     */
    public EpisodeListAdapter(ArrayList<Blog> arrayList, Context context, int item, int itemcount) {
        super();
        this.mArrayList = arrayList;
        this.mFilteredList = arrayList;
        this.context = context;
        this.item = item;
        this.itemcount = itemcount;

    }

    /**
     * Holds the row views and the strings from the last bind that the row tap sends.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView vol, title;
        ImageView ic;
        RatingBar ratingBar;
        Typeface tf;
        CardView cv;
        String stitle,svol,simage,scover,ssize,squal,slength,
                svideo,sdate,sgenre,smaingen,spost;

        public ViewHolder(View view) {
            super(view);
            cv = view.findViewById(R.id.card__view);
            ic = view.findViewById(R.id.ic);
            title = view.findViewById(R.id.title);
            vol = view.findViewById(R.id.vol);

            // Uses a different font asset from the series adapter, loaded once per holder.
            tf = Typeface.createFromAsset(context.getAssets(), "MyanmarHeadOne.ttf");
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // svol was bound from the status field, so "vol" carries the status; null fields reach
            // the viewer as "null".
            Intent intent = new Intent(context, ViewerBookActivity.class);
            intent.putExtra("title",""+stitle);
            intent.putExtra("vol",""+svol);
            intent.putExtra("post",""+spost);


            // The viewer starts only when isOnline passes; otherwise a long toast asks for a
            // connection.
            if (isOnline()) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Same test as the series adapter: an active network that is connecting-or-connected,
         * connected and available.
         */
        protected boolean isOnline() {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()
                    && networkInfo.isConnected() && networkInfo.isAvailable()) {
                return true;
            } else {
                return false;
            }
        }


    }

    @Override
    public EpisodeListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // item is the row layout id; it must hold card__view, ic, title and vol.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(item, viewGroup, false);
        return new EpisodeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EpisodeListAdapter.ViewHolder viewHolder, final int i) {


        // An exception here silently drops the remaining text and image steps for this row, but
        // the card listener below is still set.
        try {
            // The vol view shows the title and the title view shows the status.
            viewHolder.vol.setText(mFilteredList.get(i).getTitle());

            viewHolder.title.setText(""+mFilteredList.get(i).getStatus());
            viewHolder.title.setTypeface(viewHolder.tf);
            viewHolder.vol.setTypeface(viewHolder.tf);

            viewHolder.stitle = mFilteredList.get(i).getTitle();
            viewHolder.svol = mFilteredList.get(i).getStatus();
            viewHolder.scover = mFilteredList.get(i).getCover();
            viewHolder.spost = mFilteredList.get(i).getPost();

            // Only the cover field is loaded; small_tumb shows if loading fails.
            Picasso.with(context).load(mFilteredList.get(i).getCover())
                    .error(R.drawable.small_tumb)
                    .into(viewHolder.ic);

        } catch (Exception e) {

        }

        // Set outside the try, so every bound card gets a listener. It skips the row tap's network
        // check and reads the shown list at tap time with the bound position.
        viewHolder.cv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ViewerBookActivity.class);
                intent.putExtra("title",""+mFilteredList.get(i).getTitle());
                intent.putExtra("vol",""+mFilteredList.get(i).getStatus());
                intent.putExtra("post",""+mFilteredList.get(i).getPost());
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Counts the shown list, so a filter with no matches shows no rows.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Lowercase matching on the title or the tag, as in the series adapter. A null in
                // either field matches nothing.
                String charString = charSequence.toString().toLowerCase();

                // An empty query restores the full list. mFilteredList is only assigned on the UI
                // thread, in publishResults.
                ArrayList<Blog> filteredList;
                if (charString.isEmpty()) {
                    filteredList = mArrayList;
                } else {

                    filteredList = new ArrayList<>();

                    // Each query scans the full list, so both narrowing and widening the text
                    // work.
                    for (Blog blog : mArrayList) {

                        if ((blog.getTitle() != null && blog.getTitle().toLowerCase().contains(charString))||(blog.getTag() != null && blog.getTag().toLowerCase().contains(charString))) {

                            filteredList.add(blog);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list with the filter's result, then rebinds every row.
                mFilteredList = (ArrayList<Blog>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }



}
