/*
 * Checks the series screens and the reader by starting from the home screen's Glass Tower card or
 * Night Train more button and following the activities App starts. Each test resets the database
 * first. SeriesListTab fragments are found through its fragment manager and their views searched
 * by id; the tests cover the intent the card sends, the collapsed review text and its toggle, the
 * reversed and filtered episode list, the reader page, an unfiltered tab and SeriesViewerActivity.
 */
package com.dalvovik.formic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovik.formic.Fragment.EpisodeFragment;
import com.dalvovik.formic.Fragment.ReviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The series screens and the reader. */
@RunWith(RobolectricTestRunner.class)
public class SeriesScreensTest {

    @Before
    public void seed() throws Exception {
        App.freshDatabase();
    }

    /** The first card of the home screen's all series list, Glass Tower. */
    static View glassTower() throws Exception {
        // Card 0 is Glass Tower because the home list shows the served series last first.
        RecyclerView all = MainActivityTest.home().findViewById(R.id.allserie_recyclerview);
        return all.findViewHolderForAdapterPosition(0).itemView;
    }

    static SeriesListTab openGlassTower() throws Exception {
        // Clicking card__view rather than the whole card opens SeriesListTab; the card itself
        // opens SeriesViewerActivity.
        glassTower().findViewById(R.id.card__view).performClick();
        return (SeriesListTab) App.settle(500);
    }

    /**
     * Returns the first fragment of the given type, or fails the test when none is attached.
     */
    static View tab(SeriesListTab series, Class<? extends Fragment> type) {
        for (Fragment fragment : series.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    static RecyclerView episodes(SeriesListTab series) {
        return tab(series, EpisodeFragment.class).findViewById(R.id.recycler_view);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void seriesCardOpensTheSeriesScreen() throws Exception {
        SeriesListTab series = openGlassTower();
        Intent intent = series.getIntent();
        assertEquals("Glass Tower", intent.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18473/img/s1000/glass-image.png", intent.getStringExtra("cover"));
        // The filter extra is the title and the status together, which narrows Glass Tower's
        // episodes to its own two.
        assertEquals("Glass Tower Ongoing", intent.getStringExtra("filter"));
        assertTrue(series.cover.getDrawable() != null);
        assertEquals(2, series.tabLayout.getTabCount());
        assertEquals("Review", series.tabLayout.getTabAt(0).getText().toString());
        assertEquals("All Episode", series.tabLayout.getTabAt(1).getText().toString());
    }

    @Test
    public void reviewShowsTheDescriptionCollapsedWithViewMoreAndViewLess() throws Exception {
        View review = tab(openGlassTower(), ReviewFragment.class);
        assertEquals("Glass Tower", text(review, R.id.title));
        TextView description = review.findViewById(R.id.vol);
        // Collapsed, the text keeps its start, drops its last sentence and ends with the View More
        // label.
        assertTrue(description.getText().toString().startsWith("The story of Glass Tower.\nA city of glass"));
        assertFalse(description.getText().toString().contains("lights go out"));
        assertTrue(description.getText().toString().endsWith("\nView More"));

        // The first click expands the text to its full end with View Less, and the second
        // collapses it again behind View More.
        String[] expected = {"lights go out. \nView Less", "Its tower is the  \nView More"};
        for (String end : expected) {
            Spanned text = (Spanned) description.getText();
            // Each toggle replaces the text, so the clickable span is fetched afresh on every
            // pass.
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
            App.settle(100);
            assertTrue(description.getText().toString(), description.getText().toString().endsWith(end));
        }
    }

    @Test
    public void allEpisodesShowsTheSeriesEpisodesLastFirstAndOpensTheReader() throws Exception {
        SeriesListTab series = openGlassTower();
        RecyclerView list = episodes(series);
        // Two episodes survive the filter, and the last served, Glass Tower 2, comes first.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Glass Tower 2", text(first, R.id.vol));
        assertEquals(View.GONE, tab(series, EpisodeFragment.class).findViewById(R.id.spin_kit).getVisibility());

        first.findViewById(R.id.card__view).performClick();
        ViewerBookActivity reader = (ViewerBookActivity) App.settle(500);
        assertEquals("Glass Tower 2", reader.getSupportActionBar().getTitle().toString());
        WebView page = MainActivityTest.find(reader.getWindow().getDecorView(), WebView.class);
        // The WebView's last loaded URL is the post extra the card passed on.
        assertEquals("http://127.0.0.1:18473/page/glass-2.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void withoutAFilterEveryEpisodeShows() throws Exception {
        // The top series more button sends no filter extra, so all three of its episodes show.
        MainActivityTest.home().toponemore.performClick();
        SeriesListTab series = (SeriesListTab) App.settle(500);
        assertEquals("Night Train", series.getIntent().getStringExtra("title"));
        assertEquals(3, episodes(series).getAdapter().getItemCount());
    }

    @Test
    public void seriesViewerShowsTheVolumeAndTheFilteredEpisodes() throws Exception {
        // Clicking the item view rather than card__view opens SeriesViewerActivity.
        glassTower().performClick();
        SeriesViewerActivity viewer = (SeriesViewerActivity) App.settle(500);
        assertEquals("Glass Tower", viewer.getSupportActionBar().getTitle().toString());
        assertTrue(viewer.tv_title.getText().toString().startsWith("The story of Glass Tower."));
        // The viewer filters the episodes to the same two as the All Episode tab.
        assertEquals(2, viewer.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, viewer.progressBar.getVisibility());
    }
}
