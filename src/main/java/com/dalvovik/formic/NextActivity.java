/*
 * Lists the series served at the link extra as a three-column grid under an action bar titled from
 * the title extra. The Retrofit fetch runs asynchronously, so the spinner shows until the callback
 * reverses the series, builds an AllSeriesDataAdapter, filters it by the filter extra and attaches
 * it. The home arrow finishes the screen.
 */
package com.dalvovik.formic;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.dalvovik.formic.Adapter.AllSeriesDataAdapter;
import com.dalvovik.formic.Adapter.JSONResponse;
import com.dalvovik.formic.Adapter.RequestInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The "more" screen: every series at the "link" extra, narrowed by the "filter" extra.
 */
public class NextActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spin_list);
		Intent intent = getIntent();
		final String filter = intent.getStringExtra("filter");
		ActionBar act = getSupportActionBar();
		// Concatenating with "" shows null as text when the title extra is absent, rather than
		// passing null.
		act.setTitle("" + intent.getStringExtra("title"));
		act.setDisplayHomeAsUpEnabled(true);

		final ProgressBar spinkit = (ProgressBar) findViewById(R.id.spin_kit);
		spinkit.setIndeterminateDrawable(new ThreeBounce());
		final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

		try {
			Retrofit adapter = new Retrofit.Builder()
					.baseUrl(intent.getStringExtra("link"))
					.addConverterFactory(GsonConverterFactory.create())
					.build();

			// The callback captures filter, spinkit and recyclerView, which is why they are final
			// locals.
			adapter.create(RequestInterface.class).getJSON().enqueue(new Callback<JSONResponse>() {
				@Override
				public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
					// A missing body, as with a 404 from the server, leaves the spinner visible
					// and the grid empty.
					if (response.body() == null) {
						return;
					}
					ArrayList jsonlist = new ArrayList<>(Arrays.asList(response.body().getSeries()));
					// Reversed so the server's last series comes first; with the served data the
					// first card is Glass Tower.
					Collections.reverse(jsonlist);
					AllSeriesDataAdapter mAdapter = new AllSeriesDataAdapter(jsonlist, NextActivity.this, R.layout.item_series);
					// Unlike the episode tab, the filter is applied whether or not the extra was
					// given.
					mAdapter.getFilter().filter(filter);
					spinkit.setVisibility(View.GONE);
					recyclerView.setAdapter(mAdapter);
				}

				@Override
				public void onFailure(Call<JSONResponse> call, Throwable t) {

				}
			});

		} catch (Exception e) {

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home arrow finishes the screen; every item still goes on to the superclass
		// handler.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
