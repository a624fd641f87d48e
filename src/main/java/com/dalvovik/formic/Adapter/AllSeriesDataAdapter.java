/*
 * Binds a list of Blog rows into RecyclerView cards with Picasso images and a bundled font, and
 * filters them by title or tag. The full list and the shown list start as the same reference.
 * getFilter's Filter builds a subset on a worker thread, and publishResults swaps mFilteredList
 * and redraws, so getItemCount and binding always read the shown list. Each bind copies row fields
 * into the holder, and the item tap sends those to SeriesViewerActivity. The card tap builds its
 * extras straight from the list for SeriesListTab.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dalvovik.formic.R;
import com.dalvovik.formic.SeriesListTab;
import com.dalvovik.formic.SeriesViewerActivity;

import java.util.ArrayList;

public class AllSeriesDataAdapter extends RecyclerView.Adapter<AllSeriesDataAdapter.ViewHolder> implements Filterable {

    /**
     * Unfiltered rows; every query is matched against this list, never against the previous
     * result.
     */
    private ArrayList<Blog> mArrayList;
    /**
     * Rows on screen; positions given to binding and to the click handlers index into this list.
     */
    private ArrayList<Blog> mFilteredList;

    public Context context;
    /**
     * Layout resource id inflated for each row; that layout has to hold every id looked up in
     * ViewHolder.
     */
    int item;
    String apyae;
    String atay;


    /**
     * No copy is made: both lists point at the caller's list until the first filter result
     * replaces mFilteredList, so the caller's changes show up here but still need a notify call to
     * redraw.
     */
    public AllSeriesDataAdapter(ArrayList<Blog> arrayList, Context context, int item) {
        super();
        this.mArrayList = arrayList;
        this.mFilteredList = arrayList;

        this.context = context;
        this.item = item;

    }

    /**
     * Caches the row's views and the string values of its last bind, so the row tap can send them
     * without reading the list again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView vol, title, qual;
        ImageView ic,cover;
        Typeface tf2;
        CardView cv;
        String stitle,svol,simage,scover,ssize,squal,slength,
                svideo,sdate,sgenre,smaingen,slink,stag;

        public ViewHolder(View view) {
            super(view);

            cv = view.findViewById(R.id.card__view);
            cover = view.findViewById(R.id.cover);
            ic = view.findViewById(R.id.ic);
            title = view.findViewById(R.id.title);
            qual = view.findViewById(R.id.qual);
            vol = view.findViewById(R.id.vol);

            // Loads the font from assets once per holder, not once per bind; if the asset cannot
            // be read, creating the typeface throws.
            tf2 = Typeface.createFromAsset(context.getAssets(), "Myanmar3.ttf");

            // The whole row view is this holder's click target; the card inside it gets its own
            // listener in onBindViewHolder.
            view.setOnClickListener(this);
        }

        // A tap on the card is handled by the card's own listener (the series screen); a tap on
        // the rest of the item opens the series viewer.
        @Override
        public void onClick(View view) {
            // Values come from the last bind; the ""+ prefix turns a null field into the text
            // "null", and link and filter were already converted that way when bound.
            Intent intent = new Intent(context, SeriesViewerActivity.class);
            intent.putExtra("title",""+stitle);
            intent.putExtra("vol",""+svol);
            intent.putExtra("cover",""+scover);
            intent.putExtra("image",""+simage);
            intent.putExtra("length",""+slength);
            intent.putExtra("size",""+ssize);
            intent.putExtra("year",""+sdate);
            intent.putExtra("video",""+svideo);
            intent.putExtra("link",slink);
            intent.putExtra("filter",stag);
            context.startActivity(intent);
        }


    }

    @Override
    public AllSeriesDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, so RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(item, viewGroup, false);
        return new AllSeriesDataAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final AllSeriesDataAdapter.ViewHolder viewHolder, final int i) {
        // An exception at any step stops the remaining steps for this row and is dropped; whatever
        // is not reached keeps what the recycled holder had, including the card listener.
        try {

            viewHolder.title.setText(mFilteredList.get(i).getTitle());
            viewHolder.title.setTypeface(viewHolder.tf2);

            // The vol view shows the status field, not the volume.
            viewHolder.vol.setText(""+mFilteredList.get(i).getStatus());
            viewHolder.vol.setTypeface(viewHolder.tf2);

            viewHolder.stitle = mFilteredList.get(i).getTitle();
            viewHolder.svol = mFilteredList.get(i).getVol();
            viewHolder.simage = mFilteredList.get(i).getImage();
            viewHolder.scover = mFilteredList.get(i).getCover();
            viewHolder.ssize = mFilteredList.get(i).getSize();
            viewHolder.squal = mFilteredList.get(i).getQual();
            viewHolder.slength = mFilteredList.get(i).getLength();
            viewHolder.svideo = mFilteredList.get(i).getVideo();
            viewHolder.sdate = mFilteredList.get(i).getDate();
            viewHolder.stag = ""+mFilteredList.get(i).getTag();
            viewHolder.slink = ""+mFilteredList.get(i).getLink();

            // The image field fills the large cover view and the cover field fills the small ic
            // view; a failed load shows small_tumb.
            Picasso.with(context).load(mFilteredList.get(i).getImage())
                    .error(R.drawable.small_tumb)
                    .into(viewHolder.cover);

            Picasso.with(context).load(mFilteredList.get(i).getCover())
                    .error(R.drawable.small_tumb)
                    .into(viewHolder.ic);

            // Reads mFilteredList with the bound position at tap time; publishResults calls
            // notifyDataSetChanged, so rows are rebound after each filter and i stays in step with
            // the shown list.
            viewHolder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SeriesListTab.class);
                    intent.putExtra("title",mFilteredList.get(i).getTitle());
                    intent.putExtra("vol",""+mFilteredList.get(i).getVol());
                    // Swaps every "s300" in the URL for "s1000". For example, ".../s300/a.jpg"
                    // becomes ".../s1000/a.jpg". Note that the image goes under the "cover" key
                    // and the cover goes under the "image" key. A missing one goes as the text "null".
                    intent.putExtra("cover",(""+mFilteredList.get(i).getImage()).replaceAll("s300","s1000"));
                    intent.putExtra("image",(""+mFilteredList.get(i).getCover()).replaceAll("s300","s1000"));
                    intent.putExtra("filter",""+mFilteredList.get(i).getTag());
                    // Reuses the "vol" key, so this raw value replaces the string put above and
                    // can be null.
                    intent.putExtra("vol",mFilteredList.get(i).getVol());
                    intent.putExtra("link",mFilteredList.get(i).getLink());
                    // The int 2 goes under "cate" with every card tap.
                    intent.putExtra("cate",2);

                    // If the screen cannot be started, a short toast shows the exception text
                    // instead.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {

        }

    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Both sides are lowercased with the default locale, and the query is not trimmed,
                // so a trailing space has to match literally.
                String charString = charSequence.toString().toLowerCase();

                ArrayList<Blog> filteredList;
                if (charString.isEmpty()) {
                    // An empty query hands back the full list object itself, not a copy.
                    filteredList = mArrayList;
                } else {

                    filteredList = new ArrayList<>();

                    for (Blog blog : mArrayList) {

                        // A row matches when the query is a substring of its title or its tag. A
                        // null title or tag matches nothing.
                        if ((blog.getTitle() != null && blog.getTitle().toLowerCase().contains(charString))||(blog.getTag() != null && blog.getTag().toLowerCase().contains(charString))) {

                            filteredList.add(blog);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                // This runs on a worker thread, so mFilteredList is left alone here. publishResults
                // assigns it on the UI thread and redraws.
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Unchecked cast; performFiltering puts an ArrayList<Blog> in values on both of
                // its branches.
                mFilteredList = (ArrayList<Blog>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns true only when an active network exists and reports connecting-or-connected,
     * connected and available all at once.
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
