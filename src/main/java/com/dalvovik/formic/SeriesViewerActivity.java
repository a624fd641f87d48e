/*
 * Shows the episodes of one series. onCreate reads the cover, volume, title, filter and list link
 * from the intent, then sets up the toolbar, header sizes and cover image. It calls loadEpisodes,
 * which fetches the list with Retrofit and fills a one-column RecyclerView once the response
 * arrives. makeTextViewResizable and addClickablePartTextViewResizable call each other to turn a
 * TextView into collapsible text with a "View More"/"View Less" link, keeping the full text in the
 * view's tag. showInter loads an interstitial ad and shows it when loading completes.
 */
package com.dalvovik.formic;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.squareup.picasso.Picasso;
import com.dalvovik.formic.Adapter.EpisodeListAdapter;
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

public class SeriesViewerActivity extends AppCompatActivity {
   ActionBar act;
   ImageView cover;
   ImageView ic;
   RelativeLayout iclayout;
   private AdView mAdView;
   private InterstitialAd mInterstitialAd;
   RelativeLayout paddinglayout;
   ProgressBar progressBar;
   ProgressDialog progressDialog;
   RecyclerView recyclerView;
   Boolean showed = false;
   String test;
   Typeface tf;
   String title;
   TextView tv_title;
   String video;
   WebView webads;
   DatabaseReference webadsref;
   String year;

