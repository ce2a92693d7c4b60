/*
 * Checks the store home page and the hot-list tab of MainActivity against a BookServer started for
 * each test. It reads the titles the RecyclerViews actually lay out, not only their adapters'
 * data. Tests tap the channel tabs and the refresh button, trigger the pull-to-refresh listener,
 * and compare each block's titles with fixed lists. They also check which activity each tap starts
 * and with which extras. The static helpers at the end find fragments, read row titles through
 * data-binding tags, simulate pulls and pop started intents.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.bean.BannerItem;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.binding.BookItemBinding;
import com.calrorix.holanovel.binding.HomePageBinding;
import com.calrorix.holanovel.binding.ImageTitleItemBinding;
import com.calrorix.holanovel.binding.ItemBookBinding;
import com.calrorix.holanovel.binding.SearchResultBinding;
import com.calrorix.holanovel.ui.main.MainActivity;
import com.calrorix.holanovel.ui.main.fragment.BookReadFragment;
import com.calrorix.holanovel.ui.main.fragment.BookStoreFragment;
import com.calrorix.holanovel.ui.search.SearchActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BookServer;

/** The store home and the hot list tab of the main screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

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
    public void storeShowsTheChannelsBlocksAndOpensWhatIsTapped() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageBinding home = fragment(main, BookStoreFragment.class).mViewBinding;
        // All four blocks must show three rows and the banner adapter must be set. names counts
        // only laid-out children, so this wait also waits for layout.
        assertTrue(TestSupport.waitFor(() -> names(home.endBookList).size() == 3
                && names(home.strongRecommendList).size() == 3 && names(home.hotBooksRecycler).size() == 3
                && names(home.newBookList).size() == 3 && home.bannerPager.getAdapter() != null));
        // 精选: every channel; recommended by score, hot, new, finished
        assertEquals(list("安心书店", "春风十里不如你", "九霄星河"), names(home.strongRecommendList));
        assertEquals(list("九霄星河", "春风十里不如你", "安心书店"), names(home.hotBooksRecycler));
        assertEquals(list("满级账号", "夜班司机", "第十三号病房"), names(home.newBookList));
        assertEquals(list("安心书店", "晴天的你", "剑出青山"), names(home.endBookList));
        assertEquals(3, home.bannerPager.getAdapter().getCount());
        assertEquals("精选", home.actionBar.homeTabLayout.getTitleView(0).getText().toString());

        // Tab 1 is the channel after 精选 at position 0. The click goes to the tab strip's child
        // view, the same view a user's tap would hit.
        tab(home.actionBar.homeTabLayout, 1);
        // the blocks' lists are emptied until 男 arrives, and each list knows its rows are stale
        assertTrue(home.hotBooksRecycler.hasPendingAdapterUpdates() && home.strongRecommendList.hasPendingAdapterUpdates());
        assertTrue(TestSupport.waitFor(() -> names(home.hotBooksRecycler).equals(list("九霄星河", "安心书店", "逆风少年"))
                && names(home.endBookList).equals(list("安心书店", "剑出青山", "星海归途"))
                && names(home.strongRecommendList).equals(list("安心书店", "九霄星河", "剑出青山"))));
        // The channel load must leave the refresh spinner off.
        assertFalse(home.refreshLayout.isRefreshing());

        // "refresh" pages the recommendations of 男 (10 books, 3 a page) and wraps after the last
        View refresh = main.findViewById(R.id.refresh);
        refresh.performClick();
        assertTrue(TestSupport.waitFor(() -> names(home.strongRecommendList).equals(list("星海归途", "逆风少年", "长河落日"))));
        refresh.performClick();
        assertTrue(TestSupport.waitFor(() -> names(home.strongRecommendList).equals(list("第十三号病房", "满级账号", "街角咖啡馆"))));
        refresh.performClick();
        // Page 4 holds only the tenth book, since 10 = 3 + 3 + 3 + 1.
        assertTrue(TestSupport.waitFor(() -> names(home.strongRecommendList).equals(list("夜班司机"))));
        refresh.performClick();
        assertTrue(TestSupport.waitFor(() -> names(home.strongRecommendList).equals(list("安心书店", "九霄星河", "剑出青山"))));
        refresh.performClick();
        assertTrue(TestSupport.waitFor(() -> names(home.strongRecommendList).equals(list("星海归途", "逆风少年", "长河落日"))));

        // a pull starts the recommendations again at page 1
        pull(home.refreshLayout);
        assertTrue(TestSupport.waitFor(() -> !home.refreshLayout.isRefreshing()
                && names(home.strongRecommendList).equals(list("安心书店", "九霄星河", "剑出青山"))));
        // The pull also reloads the hot block, which keeps the same three titles in the same
        // order.
        assertEquals(list("九霄星河", "安心书店", "逆风少年"), names(home.hotBooksRecycler));

        // Child 2 is the third laid-out hot row, 逆风少年 in the order asserted above.
        home.hotBooksRecycler.getChildAt(2).performClick();
        assertEquals("逆风少年", book(opened(main, BookDetailsActivity.class)).getBookName());
        // The banner's picture view carries its BannerItem as a tag and the tap goes to its
        // parent. The details screen that opens must be for that item's book id.
        View banner = home.bannerPager.findViewById(R.id.picture);
        ((View) banner.getParent()).performClick();
        assertEquals(((BannerItem) banner.getTag()).getBookId(), book(opened(main, BookDetailsActivity.class)).getBookId());
        home.actionBar.searchLayout.performClick();
        opened(main, SearchActivity.class);
        // entries and screens are parallel: each shortcut id must start the class at the same
        // index.
        int[] entries = {R.id.classify, R.id.bangdan, R.id.free, R.id.new_book};
        List<Class<?>> screens = Arrays.asList(ClassifyActivity.class, RankListActivity.class,
                FreeBookActivity.class, NewBookActivity.class);
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            opened(main, screens.get(i));
        }
        // The three more links must pass tag 2, 3 and 4 in this order, each with the current
        // channel 男.
        int[] more = {R.id.more_hot_works, R.id.new_more_book, R.id.more_end_book};
        for (int i = 0; i < more.length; i++) {
            main.findViewById(more[i]).performClick();
            Intent intent = opened(main, MoreBookActivity.class);
            assertEquals(i + 2, intent.getIntExtra("tag", 0));
            assertEquals("男", intent.getStringExtra("category"));
        }

        // so does a channel switch, after paging to 男's page 3 (女 has two)
        refresh.performClick();
        assertTrue(TestSupport.waitFor(() -> names(home.strongRecommendList).equals(list("星海归途", "逆风少年", "长河落日"))));
        refresh.performClick();
        assertTrue(TestSupport.waitFor(() -> names(home.strongRecommendList).equals(list("第十三号病房", "满级账号", "街角咖啡馆"))));
        tab(home.actionBar.homeTabLayout, 2);
        assertTrue(TestSupport.waitFor(() -> names(home.strongRecommendList).equals(list("春风十里不如你", "晴天的你", "凤栖梧桐"))));
        // The recommendation block stays visible after the switch to 女.
        assertEquals(View.VISIBLE, home.highlyRecommendLayout.getVisibility());
    }

    @Test
    public void hotTabPagesToTheLastPageAndOpensABook() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 2 of the view pager holds BookReadFragment, the hot list.
        main.mViewBinding.viewPager.setCurrentItem(2);
        SearchResultBinding hot = fragment(main, BookReadFragment.class).mViewBinding;
        RecyclerView list = hot.contentList;
        // The first page holds 10 books. Requiring names to be non-empty also waits for rows to be
        // laid out.
        assertTrue(TestSupport.waitFor(() -> data(list).size() == 10 && !names(list).isEmpty()));
        assertEquals("九霄星河", names(list).get(0));
        // The top-one badge stays hidden on row 0.
        assertEquals(View.GONE, ((ItemBookBinding) binding(list.getChildAt(0))).ivTopOne.getVisibility());

        // Scrolling to the last adapter position reaches the load-more row and brings the next
        // page: 6 more books, 16 in all.
        pullUp(list);
        assertTrue(TestSupport.waitFor(() -> data(list).size() == 16));
        assertEquals("山海小记", data(list).get(15).getBookName());
        // the last page reached, pulling up once more ends paging: the footer row goes
        pullUp(list);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 16));

        // Back at the top, row 0 is laid out again so its click opens the first book.
        list.scrollToPosition(0);
        TestSupport.settle();
        list.getChildAt(0).performClick();
        assertEquals("九霄星河", book(opened(main, BookDetailsActivity.class)).getBookName());
    }

    @Test
    public void serverErrorHidesTheStoreBlocksAndEmptiesTheHotTab() {
        // Appending gone/ to the shared base URL sends every request from here on to an extra
        // path. The test expects the server to answer those requests with errors.
        ApiRepository.baseUrl += "gone/";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageBinding home = fragment(main, BookStoreFragment.class).mViewBinding;
        SearchResultBinding hot = fragment(main, BookReadFragment.class).mViewBinding;
        // All four store blocks must end up hidden after the failed loads.
        assertTrue(TestSupport.waitFor(() -> home.hotBookList.getVisibility() == View.GONE
                && home.newBooksLayout.getVisibility() == View.GONE
                && home.hotFinishedLayout.getVisibility() == View.GONE
                && home.highlyRecommendLayout.getVisibility() == View.GONE));
        assertTrue(TestSupport.waitFor(() -> ShadowToast.showedToast("数据获取异常")));
        // The hot tab must show its empty view with the null_title string.
        assertEquals(main.getString(R.string.null_title), emptyText(hot.contentList));
    }

    // ---- shared with BookListsTest ----

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        // Returns the first fragment of the type in the activity's fragment manager. If there is
        // none, the test fails with the type's name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<String> list(String... names) {
        return Arrays.asList(names);
    }

    static Object binding(View row) {
        // BaseQuickAdapter's data-binding support keeps a row's binding as a view tag under this
        // id; the tag is null for rows without one.
        return row.getTag(R.id.BaseQuickAdapter_databinding_support);
    }

    /** The titles that the list's rows show, top to bottom. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object row = binding(list.getChildAt(i));
            // The binding type decides which text view holds the title, and rows with any other
            // binding are skipped. Only laid-out children are read, so rows scrolled out of view
            // are not listed.
            TextView name = row instanceof ItemBookBinding ? ((ItemBookBinding) row).tvBookName
                    : row instanceof BookItemBinding ? ((BookItemBinding) row).bookName
                    : row instanceof ImageTitleItemBinding ? ((ImageTitleItemBinding) row).titleView : null;
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    static List<Book> data(RecyclerView list) {
        // Unchecked cast: the adapter's data is taken to hold Book objects.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<Book, ?>) list.getAdapter()).getData();
    }

    /** The text of the empty view when the list shows it, else null. */
    static String emptyText(RecyclerView list) {
        TestSupport.settle();
        // The empty view is taken as showing only when the list has exactly one child containing a
        // tv_title view. Any other child count gives null.
        TextView text = list.getChildCount() == 1 ? list.getChildAt(0).findViewById(R.id.tv_title) : null;
        return text == null ? null : text.getText().toString();
    }

    static void tab(CommonTabLayout tabs, int position) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    /** A pull-down on the list: the layout's refresh listener runs with the spinner shown. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener only in the private mListener field, so
        // the field is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting the spinner first gives the listener the state a real pull would leave, and the
        // listener then runs directly on the test thread.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A pull-up: the list scrolls to its last row. */
    static void pullUp(RecyclerView list) {
        // Scrolling to the last adapter position binds the last row, which is what brings a
        // load-more adapter's next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.settle();
    }

    static Intent opened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // check successive starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static Book book(Intent intent) {
        // The book travels as a Serializable extra under the key book.
        return (Book) intent.getSerializableExtra("book");
    }
}
