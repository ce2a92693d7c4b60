/*
 * Opens book details the way a list row does, with a Book in the intent, against a fresh local
 * server. It checks the labels, the same-category recommendations and their paging, opening a
 * recommendation in place, and the catalog with its sort, its refresh and its empty view. Data
 * loads in the background, so each check waits on the adapter contents through waitFor. The
 * helpers at the end read ids and chapter names straight from the adapters.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.ChapterData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import server.BookServer;

/** Book details with recommendations of its category, and the catalog of that book. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest {

    private BookServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailsShowTheBookAndRecommendationsRefreshAndOpenInPlace() {
        BookDetailsActivity details = open(1, "安心书店", "都市小说,虐心");
        // Book 1 is left out of its own recommendations; the other books of its category come in
        // this order.
        assertTrue(TestSupport.waitFor(() -> ids(details).equals(Arrays.asList(3L, 2L, 4L))));
        assertEquals("安心书店", details.mViewBinding.bookNameText.getText().toString());
        // The author is shown with two spaces and a suffix after the name.
        assertEquals("林雨舟  著", details.mViewBinding.bookAuthorText.getText().toString());
        // The comma-separated tag string shows its parts joined by two spaces.
        assertEquals("都市小说  虐心", details.mViewBinding.tagText.getText().toString());
        assertEquals("共3章", details.mViewBinding.chapterText.getText().toString());
        assertEquals("已完结", details.mViewBinding.overStatusText.getText().toString());
        // The word count depends on the server's text, so only its form is checked.
        assertTrue(details.mViewBinding.countText.getText().toString().matches("\\d+字"));
        assertEquals("加入书架", details.mViewBinding.addBookText.getText().toString());

        details.findViewById(R.id.refresh).performClick();
        // A refresh moves to the next batch, here book 5 alone; the refresh after it wraps back to
        // the first batch.
        assertTrue(TestSupport.waitFor(() -> ids(details).equals(Arrays.asList(5L))));
        details.findViewById(R.id.refresh).performClick();
        assertTrue(TestSupport.waitFor(() -> ids(details).equals(Arrays.asList(3L, 2L, 4L))));

        SearchTest.row(details.mViewBinding.sameRecommendList, 0).performClick();
        // Book 3 now fills the screen, and book 1 joins the recommendations in its place.
        assertTrue(TestSupport.waitFor(() -> ids(details).equals(Arrays.asList(1L, 2L, 4L))));
        assertEquals("逆风少年", details.mViewBinding.bookNameText.getText().toString());
        assertEquals("共4章", details.mViewBinding.chapterText.getText().toString());
        assertEquals("连载", details.mViewBinding.overStatusText.getText().toString());
        // the tapped book is the screen's book now: its tags, and "read" opens it
        assertEquals("都市小说  热血", details.mViewBinding.tagText.getText().toString());
        // Reloading the screen in place keeps a single divider instead of adding one more.
        assertEquals(1, details.mViewBinding.sameRecommendList.getItemDecorationCount());
        details.findViewById(R.id.freeRead).performClick();
        Intent read = shadowOf(details).getNextStartedActivityForResult().intent;
        // The reader gets the book now shown, not the one handed in, as JSON under this extra.
        assertEquals(3L, new Gson().fromJson(read.getStringExtra("extra_coll_book"), Book.class).getBookId());
    }

    @Test
    public void theCatalogListsTheChaptersOfThatBookAndSortReverses() throws Exception {
        BookDetailsActivity details = open(3, "逆风少年", "都市小说,热血");
        // Waits for the first load to finish before opening the catalog.
        assertTrue(TestSupport.waitFor(() -> !ids(details).isEmpty()));
        details.findViewById(R.id.catalog).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(CatalogActivity.class.getName(), next.getComponent().getClassName());

        // The catalog is built with the intent the details screen started, so it gets the same
        // book.
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, next).setup().get();
        RecyclerView list = catalog.mViewBinding.catalogList;
        assertTrue(TestSupport.waitFor(() -> chapters(list).size() == 4));
        assertEquals(Arrays.asList("第一章 除名", "第二章 野球场", "第三章 组队", "第四章 第一场"), chapters(list));
        assertEquals("第一章 除名", SearchTest.text(SearchTest.row(list, 0), R.id.chapter));

        catalog.mViewBinding.catalogTitle.rightIcon.performClick();
        // Sorting reverses the list in place, with no wait for a reload.
        assertEquals(Arrays.asList("第四章 第一场", "第三章 组队", "第二章 野球场", "第一章 除名"), chapters(list));
        assertEquals("第四章 第一场", SearchTest.text(SearchTest.row(list, 0), R.id.chapter));
        SearchTest.row(list, 0).performClick();
        // Tapping a chapter shows its name in a toast.
        assertEquals("第四章 第一场", ShadowToast.getTextOfLatestToast());

        // a pull empties the list and tells it so, and one that fails leaves it empty
        ApiRepository.baseUrl += "gone/";
        StoreTest.pull(catalog.mViewBinding.refreshLayout);
        // The pull has already changed the adapter before any answer arrives.
        assertTrue(list.hasPendingAdapterUpdates());
        assertTrue(TestSupport.waitFor(() -> !catalog.mViewBinding.refreshLayout.isRefreshing()));
        // After the failed pull the only row is the empty view.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.null_title),
                SearchTest.text(SearchTest.row(list, 0), R.id.tv_title));
    }

    @Test
    public void aMissingBookKeepsWhatWasHandedInAndItsCatalogShowsNoData() {
        BookDetailsActivity details = open(999, "已下架", "都市小说");
        // Book 999 is not on the server; waiting for the loading dialog to close and then settling
        // lets every answer arrive.
        assertTrue(TestSupport.waitFor(() -> !details.loadingDialog.isShowing));
        TestSupport.settle();
        // The name handed in stays, since no details came back to replace it.
        assertEquals("已下架", details.mViewBinding.bookNameText.getText().toString());
        assertTrue(ids(details).isEmpty());

        details.findViewById(R.id.catalog).performClick();
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        assertTrue(chapters(catalog.mViewBinding.catalogList).isEmpty());
        // With no chapters, the refresh indicator is off and the empty view shows.
        assertFalse(catalog.mViewBinding.refreshLayout.isRefreshing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.null_title),
                SearchTest.text(SearchTest.row(catalog.mViewBinding.catalogList, 0), R.id.tv_title));
    }

    /** Opens the details as a list row hands a book to them. */
    private static BookDetailsActivity open(long id, String name, String tag) {
        Book book = new Book();
        // Only id, name and tag are handed in; the author, chapter count and status shown come
        // from the server.
        book.setBookId(id);
        book.setBookName(name);
        book.setTag(tag);
        return Robolectric.buildActivity(BookDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("book", book)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<Long> ids(BookDetailsActivity details) {
        RecyclerView.Adapter<?> adapter = details.mViewBinding.sameRecommendList.getAdapter();
        // Reads the adapter's data directly, in display order.
        return ((BaseQuickAdapter<Book, ?>) adapter).getData().stream().map(Book::getBookId).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static List<String> chapters(RecyclerView list) {
        return ((BaseQuickAdapter<ChapterData, ?>) list.getAdapter()).getData().stream()
                .map(ChapterData::getChapterName).collect(Collectors.toList());
    }
}
