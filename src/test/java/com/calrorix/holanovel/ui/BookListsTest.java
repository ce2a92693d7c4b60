/*
 * Drives the store's list screens under Robolectric against a local book server that setUp starts
 * and tearDown stops. The screens checked are more, categories, ranking, free and new books. Each
 * test builds an activity, then waits through TestSupport.waitFor until the asynchronous loads
 * land. It then reads the RecyclerView contents through the StoreTest helpers and the local
 * bookNames and tapRow helpers. A tapped book row is checked through the BookDetailsActivity
 * intent the screen starts and the book that intent carries. The last test appends to the static
 * ApiRepository.baseUrl so that the screens' requests fail.
 */
package com.calrorix.holanovel.ui;

import static com.calrorix.holanovel.ui.StoreTest.book;
import static com.calrorix.holanovel.ui.StoreTest.data;
import static com.calrorix.holanovel.ui.StoreTest.emptyText;
import static com.calrorix.holanovel.ui.StoreTest.list;
import static com.calrorix.holanovel.ui.StoreTest.names;
import static com.calrorix.holanovel.ui.StoreTest.opened;
import static com.calrorix.holanovel.ui.StoreTest.pull;
import static com.calrorix.holanovel.ui.StoreTest.pullUp;
import static com.calrorix.holanovel.ui.StoreTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.binding.ItemBookBinding;
import com.calrorix.holanovel.dialog.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BookServer;

/** The store's list screens: more, categories, ranking, free and new books. */
@RunWith(RobolectricTestRunner.class)
public class BookListsTest {

    /**
     * Server the screens load from; a new one is started in setUp and stopped in tearDown for each
     * test.
     */
    private BookServer server;

    @Before
    public void setUp() {
        // Started before any activity is built, because the tests below begin waiting for loaded
        // data right after setup().
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads names from the Book list that StoreTest.data gives for the RecyclerView rather than
     * from bound rows. The result therefore covers loaded books that are not laid out, in data
     * order.
     */
    private static List<String> bookNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Book book : data(list)) {
            names.add(book.getBookName());
        }
        return names;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this throws
     * NullPointerException unless the row is on screen. Some tests call TestSupport.settle first
     * for this reason.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Tag 2 is a paged section. The first page holds 10 books and the second adds 6 for 16 in all.
     * A further pull-up adds nothing, and a pull-down refresh returns to the first 10.
     */
    @Test
    public void moreListPagesToTheLastPageAndRefreshesToTheFirst() throws Exception {
        // The "tag" extra picks the section MoreBookActivity lists and the title it shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreBookActivity.class).putExtra("tag", 2);
        MoreBookActivity more = Robolectric.buildActivity(MoreBookActivity.class, intent).setup().get();
        RecyclerView list = more.mViewBinding.moreBookList;
        assertEquals("热门作品", more.mViewBinding.titleLayout.tvTitle.getText().toString());
        // Both the data size and the rendered names are waited for, so names(list).get(0) on the
        // next line has a row to read.
        assertTrue(TestSupport.waitFor(() -> data(list).size() == 10 && !names(list).isEmpty()));
        assertEquals("九霄星河", names(list).get(0));

        pullUp(list);
        // 10 + 6 = 16: the second page is appended, not swapped in, so its last book sits at index
        // 15.
        assertTrue(TestSupport.waitFor(() -> data(list).size() == 16));
        assertEquals("山海小记", data(list).get(15).getBookName());
        pullUp(list);
        // After the last page, another pull-up must leave the adapter count at 16.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 16));

        pull(more.mViewBinding.refreshLayout);
        // Refresh replaces the 16 books with the first page's 10, and the spinner must have
        // stopped as well.
        assertTrue(TestSupport.waitFor(() -> data(list).size() == 10 && !more.mViewBinding.refreshLayout.isRefreshing()));
        // Row 1 is the second book of the refreshed first page; its Book travels in the details
        // intent.
        tapRow(list, 1);
        assertEquals("春风十里不如你", book(opened(more, BookDetailsActivity.class)).getBookName());

        // a section with no list of its own closes its loading dialog at once
        MoreBookActivity untagged = Robolectric.buildActivity(MoreBookActivity.class).setup().get();
        // Lets the untagged screen's pending work run before checking that no LoadingDialog
        // remains.
        TestSupport.settle();
        assertEquals("更多书籍", untagged.mViewBinding.titleLayout.tvTitle.getText().toString());
        assertNull(Accounts.find(untagged, LoadingDialog.class));

        // offline, a pull tells so and closes the loading dialog it opened
        ConnectivityManager network = (ConnectivityManager) more.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo makes the connectivity shadow report no network for the pull
        // below.
        shadowOf(network).setActiveNetworkInfo(null);
        pull(more.mViewBinding.refreshLayout);
        TestSupport.settle();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertNull(Accounts.find(more, LoadingDialog.class));
        // The back layout is expected to finish the activity.
        more.mViewBinding.titleLayout.backLayout.performClick();
        assertTrue(more.isFinishing());
    }

