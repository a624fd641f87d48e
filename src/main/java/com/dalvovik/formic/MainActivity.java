/*
 * Builds a home screen that fills several horizontal and grid lists from JSON feeds whose base
 * URLs are read from the Firebase Realtime Database node "linkref", plus an image slider fed by
 * string lists from the launching intent. onCreate binds views, applies a Myanmar typeface, sets
 * up the slider, then registers a value listener whose callback starts every list loader and
 * rebinds the "more" and cover click handlers with the fetched values. Each loader builds its own
 * Retrofit client, enqueues one request and sets its adapter when a body arrives, which Retrofit
 * on Android delivers on the main thread. The scrolling content stays hidden until a fixed answer
 * is entered in the gate layout, or one was saved earlier and the first top list has loaded. The
 * database listener is removed in onDestroy.
 */
package com.dalvovik.formic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.github.ybq.android.spinkit.style.Circle;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.dalvovik.formic.Adapter.AllSeriesDataAdapter;
import com.dalvovik.formic.Adapter.EpisodeListAdapter;
import com.dalvovik.formic.Adapter.JSONResponse;
import com.dalvovik.formic.Adapter.PushClickCount;
import com.dalvovik.formic.Adapter.RequestInterface;
import com.dalvovik.formic.Adapter.SpecialSeriesDataAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

	/**
	 * Acts as the slider's click listener through onSliderClick and as its page-change listener,
	 * whose three callbacks are empty.
	 */
	public class MainActivity extends AppCompatActivity implements
			BaseSliderView.OnSliderClickListener,
			ViewPagerEx.OnPageChangeListener
	{

		String title, tag, link;
		ArrayList<String> alist, aimg, avdo, alength, asize, acover, avol, aqual;
		RecyclerView exteenrecyclerview, recycler_view, top1recyclerview, toponerecyclerview, toptworecyclerview;
		/**
		 * Shared by newEpisode, completeSeriesCollection and allSeriesCollection: whichever
		 * response arrives last owns this field, and the search box filters only that adapter.
		 */
		AllSeriesDataAdapter mAdapter;
		/**
		 * Shared the same way by editorChoice and topSeriesCollection, so it holds the adapter
		 * from whichever response arrived last.
		 */
		SpecialSeriesDataAdapter sAdapter;
		/**
		 * Filled by setSlider from intent extras and read at one common index in onSliderClick.
		 * Inside onCreate the field size is hidden by the local Point of the same name.
		 */
		List<String> list, img, vdo, length, size, qual, cover, vol, date;
		/**
		 * Preference key for the boolean that records a saved correct answer in the "MyPrefs"
		 * file.
		 */
		public static final String SaveAnswer = "saveAnswer";
		public static final String MyPREFERENCES = "MyPrefs";
		RelativeLayout coverview, checkLayout, toponecoverlayout, toptwocoverlayout, sliderlayout, paddinglayout;
		NestedScrollView nestedScrollView;
		ActionBar act;
		TextView tv1, toponetitle, toponemore, toptwotitle, toptwomore;
		TextView update_title, complete_title, editor_title, special_title, all_series_title;
		ImageView toponecover, toptwocover;
		EditText getAnswer;
		Button submitAnswer;
		CheckBox saveAnswer;
		/**
		 * Read once in onCreate. When true, the gate is hidden from the start and topOneEpisode
		 * shows the content as soon as its list loads.
		 */
		boolean check;
		Typeface tf2;
		SharedPreferences sharedPreferences;
		ProgressBar topprogress;

		DatabaseReference serverref;
		/**
		 * Kept so onDestroy can detach the same listener instance from serverref.
		 */
		ValueEventListener linkListener;

		/**
		 * Their click handlers are replaced each time the "linkref" data changes, so they always
		 * open the most recently received links.
		 */
		TextView newep_more, complete_more, allserie_more;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			// Must be assigned before the saved-answer flag is read below and before the submit
			// handler can write to it.
			sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

			// Set before setSlider so that slider clicks of type "app" can record a click under
			// this node.
			sliderClickedRef = FirebaseDatabase.getInstance().getReference("SliderClicked/");
			nestedScrollView = (NestedScrollView) findViewById(R.id.nestScroll);
			coverview = (RelativeLayout) findViewById(R.id.coverview);
			sliderlayout = (RelativeLayout) findViewById(R.id.sliderlayout);
			paddinglayout = (RelativeLayout) findViewById(R.id.paddinglayout);
			// The content starts hidden. It becomes visible either through a correct submit or
			// through topOneEpisode when a saved answer exists.
			nestedScrollView.setVisibility(View.GONE);

			// Loaded once from assets and applied to every titled view and the gate controls
			// below.
			tf2 = Typeface.createFromAsset(getAssets(), "Myanmar3.ttf");
			update_title = (TextView) findViewById(R.id.newep_title);
			complete_title = (TextView) findViewById(R.id.complete_title);
			editor_title = (TextView) findViewById(R.id.editor_title);
			special_title = (TextView) findViewById(R.id.twentytitle);
			all_series_title = (TextView) findViewById(R.id.allserie_title);
			toponecover = (ImageView) findViewById(R.id.toponecover);
			toptwocover = (ImageView) findViewById(R.id.toptwocover);
			toponetitle = (TextView) findViewById(R.id.toponetitle);
			toponemore = (TextView) findViewById(R.id.toponemore);
			toptwotitle = (TextView) findViewById(R.id.toptwotitle);
			toptwomore = (TextView) findViewById(R.id.toptwomore);
			toponecoverlayout = (RelativeLayout) findViewById(R.id.toponecvrlayout);
			toptwocoverlayout = (RelativeLayout) findViewById(R.id.toptwocvrlayout);

			update_title.setTypeface(tf2);
			complete_title.setTypeface(tf2);
			editor_title.setTypeface(tf2);
			special_title.setTypeface(tf2);
			all_series_title.setTypeface(tf2);
			toponetitle.setTypeface(tf2);
			toptwotitle.setTypeface(tf2);


			title = getResources().getString(R.string.app_name);
			tag = "";

			newep_more = (TextView) findViewById(R.id.newep_more);
			complete_more = (TextView) findViewById(R.id.complete_more);
			allserie_more = (TextView) findViewById(R.id.allserie_more);

			// This Circle spinner belongs to the top series grid and is hidden by
			// topSeriesCollection when that feed returns a body.
			topprogress = (ProgressBar) findViewById(R.id.top1spin_kit);
			Circle topprogressbar = new Circle();
			topprogress.setIndeterminateDrawable(topprogressbar);
			tv1 = (TextView) findViewById(R.id.textView1);
			getAnswer = (EditText) findViewById(R.id.getanswer);
			submitAnswer = (Button) findViewById(R.id.submitButton);
			saveAnswer = (CheckBox) findViewById(R.id.saveAnswer);
			checkLayout = (RelativeLayout) findViewById(R.id.checkLayout);
			tv1.setTypeface(tf2);
			getAnswer.setTypeface(tf2);
			submitAnswer.setTypeface(tf2);
			saveAnswer.setTypeface(tf2);
			check = sharedPreferences.getBoolean(SaveAnswer, false);
			// A saved answer hides the gate for good. The scroll view still waits for
			// topOneEpisode to show it.
			if (check) {
				checkLayout.setVisibility(View.GONE);
			}

			submitAnswer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String answer = getAnswer.getText().toString();
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// An exact comparison against a fixed string, with no trimming, so a trailing
					// space makes it fail.
					if (answer.equals("၅၅၅၅၅၅")) {
						// The flag is persisted only when the box is ticked, so an unticked
						// correct answer opens the content for this launch but the gate appears
						// again next time. commit writes the change synchronously.
						if (saveAnswer.isChecked()) {
							editor.putBoolean(SaveAnswer, true);
							editor.commit();
						}
						checkLayout.setVisibility(View.GONE);
						// Shows the content at once, even if some lists are still showing their
						// spinners.
						nestedScrollView.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(MainActivity.this, getResources().getString(R.string.enterCorrectAnswer), Toast.LENGTH_SHORT).show();
					}
				}
			});

			serverref = FirebaseDatabase.getInstance().getReference("linkref");
			// setSlider assigns sliderLayout, which the sizing code at the end of onCreate
			// resizes, so it has to run before that code.
			setSlider();
			// This fires once with the current data and again on every change under "linkref",
			// until onDestroy removes it. Each child re-runs all loaders and rebinds the listeners,
			// so with several children the last one's values stay in effect.
			linkListener = serverref.addValueEventListener(new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot dataSnapshot) {
					for (DataSnapshot dp : dataSnapshot.getChildren()) {
						// Prefixing "" turns a missing child into the text "null", which later
						// fails as a base URL inside each loader's own catch. A value that is not
						// a String throws ClassCastException here, outside the try below.
						String mainlink = "" + (String) dp.child("mainlink").getValue();
						String neweplink = "" + (String) dp.child("neweplink").getValue();
						String editorChoice = "" + (String) dp.child("editorchoice").getValue();
						String topSeries = "" + (String) dp.child("topseries").getValue();
						String top1title = "" + (String) dp.child("top1title").getValue();
						String top1cover = "" + (String) dp.child("top1cover").getValue();
						String top1link = "" + (String) dp.child("top1link").getValue();
						String top1desc = "" + (String) dp.child("top1desc").getValue();
						String top1poster = "" + (String) dp.child("top1poster").getValue();
						String top2title = "" + (String) dp.child("top2title").getValue();
						String top2cover = "" + (String) dp.child("top2cover").getValue();
						String top2link = "" + (String) dp.child("top2link").getValue();
						String top2desc = "" + (String) dp.child("top2desc").getValue();
						String top2poster = "" + (String) dp.child("top2poster").getValue();
						// Titles are set before the loaders, so they appear even if a later call
						// throws.
						toponetitle.setText(top1title);
						toptwotitle.setText(top2title);

						// This catch only sees synchronous errors. An exception skips the
						// remaining loaders, the poster loads and every click binding for this
						// child, while responses from loaders already started still arrive later.
						try {
							newEpisode(neweplink, "");
							editorChoice(editorChoice, "");
							// The same mainlink feeds two lists: this one passes "Completed" to
							// its adapter's filter, while allSeriesCollection shows the feed
							// unfiltered.
							completeSeriesCollection(mainlink, "Completed");
							allSeriesCollection(mainlink, "");
							topSeriesCollection(topSeries, "");
							topOneEpisode(top1link, "");
							topTwoEpisode(top2link, "");
							// If a poster fails to load, Picasso shows the small_tumb drawable
							// instead.
							Picasso.with(getApplicationContext()).load(top1poster).error(R.drawable.small_tumb).into(toponecover);
							Picasso.with(getApplicationContext()).load(top2poster).error(R.drawable.small_tumb).into(toptwocover);

							// Each handler captures this child's local values, and setting it
							// replaces the handler bound by any earlier child or earlier data
							// change.
							newep_more.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The last argument is passed on as "cate": 1 here and for all
									// series, 0 for the completed list.
									goNextActivity("Recent", neweplink, "", 1);
								}
							});
							complete_more.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									goNextActivity("New Episode", mainlink, "", 0);
								}
							});
							allserie_more.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									goNextActivity("All Series", mainlink, "", 1);
								}
							});

							// The "more" label and the cover image of each top item open the same
							// SeriesListTab screen with the same four values. The description is
							// sent as "vol".
							toponemore.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getSerieTab(top1title, top1cover, top1desc, top1link);
								}
							});
							toptwomore.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getSerieTab(top2title, top2cover, top2desc, top2link);
								}
							});

							toponecover.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getSerieTab(top1title, top1cover, top1desc, top1link);
								}
							});

							toptwocover.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getSerieTab(top2title, top2cover, top2desc, top2link);
								}
							});
						} catch (Exception e) {
						}
					}
				}

				@Override
				public void onCancelled(DatabaseError databaseError) {

				}
			});

			// The screen width in pixels drives the sizes below. For example, a width of 1080
			// gives a slider 1512 tall, a padding block 1188 tall and cover strips 270 tall.
			// Integer division truncates, so a width of 1081 gives 1513, 1189 and 270.
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;

			// This resizes the SliderLayout found in setSlider, not the sliderlayout
			// RelativeLayout looked up earlier in onCreate.
			sliderLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 140 / 100));
			paddinglayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 110 / 100));
			int t = width * 25 / 100;
			toponecoverlayout.setLayoutParams(new RelativeLayout.LayoutParams(width, t));
			toptwocoverlayout.setLayoutParams(new RelativeLayout.LayoutParams(width, t));
		}

		/**
		 * Prefixing "" turns a null title, link or vol into the text "null". Cover is passed as it
		 * is, so a null cover stays null in the extra.
		 */
		private void getSerieTab(String title, String cover, String vol, String link)
		{
			Intent intent = new Intent(this, SeriesListTab.class);
			intent.putExtra("title", "" + title);
			intent.putExtra("link", "" + link);
			intent.putExtra("vol", "" + vol);
			intent.putExtra("cover", cover);
			startActivity(intent);
		}

		/**
		 * Opens NextActivity. Title and link get the same null-to-"null" treatment, while filter
		 * and the int cate go through unchanged.
		 */
		private void goNextActivity(String title, String link, String filter, int cate)
		{
			Intent intent = new Intent(MainActivity.this, NextActivity.class);
			intent.putExtra("title", "" + title);
			intent.putExtra("link", "" + link);
			intent.putExtra("filter", filter);
			intent.putExtra("cate", cate);

			startActivity(intent);
		}

		/**
		 * Loads the new-episode feed into a horizontal list. It runs again on every "linkref"
		 * change, so views are looked up, and the layout manager and Retrofit client are created,
		 * on each run.
		 */
		private void newEpisode(String link, final String filter) {
			final ProgressBar spinkit = (ProgressBar) findViewById(R.id.newep_spinkit);
			ThreeBounce threeBounce = new ThreeBounce();
			spinkit.setIndeterminateDrawable(threeBounce);
			final RecyclerView newep_recyclerview = (RecyclerView) findViewById(R.id.newep_recyclerview);
			newep_recyclerview.setHasFixedSize(true);
			// Because this method re-runs, the count check keeps a single 8-pixel decoration
			// instead of stacking one more per data change.
			if (newep_recyclerview.getItemDecorationCount() == 0) {
				newep_recyclerview.addItemDecoration(new PaddingLeftItemDecoration(8));
			}
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			newep_recyclerview.setLayoutManager(mLayoutManager);

			try {
				// Retrofit rejects a base URL that does not end in "/" with
				// IllegalArgumentException. That case, and the text "null" from a missing child,
				// end in the empty catch below, and the spinner stays visible.
				Retrofit adapter = new Retrofit.Builder()
						.baseUrl(link)
						.addConverterFactory(GsonConverterFactory.create())
						.build();

				RequestInterface requestInterface = adapter.create(RequestInterface.class);
				Call<JSONResponse> call = requestInterface.getJSON();
				call.enqueue(new Callback<JSONResponse>() {
					@Override
					public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
						JSONResponse jsonResponse = response.body();
						// An error status such as 404 comes without a body; the list then keeps
						// loading, as on a failure.
						if (jsonResponse == null) {
							return;
						}
						// The feed's array is copied into a resizable list and reversed, so a feed
						// ordered a, b, c shows c, b, a.
						ArrayList jsonlist = new ArrayList<>(Arrays.asList(jsonResponse.getSeries()));
						Collections.reverse(jsonlist);
						// Replaces the shared mAdapter, which also changes the list the search box
						// filters.
						mAdapter = new AllSeriesDataAdapter(jsonlist, MainActivity.this, R.layout.item_series);
						// The spinner is hidden only after a body arrives. A failed request leaves
						// it spinning.
						spinkit.setVisibility(View.GONE);
						newep_recyclerview.setAdapter(mAdapter);
					}

					@Override
					public void onFailure(Call<JSONResponse> call, Throwable t) {

					}
				});

			} catch (Exception e) {

			}
		}

		/**
		 * Loads the first top list from the books array of its feed in feed order, without
		 * reversing. Its arrival also removes the cover view and, for users with a saved answer,
		 * reveals the content.
		 */
		private void topOneEpisode(String link, final String filter) {
			final ProgressBar spinkit = (ProgressBar) findViewById(R.id.toponespin_kit);
			ThreeBounce threeBounce = new ThreeBounce();
			spinkit.setIndeterminateDrawable(threeBounce);
			toponerecyclerview = (RecyclerView) findViewById(R.id.toponerecyclerview);
			toponerecyclerview.setHasFixedSize(true);
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			toponerecyclerview.setLayoutManager(mLayoutManager);

			try {
				Retrofit adapter = new Retrofit.Builder()
						.baseUrl(link)
						.addConverterFactory(GsonConverterFactory.create())
						.build();

				RequestInterface requestInterface = adapter.create(RequestInterface.class);
				Call<JSONResponse> call = requestInterface.getJSON();
				call.enqueue(new Callback<JSONResponse>() {
					@Override
					public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
						JSONResponse jsonResponse = response.body();
						if (jsonResponse == null) {
							return;
						}
						ArrayList jsonlist = new ArrayList<>(Arrays.asList(jsonResponse.getBooks()));
						EpisodeListAdapter app_top1Adapter = new EpisodeListAdapter(jsonlist, MainActivity.this, R.layout.item_top_episode, 100);
						// The caller passes "", and the filter text goes to the adapter's own
						// filter.
						app_top1Adapter.getFilter().filter(filter);
						spinkit.setVisibility(View.GONE);
						// The loading cover is removed when this list arrives, whether or not the
						// gate has been passed.
						coverview.setVisibility(View.GONE);
						if (check) {
							nestedScrollView.setVisibility(View.VISIBLE);
						}
						toponerecyclerview.setAdapter(app_top1Adapter);
					}

					@Override
					public void onFailure(Call<JSONResponse> call, Throwable t) {

					}
				});

			} catch (Exception e) {

			}
		}

		/**
		 * Same flow as topOneEpisode for the second top list, but it leaves coverview and the
		 * scroll view untouched.
		 */
		private void topTwoEpisode(String link, final String filter) {
			final ProgressBar spinkit = (ProgressBar) findViewById(R.id.toponespin_kit);
			ThreeBounce threeBounce = new ThreeBounce();
			spinkit.setIndeterminateDrawable(threeBounce);
			toptworecyclerview = (RecyclerView) findViewById(R.id.toptworecyclerview);
			toptworecyclerview.setHasFixedSize(true);
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			toptworecyclerview.setLayoutManager(mLayoutManager);

			try {
				Retrofit adapter = new Retrofit.Builder()
						.baseUrl(link)
						.addConverterFactory(GsonConverterFactory.create())
						.build();

				RequestInterface requestInterface = adapter.create(RequestInterface.class);
				Call<JSONResponse> call = requestInterface.getJSON();
				call.enqueue(new Callback<JSONResponse>() {
					@Override
					public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
						JSONResponse jsonResponse = response.body();
						if (jsonResponse == null) {
							return;
						}
						ArrayList jsonlist = new ArrayList<>(Arrays.asList(jsonResponse.getBooks()));
						EpisodeListAdapter app_top2Adapter = new EpisodeListAdapter(jsonlist, MainActivity.this, R.layout.item_top_episode, 100);
						app_top2Adapter.getFilter().filter(filter);
						spinkit.setVisibility(View.GONE);
						toptworecyclerview.setAdapter(app_top2Adapter);
					}

					@Override
					public void onFailure(Call<JSONResponse> call, Throwable t) {

					}
				});

			} catch (Exception e) {

			}
		}

		/**
		 * Loads the editor's choice feed, reversed, into a three-column grid. Its adapter is
		 * stored in the shared sAdapter.
		 */
		private void editorChoice(String link, final String filter) {
			final ProgressBar spinkit = (ProgressBar) findViewById(R.id.editor_spinkit);
			ThreeBounce threeBounce = new ThreeBounce();
			spinkit.setIndeterminateDrawable(threeBounce);
			recycler_view = (RecyclerView) findViewById(R.id.editor_recyclerview);
			recycler_view.setHasFixedSize(true);
			RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
			recycler_view.setLayoutManager(mLayoutManager);

			try {
				Retrofit adapter = new Retrofit.Builder()
						.baseUrl(link)
						.addConverterFactory(GsonConverterFactory.create())
						.build();

				RequestInterface requestInterface = adapter.create(RequestInterface.class);
				Call<JSONResponse> call = requestInterface.getJSON();
				call.enqueue(new Callback<JSONResponse>() {
					@Override
					public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
						JSONResponse jsonResponse = response.body();
						if (jsonResponse == null) {
							return;
						}
						ArrayList jsonlist = new ArrayList<>(Arrays.asList(jsonResponse.getSeries()));
						Collections.reverse(jsonlist);
						sAdapter = new SpecialSeriesDataAdapter(jsonlist, MainActivity.this, R.layout.item_editorchoice, 6);
						spinkit.setVisibility(View.GONE);

						recycler_view.setAdapter(sAdapter);
					}

					@Override
					public void onFailure(Call<JSONResponse> call, Throwable t) {

					}
				});

			} catch (Exception e) {

			}
		}

		/**
		 * Loads the top series feed, reversed, into a one-column grid. It hides the Circle spinner
		 * set up in onCreate and shows no spinner of its own.
		 */
		private void topSeriesCollection(String link, final String filter) {
			top1recyclerview = (RecyclerView) findViewById(R.id.top1recyclerview);
			top1recyclerview.setHasFixedSize(true);

			RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
			top1recyclerview.setLayoutManager(mLayoutManager);
			try {
				Retrofit adapter = new Retrofit.Builder()
						.baseUrl(link)
						.addConverterFactory(GsonConverterFactory.create())
						.build();

				RequestInterface requestInterface = adapter.create(RequestInterface.class);
				Call<JSONResponse> call = requestInterface.getJSON();
				call.enqueue(new Callback<JSONResponse>() {
					@Override
					public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
						JSONResponse jsonResponse = response.body();
						if (jsonResponse == null) {
							return;
						}
						ArrayList jsonlist = new ArrayList<>(Arrays.asList(jsonResponse.getSeries()));
						Collections.reverse(jsonlist);
						sAdapter = new SpecialSeriesDataAdapter(jsonlist, MainActivity.this, R.layout.item_special, 5);
						topprogress.setVisibility(View.GONE);
						top1recyclerview.setAdapter(sAdapter);
					}

					@Override
					public void onFailure(Call<JSONResponse> call, Throwable t) {

					}
				});

			} catch (Exception e) {

			}
		}

		/**
		 * Same flow as newEpisode for the completed list. The filter text, "Completed" from the
		 * caller, is passed to the adapter's filter right after creation.
		 */
		private void completeSeriesCollection(String link, final String filter) {
			final ProgressBar spinkit = (ProgressBar) findViewById(R.id.complete_spinkit);
			ThreeBounce threeBounce = new ThreeBounce();
			spinkit.setIndeterminateDrawable(threeBounce);
			final RecyclerView complete_recyclerview = (RecyclerView) findViewById(R.id.complete_recyclerview);
			complete_recyclerview.setHasFixedSize(true);
			if (complete_recyclerview.getItemDecorationCount() == 0) {
				complete_recyclerview.addItemDecoration(new PaddingLeftItemDecoration(8));
			}
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			complete_recyclerview.setLayoutManager(mLayoutManager);

			try {
				Retrofit adapter = new Retrofit.Builder()
						.baseUrl(link)
						.addConverterFactory(GsonConverterFactory.create())
						.build();

				RequestInterface requestInterface = adapter.create(RequestInterface.class);
				Call<JSONResponse> call = requestInterface.getJSON();
				call.enqueue(new Callback<JSONResponse>() {
					@Override
					public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
						JSONResponse jsonResponse = response.body();
						if (jsonResponse == null) {
							return;
						}
						ArrayList jsonlist = new ArrayList<>(Arrays.asList(jsonResponse.getSeries()));
						Collections.reverse(jsonlist);
						mAdapter = new AllSeriesDataAdapter(jsonlist, MainActivity.this, R.layout.item_series);
						// If this adapter is the last one stored in mAdapter, typing in the search
						// box replaces this filter with the query.
						mAdapter.getFilter().filter(filter);
						spinkit.setVisibility(View.GONE);
						complete_recyclerview.setAdapter(mAdapter);
					}

					@Override
					public void onFailure(Call<JSONResponse> call, Throwable t) {

					}
				});

			} catch (Exception e) {

			}
		}

		/**
		 * Same flow as newEpisode for the all-series list, with no filter applied.
		 */
		private void allSeriesCollection(String link, String filter) {
			final ProgressBar spinkit = (ProgressBar) findViewById(R.id.allserie_spinkit);
			ThreeBounce threeBounce = new ThreeBounce();
			spinkit.setIndeterminateDrawable(threeBounce);
			final RecyclerView allserie_recyclerview = (RecyclerView) findViewById(R.id.allserie_recyclerview);

			allserie_recyclerview.setHasFixedSize(true);

			if (allserie_recyclerview.getItemDecorationCount() == 0) {
				allserie_recyclerview.addItemDecoration(new PaddingLeftItemDecoration(8));
			}
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			allserie_recyclerview.setLayoutManager(mLayoutManager);

			try {
				Retrofit adapter = new Retrofit.Builder()
						.baseUrl(link)
						.addConverterFactory(GsonConverterFactory.create())
						.build();

				RequestInterface requestInterface = adapter.create(RequestInterface.class);
				Call<JSONResponse> call = requestInterface.getJSON();
				call.enqueue(new Callback<JSONResponse>() {
					@Override
					public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
						JSONResponse jsonResponse = response.body();
						if (jsonResponse == null) {
							return;
						}
						ArrayList jsonlist = new ArrayList<>(Arrays.asList(jsonResponse.getSeries()));
						Collections.reverse(jsonlist);
						mAdapter = new AllSeriesDataAdapter(jsonlist, MainActivity.this, R.layout.item_series);
						spinkit.setVisibility(View.GONE);
						allserie_recyclerview.setAdapter(mAdapter);
					}

					@Override
					public void onFailure(Call<JSONResponse> call, Throwable t) {

					}
				});

			} catch (Exception e) {

			}
		}

		/**
		 * Returns true only when an active network exists and reports itself
		 * connected-or-connecting, connected and available. getActiveNetworkInfo returns null when
		 * there is no default network, which gives false.
		 */
		protected boolean isOnline() {
			ConnectivityManager cm =
					(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting() &&
					netInfo.isConnected() && netInfo.isAvailable()) {
				return true;
			}
			return false;
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.search_menu, menu);

			// The search view filters whichever adapter is in mAdapter at the moment of typing,
			// not a fixed list.
			MenuItem searchItem = menu.findItem(R.id.menu_search);
			SearchView searchView = (SearchView) searchItem.getActionView();
			searchView.setQueryHint("Search....");
			SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
				public boolean onQueryTextChange(String newText) {
					// The adapter only exists once a list has loaded
					if (mAdapter != null) {
						mAdapter.getFilter().filter(newText);
					}
					// Returning false lets the SearchView keep its default handling of text
					// changes.
					return false;
				}

				public boolean onQueryTextSubmit(String query) {
					// Returning true marks submit as handled, so the SearchView takes no further
					// action on Enter.
					return true;
				}
			};
			searchView.setOnQueryTextListener(queryTextListener);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();

			//noinspection SimplifiableIfStatement
			if (id == android.R.id.home) {
				// The home button finishes this activity, and the item is still passed to super
				// afterwards.
				finish();
			}

			return super.onOptionsItemSelected(item);
		}

		@Override
		public void onBackPressed() {
			// Two presses within 2000 ms exit. For example, a press at 0 ms sets the flag and
			// shows the toast, and a press at 1500 ms exits. After 2000 ms the posted Runnable
			// clears the flag, so a later press starts over.
			if (doubleBackToExitPressedOnce) {
				super.onBackPressed();
				return;
			}
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Click BACK again to EXIT!", Toast.LENGTH_SHORT).show();
			// The Handler is created on the main thread, so the reset runs there as well.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// serverref and linkListener are both assigned in onCreate, so they are set by the
			// time this runs.
			serverref.removeEventListener(linkListener);
		}

		boolean doubleBackToExitPressedOnce = false;
		SliderLayout sliderLayout;
		/**
		 * Maps "index.title" to the cover URL for each slide.
		 */
		HashMap<String, String> Hash_file_maps;
		DatabaseReference sliderClickedRef;

		/**
		 * Reads nine string lists from the launching intent. list and cover must be present,
		 * because setSliderdata converts them straight away. The others are needed only when a
		 * slide is clicked.
		 */
		private void setSlider() {
			Intent intent = getIntent();
			qual = intent.getStringArrayListExtra("qual");
			list = intent.getStringArrayListExtra("list");
			img = intent.getStringArrayListExtra("img");
			cover = intent.getStringArrayListExtra("cover");
			vol = intent.getStringArrayListExtra("vol");
			vdo = intent.getStringArrayListExtra("vdo");
			length = intent.getStringArrayListExtra("length");
			size = intent.getStringArrayListExtra("size");
			date = intent.getStringArrayListExtra("date");

			sliderLayout = (SliderLayout) findViewById(R.id.slider);

			// A new map on each call, so slides come only from the current intent's lists.
			Hash_file_maps = new HashMap<String, String>();
			setSliderdata(qual, list, img, vol, vdo, length, size, cover, date);
		}

		private void setSliderdata(List<String> qual, List<String> list, List<String> img, List<String> vol, List<String> vdo, List<String> length, List<String> size, List<String> cover2, List<String> date) {
			// cover must have at least as many entries as the slides shown, or cover[j] goes out
			// of bounds.
			String[] titles = list.toArray(new String[list.size()]);
			String[] cover = cover2.toArray(new String[cover2.size()]);

			// Show at most nine slides (indices 0..8)
			int x;
			// For example, 12 titles give x = 8 (nine slides), 9 titles give x = 8, 5 titles give
			// x = 4, and 0 titles give x = -1, so the loop adds nothing and the slider stays
			// empty.
			if (titles.length > 9) {
				x = 8;
			} else {
				if (titles.length < 9) {
					x = titles.length - 1;
				} else {
					x = 8;
				}
			}
			for (int j = 0; j <= x; j++) {
				// The "j." prefix keeps equal titles from overwriting each other and carries the
				// index that onSliderClick parses back from the first character.
				Hash_file_maps.put(j + "." + titles[j], cover[j]);
			}

			// HashMap iteration order is unspecified, so slides may not appear in index order.
			// Each click still finds its data through the name prefix, not the slide's position.
			for (String name : Hash_file_maps.keySet()) {
				DefaultSliderView textSliderView = new DefaultSliderView(this);
				textSliderView
						.description(name)
						.image(Hash_file_maps.get(name))
						.setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(this);
				//add your extra information
				textSliderView.bundle(new Bundle());
				// The "title" value is what onSliderClick reads back to find the index.
				textSliderView.getBundle().putString("title", name);
				textSliderView.getBundle().putString("extra", name);

				sliderLayout.addSlider(textSliderView);
			}
			sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
			// Each slide stays for 3000 ms before the slider advances.
			sliderLayout.setDuration(3000);
			sliderLayout.addOnPageChangeListener(this);

		}

		@Override
		public void onSliderClick(BaseSliderView slider) {
			// All nine lists are read at the same index, so each must hold an entry for every
			// slide shown. For example, a qual list shorter than list makes qual_array[index] go out
			// of bounds.
			String[] qual_array = qual.toArray(new String[qual.size()]);
			String[] vol_array = vol.toArray(new String[vol.size()]);
			String[] title_array = list.toArray(new String[list.size()]);
			String[] img_array = img.toArray(new String[img.size()]);
			String[] vdo_array = vdo.toArray(new String[vdo.size()]);
			String[] length_array = length.toArray(new String[length.size()]);
			String[] size_array = size.toArray(new String[size.size()]);
			String[] date_array = date.toArray(new String[date.size()]);
			// The slide title starts with its single-digit index
			String title = "" + slider.getBundle().get("title");
			// For example, the name "3.Some title" gives index 3, which selects the fourth entry
			// of every list.
			int index = Integer.parseInt(title.substring(0, 1));
			// Three types act: "serie" opens the series tab, "app" opens a link and records the
			// click, and "ads" shows an interstitial. Any other value does nothing.
			if (qual_array[index].equals("serie")) {
				Intent intent = new Intent(this, SeriesListTab.class);
				intent.putExtra("title", title_array[index]);
				intent.putExtra("filter", qual_array[index]);
				intent.putExtra("vol", vol_array[index]);
				intent.putExtra("cover", img_array[index]);
				intent.putExtra("link", vdo_array[index]);
				intent.putExtra("length", length_array[index]);
				intent.putExtra("size", size_array[index]);
				intent.putExtra("year", date_array[index]);
				intent.putExtra("cate", 1);
				// The intent is built either way, and only its start depends on the network check.
				if (isOnline()) {
					startActivity(intent);
				} else {
					Toast.makeText(this, "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
				}

			} else {
				if (qual_array[index].equals("app")) {
					if (isOnline()) {
						Intent iToWeb = new Intent(Intent.ACTION_VIEW);
						// For "app" slides, the vdo entry is used as the URL opened by any
						// activity that handles ACTION_VIEW.
						iToWeb.setData(Uri.parse("" + vdo_array[index]));
						startActivity(iToWeb);
						PushClickCount push = new PushClickCount("clicked");
						// Each click adds a new push-keyed child under SliderClicked/<title>.
						// Firebase rejects keys containing characters such as '.', '#', '$', '['
						// or ']', so a title like that throws here.
						sliderClickedRef.child(title_array[index]).push().setValue(push);
					} else {
						Toast.makeText(this, "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
					}
				} else if (qual_array[index].equals("ads")) {
					// For "ads" slides, the vdo entry is used as the ad unit id.
					showInter(vdo_array[index]);
				}

			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}


		/**
		 * cover is sent under both "image" and "cover".
		 */
		private void canGo(String vol, String cover, String title, String link, String video) {
			// Also sends "video" and starts SeriesListTab only when isOnline reports a connection,
			// otherwise it shows a toast.
			Intent myintent = new Intent(this, SeriesListTab.class);
			myintent.putExtra("title", title);
			myintent.putExtra("vol", vol);
			myintent.putExtra("image", cover);
			myintent.putExtra("cover", cover);
			myintent.putExtra("video", video);
			myintent.putExtra("link", link);
			if (isOnline()) {
				startActivity(myintent);
			} else {
				Toast.makeText(this, "Please Connect To The Network And Try Again!", Toast.LENGTH_LONG).show();
			}


		}

		/**
		 * Replaced with a new instance on every showInter call.
		 */
		private InterstitialAd mInterstitialAd;

		private void showInter(String adsId) {

			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(adsId);

			AdRequest adRequest = new AdRequest.Builder().build();
			// Loading is asynchronous. The listener set next shows the ad from onAdLoaded once it
			// arrives.
			mInterstitialAd.loadAd(adRequest);
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					// isLoaded is checked again before showing, and the thank-you toast appears
					// only after show.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						Toast.makeText(MainActivity.this, "Thanks for your support", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);
					// A failed load shows a toast and nothing else, and the next "ads" click
					// starts a fresh load.
					Toast.makeText(MainActivity.this, "Your ad was failed. Please Try Again.", Toast.LENGTH_SHORT).show();
				}
			});

			// Checked right after the load request, before the ad has had time to arrive, so this
			// usually logs. The show itself happens in the listener.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				Log.d("TAG", "The interstitial wasn't loaded yet.");
			}
		}

		/**
		 * Adds size pixels to the left side of the item at adapter position 0 only. Every other
		 * item gets no offset.
		 */
		public class PaddingLeftItemDecoration extends RecyclerView.ItemDecoration {
			/**
			 * Offset in pixels. The callers in this activity pass 8.
			 */
			private final int size;

			public PaddingLeftItemDecoration(int size) {
				this.size = size;
			}

			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// super clears outRect first, so the first item ends up with exactly size pixels
				// on its left, and every other item, or a view with no adapter position, gets no
				// offset.
				if (parent.getChildAdapterPosition(view) == 0) {
					outRect.left += size;
				}
			}
		}

	}
