/*
 * Robolectric tests of SearchActivity against a local BookServer, with a fresh screen built for
 * each test. The first test goes from the hot list to the results, then to suggestions while
 * typing, then to an empty search paged ten rows at a time, and ends with opening a book's
 * details. The second test covers a search with no match and a search that fails while the server
 * is down. row and layOut force a tall layout so that view holders exist before rows are read or
 * clicked.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.ui.search.SearchActivity;
import com.calrorix.holanovel.ui.search.fragment.SearchHistoryFragment;
import com.calrorix.holanovel.ui.search.fragment.SearchLenvovFragment;
import com.calrorix.holanovel.ui.search.fragment.SearchResultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BookServer;

/** Search: hot searches, suggestions while typing, results with their count and paging. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private BookServer server;
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // The failure test stops the server and sets it to null, so it is not stopped a second
        // time here.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void hotSearchAndSuggestionTapsSearchAndResultsPageAndOpenDetails() {
        // made again, as a turn of the screen does, it shows its own fragments
        controller.recreate();
        activity = controller.get();
        SearchHistoryFragment history = fragment(SearchHistoryFragment.class);
        // Waits until the history fragment is visible and its hot list holds 8 rows.
        assertTrue(TestSupport.waitFor(() -> history.isVisible() && rows(history.mViewBinding.hotList) == 8));
        // Hot rows carry a "1." style rank in front of the book name.
        assertEquals("1.九霄星河", text(row(history.mViewBinding.hotList, 0), R.id.text));

        row(history.mViewBinding.hotList, 0).performClick();
        SearchResultFragment results = fragment(SearchResultFragment.class);
        assertTrue(TestSupport.waitFor(() -> books(results).size() == 1));
        assertEquals("九霄星河", books(results).get(0).getBookName());
        // The title states the number of results, here 1 for the hot book.
        assertEquals("根据搜索，给您提供约1条结果", results.mViewBinding.titleView.getText().toString());

        // Typing alone, without pressing search, brings up the suggestions fragment and hides the
        // results.
        activity.mViewBinding.searchText.setText("星");
        SearchLenvovFragment suggestions = fragment(SearchLenvovFragment.class);
        assertTrue(TestSupport.waitFor(() -> rows(suggestions.mViewBinding.lenovoList) == 2));
        assertTrue(results.isHidden());
        assertEquals("2.星海归途", text(row(suggestions.mViewBinding.lenovoList, 1), R.id.text));
        row(suggestions.mViewBinding.lenovoList, 1).performClick();
        // Book id 9 identifies the second suggestion, so the result shown is the book that was
        // tapped.
        assertTrue(TestSupport.waitFor(() -> books(results).size() == 1 && books(results).get(0).getBookId() == 9));
        assertEquals("星海归途", activity.mViewBinding.searchText.getText().toString());
        assertTrue(suggestions.isHidden());

        // an empty search lists every book, ten a page; scrolling to the end loads the next page
        activity.mViewBinding.clearButton.performClick();
        activity.mViewBinding.searchLayout.performClick();
        // The first page holds 10 of the 16 books, while the title already gives the full count.
        assertTrue(TestSupport.waitFor(() -> books(results).size() == 10));
        assertEquals("根据搜索，给您提供约16条结果", results.mViewBinding.titleView.getText().toString());
        // Each poll lays the list out tall enough to bind its last row, which is expected to load
        // the next page: 10 + 6 = 16.
        assertTrue(TestSupport.waitFor(() -> {
            layOut(results.mViewBinding.resultList);
            return books(results).size() == 16;
        }));
        // Sixteen distinct ids show that the second page was appended without repeating rows of
        // the first.
        assertEquals(16, books(results).stream().mapToLong(Book::getBookId).distinct().count());

        row(results.mViewBinding.resultList, 2).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the tapped Book as the serialized "book" extra, matched here
        // by id.
        assertEquals(books(results).get(2).getBookId(), ((Book) details.getSerializableExtra("book")).getBookId());
    }

    @Test
    public void aSearchWithNoResultShowsTheEmptyViewAndAFailedOneSaysSo() {
        activity.mViewBinding.searchText.setText("星");
        activity.mViewBinding.searchLayout.performClick();
        SearchResultFragment results = fragment(SearchResultFragment.class);
        assertTrue(TestSupport.waitFor(() -> books(results).size() == 2));
        // a new keyword with no match replaces the rows shown
        results.searchBooks("不存在的书", -1L, false);
        assertTrue(TestSupport.waitFor(() -> results.mViewBinding.titleView.getText().toString().equals("根据搜索，给您提供约0条结果")));
        assertTrue(books(results).isEmpty());
        // Row 0 is the empty view shown in the list, although the adapter's data list is empty.
        assertEquals("没有找到相关书籍", text(row(results.mViewBinding.resultList, 0), R.id.tv_title));

        // With the server stopped, the next search must fail; null tells tearDown it is already
        // stopped.
        server.stop();
        server = null;
        activity.mViewBinding.searchText.setText("星");
        activity.mViewBinding.searchLayout.performClick();
        assertTrue(TestSupport.waitFor(() -> "搜索异常".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(books(results).isEmpty());
        // After a failure the refresh indicator must be stopped and no rows added.
        assertTrue(!results.mViewBinding.refreshLayout.isRefreshing());
    }

    private <F extends Fragment> F fragment(Class<F> type) {
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    @SuppressWarnings("unchecked")
    private static List<Book> books(SearchResultFragment results) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<Book, ?>) results.mViewBinding.resultList.getAdapter()).getData();
    }

    private static int rows(RecyclerView list) {
        // Returns -1 while no adapter is set, so a wait for a row count does not pass on a list
        // that does not exist yet.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Lays the list out tall enough for every row, as scrolling through it would bind them. */
    static void layOut(RecyclerView list) {
        // Exact measure specs of 1080 by 20000 pixels give the RecyclerView room to bind every row
        // at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    static View row(RecyclerView list, int position) {
        layOut(list);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so layOut
        // has to run first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
