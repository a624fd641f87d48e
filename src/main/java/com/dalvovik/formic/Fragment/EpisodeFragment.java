/*
 * Builds the All Episode tab by inflating a spinner-and-list layout, reading the host activity's
 * intent, and fetching the JSON at the link extra through Retrofit with Gson. The fetch is
 * asynchronous, so onCreateView returns at once with the spinner showing, and the callback later
 * builds an EpisodeListAdapter, hides the spinner and attaches the adapter. Episodes are reversed
 * before display, and the filter extra, when present, narrows them before the adapter is attached.
 */
package com.dalvovik.formic.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.dalvovik.formic.Adapter.EpisodeListAdapter;
import com.dalvovik.formic.Adapter.JSONResponse;
import com.dalvovik.formic.Adapter.RequestInterface;
import com.dalvovik.formic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All Episode tab: the allbook episodes at the "link" extra, last first, narrowed by the "filter"
 * extra when there is one.
 */
public class EpisodeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.spin_list, container, false);
        // Extras come from the activity's intent rather than fragment arguments, so every fragment
        // hosted by the same activity sees the same link and filter.
        Intent intent = getActivity().getIntent();
        final String filter = intent.getStringExtra("filter");
        final ProgressBar spinkit = (ProgressBar) view.findViewById(R.id.spin_kit);
        spinkit.setIndeterminateDrawable(new ThreeBounce());
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        try {
            Retrofit adapter = new Retrofit.Builder()
                    .baseUrl(intent.getStringExtra("link"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            adapter.create(RequestInterface.class).getJSON().enqueue(new Callback<JSONResponse>() {
                @Override
                public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                    // A response without a parsed body, such as a 404 from the server, returns
                    // here without touching the views, so the spinner stays visible and no adapter
                    // is set.
                    if (response.body() == null) {
                        return;
                    }
                    ArrayList episodes = new ArrayList<>(Arrays.asList(response.body().getBooks()));
                    // Reversing shows the server's last entry first: rows A, B, C appear as C, B,
                    // A.
                    Collections.reverse(episodes);
                    EpisodeListAdapter episodeAdapter = new EpisodeListAdapter(episodes, getActivity(), R.layout.episode_item, 6);
                    // With no filter extra the adapter keeps every episode, which is how the Night
                    // Train tab shows all three.
                    if (filter != null) {
                        episodeAdapter.getFilter().filter(filter);
                    }
                    spinkit.setVisibility(View.GONE);
                    recyclerView.setAdapter(episodeAdapter);
                }

                @Override
                public void onFailure(Call<JSONResponse> call, Throwable t) {

                }
            });

        } catch (Exception e) {

        }
        return view;
    }
}