    /**
     * Walks from the category grid into one category, then narrows its books with the three menu
     * rows, where each choice holds alongside the earlier ones.
     */
    @Test
    public void categoryListFollowsItsThreeMenuRows() {
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        RecyclerView tiles = classify.mViewBinding.rvContent;
        TestSupport.settle();
        // Twelve category tiles, the first two checked by name.
        assertEquals(12, tiles.getAdapter().getItemCount());
        assertEquals(list("都市小说", "玄幻奇幻"), names(tiles).subList(0, 2));
        tapRow(tiles, 0);
        // opened returns the intent the tile started; it is used to build ClassifyMessageActivity
        // so the chosen category carries over.
        Intent intent = opened(classify, ClassifyMessageActivity.class);

        ClassifyMessageActivity category = Robolectric.buildActivity(ClassifyMessageActivity.class, intent).setup().get();
        RecyclerView books = category.mViewBinding.contentList;
        assertEquals("都市小说", category.mViewBinding.titleText.getText().toString());
        // The wait also covers thirdList's adapter, so the menu counts below are readable once the
        // books match.
        assertTrue(TestSupport.waitFor(() -> bookNames(books).equals(list("安心书店", "逆风少年", "街角咖啡馆", "城南旧梦", "夜班司机"))
                && category.mViewBinding.thirdList.getAdapter() != null));
        // Menu rows hold 6, 3 and 4 entries respectively.
        assertEquals(6, category.mViewBinding.firstList.getAdapter().getItemCount());
        assertEquals(3, category.mViewBinding.secondList.getAdapter().getItemCount());
        assertEquals(4, category.mViewBinding.thirdList.getAdapter().getItemCount());

        // The filters stack. Five books narrow to 4 after the second row, 2 after the third, and 1
        // after the first, each result a subset of the one before.
        tapRow(category.mViewBinding.secondList, 1);   // 免费
        assertTrue(TestSupport.waitFor(() -> bookNames(books).equals(list("安心书店", "街角咖啡馆", "城南旧梦", "夜班司机"))));
        tapRow(category.mViewBinding.thirdList, 2);    // 完结
        assertTrue(TestSupport.waitFor(() -> bookNames(books).equals(list("安心书店", "城南旧梦"))));
        tapRow(category.mViewBinding.firstList, 3);    // 甜宠
        assertTrue(TestSupport.waitFor(() -> bookNames(books).equals(list("城南旧梦"))));
        tapRow(books, 0);
        assertEquals("城南旧梦", book(opened(category, BookDetailsActivity.class)).getBookName());
        // no free, finished 热血 book in this category: the empty view shows
        tapRow(category.mViewBinding.firstList, 1);
        assertTrue(TestSupport.waitFor(() -> data(books).isEmpty()));
        assertEquals("暂无数据", emptyText(books));
    }

    @Test
    public void rankingFollowsChannelTabAndMenu() {
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class).setup().get();
        RecyclerView list = rank.mViewBinding.rvContent;
        assertTrue(TestSupport.waitFor(() -> data(list).size() == 10 && !names(list).isEmpty()));
        // Five ranking menu entries in the horizontal list.
        assertEquals(5, rank.mViewBinding.rvHorizontalMenu.getAdapter().getItemCount());
        assertEquals("九霄星河", names(list).get(0));
        // Only the top row shows the ivTopOne badge; row 1 hides it.
        assertEquals(View.VISIBLE, ((ItemBookBinding) StoreTest.binding(list.getChildAt(0))).ivTopOne.getVisibility());
        assertEquals(View.GONE, ((ItemBookBinding) StoreTest.binding(list.getChildAt(1))).ivTopOne.getVisibility());

