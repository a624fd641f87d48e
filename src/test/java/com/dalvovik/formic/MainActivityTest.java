/*
 * Drives the home screen through App, which serves the stub content locally, starts SplashActivity
 * and follows every activity the app starts while running the main looper. Each test first resets
 * the database instance, so writes made by one test do not reach the next. Helpers answer the
 * entry question, count list rows and search the view tree; the tests then check the question
 * gate, the lists and their spinners, slide clicks, search, adapter filtering while results are
 * unpublished, the more screen, listener detachment after destroy and the double-back exit.
 */
package com.dalvovik.formic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.dalvovik.formic.Adapter.AllSeriesDataAdapter;
import com.dalvovik.formic.Adapter.Blog;
import com.dalvovik.formic.Adapter.EpisodeListAdapter;
import com.dalvovik.formic.Fragment.EpisodeFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The answer the served data accepts; wrongAnswerKeepsTheContentHidden uses 5 as one it
     * rejects.
     */
    static final String ANSWER = "၅၅၅၅၅၅";

    @Before
    public void seed() throws Exception {
        // Resetting the instance means links rewritten by
        // listsMissingOnTheServerKeepTheirSpinners, for example, are gone in the next test.
        App.freshDatabase();
    }

    static MainActivity answer(MainActivity main, String answer) throws InterruptedException {
        main.getAnswer.setText(answer);
        main.submitAnswer.performClick();
        // Settling for 200 ms lets the click's work run on the main looper and brings up any
        // activity it started before the caller inspects the screen.
        App.settle(200);
        return main;
    }

    /** The home screen past the question, its lists laid out. */
    static MainActivity home() throws Exception {
        return answer((MainActivity) App.start(), ANSWER);
    }

    static int count(MainActivity main, int list) {
        // Assumes the list already has an adapter; a list whose fetch never answered has none.
        return ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Depth-first search in child order that returns the view itself when it matches, the first
     * match among its descendants otherwise, and null when the tree has none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition stops descent at leaf views, which have no
        // children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void wrongAnswerKeepsTheContentHidden() throws Exception {
        MainActivity main = answer((MainActivity) App.start(), "5");
        assertEquals(main.getString(R.string.enterCorrectAnswer), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.checkLayout.getVisibility());
        assertEquals(View.GONE, main.nestedScrollView.getVisibility());
    }

    @Test
    public void rightAnswerShowsTheContentAndSaveSkipsTheQuestionNextTime() throws Exception {
        MainActivity main = home();
        assertEquals(View.GONE, main.checkLayout.getVisibility());
        assertEquals(View.VISIBLE, main.nestedScrollView.getVisibility());

        // A right answer without saveAnswer checked is not remembered, so the next start asks
        // again.
        main = (MainActivity) App.start();
        assertEquals(View.VISIBLE, main.checkLayout.getVisibility());
        main.saveAnswer.setChecked(true);
        answer(main, ANSWER);

        // With the answer saved, this third start skips the question and hides the cover as well.
        main = (MainActivity) App.start();
        assertEquals(View.GONE, main.checkLayout.getVisibility());
        assertEquals(View.GONE, main.coverview.getVisibility());
        assertEquals(View.VISIBLE, main.nestedScrollView.getVisibility());
    }

    @Test
    public void listsAreFilledFromTheirLinks() throws Exception {
        MainActivity main = home();
        // The counts are those of the served stub lists, each read from the adapter rather than
        // from laid-out children.
        assertEquals(3, count(main, R.id.newep_recyclerview));
        assertEquals(7, count(main, R.id.allserie_recyclerview));
        assertEquals(3, count(main, R.id.complete_recyclerview));
        RecyclerView completed = main.findViewById(R.id.complete_recyclerview);
        // The completed list's first card is Salt Wind, so its order and the rows bound are both
        // checked.
        assertEquals("Salt Wind", ((TextView) completed.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(6, count(main, R.id.editor_recyclerview));
        assertEquals(3, ((GridLayoutManager) main.recycler_view.getLayoutManager()).getSpanCount());
        assertEquals(5, count(main, R.id.top1recyclerview));
        assertEquals(3, count(main, R.id.toponerecyclerview));
        assertEquals(2, count(main, R.id.toptworecyclerview));
        assertEquals("Night Train", main.toponetitle.getText().toString());
        assertEquals("Blue Harbor", main.toptwotitle.getText().toString());
        for (int spinner : new int[]{R.id.newep_spinkit, R.id.editor_spinkit, R.id.complete_spinkit,
                R.id.allserie_spinkit, R.id.top1spin_kit, R.id.toponespin_kit}) {
            // Each spinner is hidden only once its own list has answered, so all six being gone
            // shows every fetch came back.
            assertEquals(View.GONE, main.findViewById(spinner).getVisibility());
        }
        assertTrue(main.toponecover.getDrawable() != null);
    }

    /**
     * Tries the first three slide positions and clicks the one whose description ends with a dot
     * and the title; three matches the number of slides the served data holds, and no match fails
     * the test.
     */
    static void clickSlide(MainActivity main, String title) {
        for (int i = 0; i < 3; i++) {
            main.sliderLayout.setCurrentPosition(i, false);
            BaseSliderView slide = main.sliderLayout.getCurrentSlider();
            if (slide.getDescription().endsWith("." + title)) {
                slide.getView().performClick();
                return;
            }
        }
        throw new AssertionError("no slide " + title);
    }

    @Test
    public void slideClicksFollowTheirQual() throws Exception {
        MainActivity main = home();
        clickSlide(main, "Night Train");
        // A series slide starts an activity with a component, so App switches to it and settle
        // returns it.
        Intent serie = App.settle(500).getIntent();
        assertEquals(SeriesListTab.class.getName(), serie.getComponent().getClassName());
        assertEquals("Night Train", serie.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18473/top1/", serie.getStringExtra("link"));

        clickSlide(main, "Formic Player");
        App.settle(100);
        // The app slide's intent has no component, so App records it in started but keeps the home
        // screen shown; it is read as the last entry.
        Intent app = App.started.get(App.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("market://details?id=com.dalvovik.player", app.getDataString());
        // A one-element array lets the anonymous listener hand the snapshot back to the test.
        final DataSnapshot[] clicks = new DataSnapshot[1];
        main.sliderClickedRef.child("Formic Player").addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                clicks[0] = snapshot;
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling the looper delivers the listener's first callback before the snapshot is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The slide's click record holds child entries; the first one must carry clicked under the
        // key clicked.
        DataSnapshot click = clicks[0].getChildren().iterator().next();
        assertEquals("clicked", click.child("clicked").getValue());

        clickSlide(main, "Support Us");
        App.settle(100);
        assertEquals("Your ad was failed. Please Try Again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchNarrowsTheLastLoadedListByTitleOrTag() throws Exception {
        MainActivity main = home();
        SearchView search = find(main.getWindow().getDecorView(), SearchView.class);
        search.setQuery("salt", false);
        App.settle(200);
        assertEquals(1, main.mAdapter.getItemCount());
        // Two words each matching a title or tag of the same row still narrow the list to that one
        // row.
        search.setQuery("wind completed", false);
        App.settle(200);
        assertEquals(1, main.mAdapter.getItemCount());
        search.setQuery("", false);
        App.settle(200);
        // An empty query brings back the full list, at least the three rows it held.
        assertTrue(main.mAdapter.getItemCount() >= 3);
    }

    /**
     * Gson leaves missing fields null, so the rows are Salt Glass with tag salt, Glass with no
     * tag, and a row tagged glass with no title.
     */
    static final ArrayList<Blog> ROWS_MISSING_FIELDS = new ArrayList<>(Arrays.asList(new Gson().fromJson(
            "[{'title':'Salt Glass','tag':'salt'},{'title':'Glass'},{'tag':'glass'}]", Blog[].class)));

    @Test
    public void filteredCountsChangeWhenPublishedAndRowsMayLackTitleOrTag() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (RecyclerView.Adapter<?> adapter : Arrays.<RecyclerView.Adapter<?>>asList(
                new AllSeriesDataAdapter(ROWS_MISSING_FIELDS, app, R.layout.item_series),
                new EpisodeListAdapter(ROWS_MISSING_FIELDS, app, R.layout.episode_item, 6))) {
            Filter filter = ((Filterable) adapter).getFilter();
            // Android runs this part on a worker thread while the UI thread counts and binds rows.
            Method performFiltering = filter.getClass().getDeclaredMethod("performFiltering", CharSequence.class);
            performFiltering.setAccessible(true);
            performFiltering.invoke(filter, "salt");
            assertEquals(3, adapter.getItemCount());
            filter.filter("salt");
            assertEquals(1, adapter.getItemCount());
        }
    }

    @Test
    public void aCardWithoutPicturesOpensTheSeriesScreen() throws Exception {
        MainActivity main = home();
        RecyclerView all = main.findViewById(R.id.allserie_recyclerview);
        // Position 1 is the row titled Glass with no tag and no pictures; clicking it must still
        // open the series screen with that title.
        all.setAdapter(new AllSeriesDataAdapter(ROWS_MISSING_FIELDS, main, R.layout.item_series));
        App.settle(200);
        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card__view).performClick();
        assertEquals("Glass", App.settle(500).getIntent().getStringExtra("title"));
    }

    @Test
    public void listsMissingOnTheServerKeepTheirSpinners() throws Exception {
        // App.serve answers 404 for files it does not have, so every list pointed at this path
        // gets no body.
        String missing = "http://127.0.0.1:18473/missing/";
        DatabaseReference links = App.freshDatabase().getReference("linkref/main");
        for (String link : new String[]{"mainlink", "neweplink", "editorchoice", "topseries", "top1link", "top2link"}) {
            links.child(link).setValue(missing);
        }
        MainActivity main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.allserie_spinkit).getVisibility());
        // The more screen for all series must keep its spinner when its fetch fails too.
        main.allserie_more.performClick();
        assertEquals(View.VISIBLE, App.settle(500).findViewById(R.id.spin_kit).getVisibility());
        main.toponemore.performClick();
        View episodes = SeriesScreensTest.tab((SeriesListTab) App.settle(500), EpisodeFragment.class);
        assertEquals(View.VISIBLE, episodes.findViewById(R.id.spin_kit).getVisibility());
        // Assigning App.shown lets settle keep tracking this directly built viewer as the shown
        // activity.
        App.shown = Robolectric.buildActivity(SeriesViewerActivity.class, new Intent().putExtra("link", missing)).setup();
        assertEquals(View.VISIBLE, ((SeriesViewerActivity) App.settle(500)).progressBar.getVisibility());
    }

    @Test
    public void aClosedHomeNoLongerFollowsTheLinks() throws Exception {
        MainActivity main = home();
        // Destroying the home before changing top1title checks that the title, still Night Train,
        // no longer follows the database.
        App.shown.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("linkref/main/top1title").setValue("Later");
        App.settle(200);
        assertEquals("Night Train", main.toponetitle.getText().toString());
    }

    @Test
    public void moreOpensTheListScreen() throws Exception {
        home().allserie_more.performClick();
        NextActivity next = (NextActivity) App.settle(500);
        assertEquals("All Series", next.getSupportActionBar().getTitle().toString());
        RecyclerView list = next.findViewById(R.id.recycler_view);
        // The more screen shows all seven series, not a capped count.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(View.GONE, next.findViewById(R.id.spin_kit).getVisibility());
        list.getChildAt(0).findViewById(R.id.card__view).performClick();
        assertEquals("Glass Tower", App.settle(500).getIntent().getStringExtra("title"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        // The question screen is enough here, so no answer is given before pressing back.
        MainActivity main = (MainActivity) App.start();
        main.onBackPressed();
        assertEquals("Click BACK again to EXIT!", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms lets the first press's two-second window lapse, so the next press only
        // starts a new window and the one after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