   // Makes the occurrence of spanText clickable; a click restores the full text and toggles between expanded and collapsed
   private static SpannableStringBuilder addClickablePartTextViewResizable(String text, final TextView textView, final int lineEnd, final String spanText, final boolean viewMore) {
      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      // Only the first occurrence, found with indexOf, gets the span; if spanText is absent, the
      // text comes back with no link.
      if (text.contains(spanText)) {
         builder.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
               textView.setLayoutParams(textView.getLayoutParams());
               // The tag holds the full text saved by the first makeTextViewResizable call, so
               // each toggle starts again from the untrimmed text.
               textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
               textView.invalidate();
               // Expanding passes -1, which takes the last branch and shows every line with "View
               // Less"; collapsing goes back to 3 lines with "View More".
               if (viewMore) {
                  SeriesViewerActivity.makeTextViewResizable(textView, -1, "\nView Less", false);
               } else {
                  SeriesViewerActivity.makeTextViewResizable(textView, 3, "\nView More", true);
               }

            }
         }, text.indexOf(spanText), text.indexOf(spanText) + spanText.length(), 0);
      }

      return builder;
   }

   // Truncates the text to maxLine lines (all lines if negative) after layout and appends expandText as a toggle link
   public static void makeTextViewResizable(final TextView textView, final int maxLine, final String expandText, final boolean viewMore) {
      // Only the first call saves the text; later toggles leave the tag alone, because by then the
      // shown text is trimmed and carries a label.
      if (textView.getTag() == null) {
         textView.setTag(textView.getText());
      }

      ViewTreeObserver observer = textView.getViewTreeObserver();
      // Line positions exist only after layout, so the work waits for the next global layout pass.
      observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         public void onGlobalLayout() {
            String newText;
            int lineEnd;
            // Removing itself first makes this a one-shot listener; otherwise the setText calls
            // below would trigger it again and trim the text repeatedly.
            textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            if (maxLine == 0) {
               lineEnd = textView.getLayout().getLineEnd(0);
               // Trims expandText.length() - 1 characters so the label lands near the end of the
               // first line. For example, lineEnd 120 with "\nView More" (10 chars) keeps 111
               // characters. A text shorter than the label keeps none.
               newText = textView.getText().subSequence(0, Math.max(0, lineEnd - expandText.length() + 1)) + " " + expandText;
            } else if (maxLine > 0 && textView.getLineCount() >= maxLine) {
               // Reached when the text has at least maxLine lines; lineEnd is the end of line
               // number maxLine, and the text is then trimmed as in the branch above.
               lineEnd = textView.getLayout().getLineEnd(maxLine - 1);
               newText = textView.getText().subSequence(0, Math.max(0, lineEnd - expandText.length() + 1)) + " " + expandText;
            } else {
               // A negative maxLine, or a text with fewer lines than maxLine, keeps the whole text
               // and only appends the label.
               lineEnd = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() - 1);
               newText = textView.getText().subSequence(0, lineEnd) + " " + expandText;
            }

            textView.setText(newText);
            // LinkMovementMethod is what routes taps to the ClickableSpan added next.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // The plain setText above dropped any spans, so the link is built on a fresh copy of
            // the shown text and set as SPANNABLE.
            SpannableStringBuilder spannable = SeriesViewerActivity.addClickablePartTextViewResizable(textView.getText().toString(), textView, lineEnd, expandText, viewMore);
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
         }
      });
   }

   /**
    * Builds a Retrofit client on baseUrl, fetches the list asynchronously and fills the recycler
    * view; on Android, Retrofit delivers the callbacks on the main thread.
    */
   private void loadEpisodes(String baseUrl, final String filter) {
      this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
      this.recyclerView.setHasFixedSize(true);
      // A grid with a span count of 1 lays the episodes out as a single column.
      this.recyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 1));

      // Building the client throws for a base URL that Retrofit rejects, such as one not ending in
      // "/" or the text "null" from a missing "link" extra; the catch swallows this, and the
      // spinner keeps showing.
      try {
         new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(RequestInterface.class).getJSON().enqueue(new Callback<JSONResponse>() {
            // Nothing changes on a network failure, so the spinner stays visible.
            public void onFailure(Call<JSONResponse> call, Throwable t) {
            }

            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
               JSONResponse body = response.body();
               // An error status such as 404 comes without a body, and is left as a failure.
               if (body == null) {
                  return;
               }
               ArrayList episodes = new ArrayList<>(Arrays.asList(body.getBooks()));
               // The list is reversed so that the last entry in the server's array is shown first.
               Collections.reverse(episodes);
               EpisodeListAdapter adapter = new EpisodeListAdapter(episodes, SeriesViewerActivity.this, R.layout.episode_item, 6);
               // Filter.filter runs asynchronously, so the filtered result reaches the adapter
               // after the adapter has been attached below.
               adapter.getFilter().filter(filter);
               // The spinner is hidden once results arrive.
               SeriesViewerActivity.this.progressBar.setVisibility(View.GONE);
               SeriesViewerActivity.this.recyclerView.setAdapter(adapter);
            }
         });
      } catch (Exception e) {
      }

   }

   /**
    * Each call creates a fresh interstitial for adUnitId, replacing any earlier one, and shows it
    * once it has loaded.
    */
   private void showInter(String adUnitId) {
      this.mInterstitialAd = new InterstitialAd(this);
      this.mInterstitialAd.setAdUnitId(adUnitId);
      AdRequest request = new AdRequest.Builder().build();
      this.mInterstitialAd.loadAd(request);
      // loadAd is asynchronous, so a listener set just after it still receives the load result;
      // onAdLoaded is where the ad is normally shown.
      this.mInterstitialAd.setAdListener(new AdListener() {
         public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
         }

         public void onAdLoaded() {
            super.onAdLoaded();
            if (SeriesViewerActivity.this.mInterstitialAd.isLoaded()) {
               SeriesViewerActivity.this.mInterstitialAd.show();
            }

         }
      });
      // Checked right after loadAd, the ad is normally not loaded yet, so this branch mostly logs;
      // the listener above shows the ad later.
      if (this.mInterstitialAd.isLoaded()) {
         this.mInterstitialAd.show();
      } else {
         Log.d("TAG", "The interstitial wasn't loaded yet.");
      }

   }

   public void onBackPressed() {
      // Finishes without calling super, so back always closes this screen.
      this.finish();
   }

   /**
    * No menu is inflated here; the toolbar's up button is the only item handled.
    */
   public boolean onCreateOptionsMenu(Menu menu) {
      return super.onCreateOptionsMenu(menu);
   }

   /**
    * The extras "cover", "vol", "title", "filter" and "link" are read below; through string
    * concatenation, each missing extra becomes the text "null".
    */
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_series_viewer);
      this.tf = Typeface.createFromAsset(this.getAssets(), "Myanmar3.ttf");
      // progressBar must be set before loadEpisodes runs, because its response handler hides it.
      this.progressBar = (ProgressBar)this.findViewById(R.id.spin_kit);
      Wave wave = new Wave();
      this.progressBar.setIndeterminateDrawable(wave);
      this.webads = (WebView)this.findViewById(R.id.webads);
      // A fully transparent colour, so the layout shows behind the ad page.
      this.webads.setBackgroundColor(Color.TRANSPARENT);
      // A wide viewport with overview mode zooms out a page laid out for a wider screen so that it
      // fits the view's width.
      this.webads.getSettings().setUseWideViewPort(true);
      this.webads.getSettings().setJavaScriptEnabled(true);
      this.webads.getSettings().setLoadWithOverviewMode(true);
      this.paddinglayout = (RelativeLayout)this.findViewById(R.id.paddinglayout);
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setCancelable(false);
      this.progressDialog.setTitle("Getting Info.");
      this.progressDialog.setMessage("Please wait while generating..");
      // The dialog cannot be cancelled, so this button is the only way to dismiss it.
      this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Process in background", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
         }
      });
      this.tv_title = (TextView)this.findViewById(R.id.title);
      this.ic = (ImageView)this.findViewById(R.id.ic);
      this.cover = (ImageView)this.findViewById(R.id.cover);
      this.iclayout = (RelativeLayout)this.findViewById(R.id.iclayout);
      String coverUrl = "" + this.getIntent().getStringExtra("cover");
      String volume = "" + this.getIntent().getStringExtra("vol");
      this.title = "" + this.getIntent().getStringExtra("title");
      String filter = "" + this.getIntent().getStringExtra("filter");
      this.loadEpisodes("" + this.getIntent().getStringExtra("link"), filter);
      // The toolbar becomes the action bar here, so getSupportActionBar then returns it for the
      // title and the up button.
      this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
      this.act = this.getSupportActionBar();
      this.act.setTitle("" + this.title);
      // The up arrow reports android.R.id.home, which onOptionsItemSelected handles.
      this.act.setDisplayHomeAsUpEnabled(true);
      this.tv_title.setText(volume);
      this.tv_title.setTypeface(this.tf);
      Display display = this.getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      int width = size.x;
      // The header sizes scale with the screen width in integer math; a width of 1080 px gives
      // iclayout a height of 756 px and paddinglayout a height of 702 px.
      this.iclayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 70 / 100));
      this.paddinglayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 65 / 100));
      // The cover goes into ic, not cover; a failed load or a "null" URL shows small_tumb instead.
      Picasso.with(this.getApplicationContext()).load(coverUrl).error(R.drawable.small_tumb).into(this.ic);
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      // Up finishes this screen, and the item is still passed to super afterwards.
      if (item.getItemId() == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   protected void onPause() {
      super.onPause();
   }

   protected void onRestart() {
      super.onRestart();
   }
}