        // Tab 1 switches channel, which reloads the ranking with six different books.
        tab(rank.mViewBinding.tabLayout, 1);
        assertTrue(TestSupport.waitFor(() -> bookNames(list).equals(list("春风十里不如你", "晴天的你", "凤栖梧桐", "月下仙途", "城南旧梦", "山海小记"))));
        tapRow(rank.mViewBinding.rvHorizontalMenu, 1);   // 新书榜
        // The new-book menu entry orders the same six books differently.
        assertTrue(TestSupport.waitFor(() -> bookNames(list).equals(list("春风十里不如你", "月下仙途", "城南旧梦", "晴天的你", "凤栖梧桐", "山海小记"))));
        // Settles layout so the tapped row has a view holder.
        TestSupport.settle();
        tapRow(list, 1);
        // Row 1 in the new order is the book the details intent must carry.
        assertEquals("月下仙途", book(opened(rank, BookDetailsActivity.class)).getBookName());
    }

    @Test
    public void freeBooksFollowTheChannelTab() {
        FreeBookActivity free = Robolectric.buildActivity(FreeBookActivity.class).setup().get();
        RecyclerView list = free.mViewBinding.freeBookList;
        // Tab 0's free books, checked by full list and order.
        assertTrue(TestSupport.waitFor(() -> bookNames(list).equals(list("安心书店", "剑出青山", "街角咖啡馆", "长河落日", "夜班司机"))));
        tab(free.mViewBinding.tabLayout, 1);
        assertTrue(TestSupport.waitFor(() -> bookNames(list).equals(list("晴天的你", "月下仙途", "城南旧梦", "山海小记"))));
        // Lets the rows for tab 1 be bound before reading names and tapping.
        TestSupport.settle();
        assertEquals("晴天的你", names(list).get(0));
        tapRow(list, 1);
        assertEquals("月下仙途", book(opened(free, BookDetailsActivity.class)).getBookName());
    }

    @Test
    public void newBooksShowThreeBlocksAndRotatePagesOnRefresh() throws Exception {
        NewBookActivity newBooks = Robolectric.buildActivity(NewBookActivity.class).setup().get();
        RecyclerView latest = newBooks.mViewBinding.latestList;
        RecyclerView weekHot = newBooks.mViewBinding.hotestList;
        RecyclerView updated = newBooks.mViewBinding.mostFrequentList;
        // each block's first load is its page 1; a pull moves every block on a page, then wraps
        List<String> latestFirst = list("满级账号", "夜班司机", "第十三号病房", "逆风少年", "街角咖啡馆", "春风十里不如你");
        // Each block is matched against its own first page.
        assertTrue(TestSupport.waitFor(() -> names(latest).equals(latestFirst)
                && names(weekHot).equals(list("满级账号", "春风十里不如你", "九霄星河"))
                && names(updated).equals(list("夜班司机", "满级账号", "春风十里不如你", "九霄星河", "逆风少年", "第十三号病房"))));
        pull(newBooks.mViewBinding.swipeRefresh);
        assertTrue(TestSupport.waitFor(() -> names(latest).equals(list("九霄星河", "月下仙途", "长河落日", "安心书店", "城南旧梦", "晴天的你"))));
        pull(newBooks.mViewBinding.swipeRefresh);
        // The third page of the latest block holds only 4 books.
        assertTrue(TestSupport.waitFor(() -> names(latest).equals(list("星海归途", "剑出青山", "凤栖梧桐", "山海小记"))));
        pull(newBooks.mViewBinding.swipeRefresh);
        // A fourth pull wraps back to page one, so this block rotates through three pages.
        assertTrue(TestSupport.waitFor(() -> names(latest).equals(latestFirst)));
        assertTrue(TestSupport.waitFor(() -> !newBooks.mViewBinding.swipeRefresh.isRefreshing()));
        tapRow(weekHot, 0);
        // opened's own check is the only assertion here: tapping a week-hot row must start
        // details.
        opened(newBooks, BookDetailsActivity.class);
    }

    @Test
    public void serverErrorShowsTheEmptyViewAndATip() {
        // Appending a path segment to the static base URL makes every request in this test fail.
        ApiRepository.baseUrl += "gone/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreBookActivity.class).putExtra("tag", 3);
        MoreBookActivity more = Robolectric.buildActivity(MoreBookActivity.class, intent).setup().get();
        // String.valueOf turns a null before any toast into "null", so startsWith does not throw
        // while waiting.
        assertTrue(TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请求失败")));
        assertEquals("没有更多数据了", emptyText(more.mViewBinding.moreBookList));

        // FreeBookActivity reports the failure with a different tip and empty text than the more
        // list.
        FreeBookActivity free = Robolectric.buildActivity(FreeBookActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> "获取数据异常".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("暂无数据", emptyText(free.mViewBinding.freeBookList));
    }
}
