/*
 * Drives the main screen's shelf tab and the details screen's shelf button under Robolectric,
 * against a BookServer started before each test and stopped after it. Tests seed a user's shelf
 * with direct server calls made with a token, open the activity, sign in through the app's own
 * login, and then compare the shelf adapter's data with the server's copy, read back by
 * serverShelf. Helpers reach the grid, its adapter data and its laid-out rows. They also feed raw
 * touch events with the main looper advanced in between, so that a long press fires.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.BookShelfBean;
import com.calrorix.holanovel.binding.BookDetailBinding;
import com.calrorix.holanovel.dialog.PromptDialog;
import com.calrorix.holanovel.ui.main.MainActivity;
import com.calrorix.holanovel.ui.main.fragment.BookShelfFragment;
import com.calrorix.holanovel.ui.search.SearchActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import server.BookServer;

/** The shelf tab and the shelf button of a book's details page. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private BookServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity openShelf() {
        // setup() takes the activity through create, start and resume, so its fragments and view
        // pager exist before the page is chosen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects page 0, which every shelf lookup below treats as the shelf tab.
        main.mViewBinding.viewPager.setCurrentItem(0);
        return main;
    }

    private static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.rc_content);
    }

    @SuppressWarnings("unchecked")
    private static List<BookShelfBean> entries(MainActivity main) {
        // The cast to BaseQuickAdapter fails at once on another adapter type. The double cast
        // through List<?> is unchecked, so an element of the wrong type only fails when it is
        // read.
        return (List<BookShelfBean>) (List<?>) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid(main).getAdapter()).getData();
    }

    /** The grid's row at the position, laid out. */
    private static View row(MainActivity main, int position) {
        RecyclerView grid = grid(main);
        // A RecyclerView creates view holders only during layout. The grid is therefore measured
        // and laid out at a fixed 1080 by 1920 before the holder for the position is looked up;
        // without this, findViewHolderForAdapterPosition can return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void holdAndRelease(View view) {
        // Both events carry the same down time so they form one gesture, and the up event's time
        // is read after the looper has been advanced.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling the main looper for twice the long-press timeout lets the view's delayed
        // long-press callback run before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        TestSupport.settle();
    }

    private JsonArray serverShelf(String token) {
        // Reads the user's shelf as the server holds it, from data.bookList of the bookrack/list
        // reply made with the token.
        return Accounts.call(server, "bookrack/list", token, null).getAsJsonObject("data").getAsJsonArray("bookList");
    }

    @Test
    public void shelfAsksToLogInThenShowsTheUsersBooksAndRecentReading() {
        // The shelf is seeded on the server before the app starts: book 3, then book 5. The
        // book/detail call for book 3 is the only reading this test records, and the
        // recent-reading panel is later expected to show that book.
        String token = Accounts.wechatToken(server);
        Accounts.call(server, "bookrack/add?bookId=3", token, "{}");
        Accounts.call(server, "bookrack/add?bookId=5", token, "{}");
        Accounts.call(server, "book/detail?bookId=3", token, null);

        MainActivity main = openShelf();
        // signed out: the shelf call is refused, so only the add tile shows, under the login prompt
        assertTrue(TestSupport.waitFor(() -> entries(main).size() == 1 && entries(main).get(0).getNowType() == 2));
        assertEquals("书架功能需登录", main.loginDialog.mViewBinding.tvTitle.getText().toString());

        // After login the list reloads to the two books plus the trailing add tile (nowType 2).
        // Entry 0 is book 5, the one added later, as the removal test below confirms on the
        // server.
        Accounts.loginWithWechat(main);
        assertTrue(TestSupport.waitFor(() -> entries(main).size() == 3));
        assertEquals("夜班司机", entries(main).get(0).getBook().getBookName());
        assertEquals("逆风少年", entries(main).get(1).getBook().getBookName());
        assertEquals(2, entries(main).get(2).getNowType());
        BookShelfFragment shelf = Accounts.find(main, BookShelfFragment.class);
        assertEquals(View.VISIBLE, shelf.mViewBinding.nowBookLayout.getVisibility());
        assertEquals("逆风少年", shelf.mViewBinding.nowBookNameView.getText().toString());
        assertEquals("当前已阅读到第 1 章", shelf.mViewBinding.progressView.getText().toString());
    }

    @Test
    public void removeModeByLongPressAndMoreButtonRemovesABookAfterThePrompt() {
        String token = Accounts.wechatToken(server);
        Accounts.call(server, "bookrack/add?bookId=3", token, "{}");
        Accounts.call(server, "bookrack/add?bookId=5", token, "{}");
        MainActivity main = openShelf();
        Accounts.loginWithWechat(main);
        assertTrue(TestSupport.waitFor(() -> entries(main).size() == 3));

        // the release that ends the long press is no tap on the entry, which is in remove mode now
        holdAndRelease(row(main, 0));
        // nowType values as the tests use them: 1 marks a book entry in remove mode, 0 is the
        // normal state that back restores, and the add tile keeps 2 throughout.
        assertNull(Accounts.find(main, PromptDialog.class));
        assertEquals(1, entries(main).get(0).getNowType());
        assertEquals(1, entries(main).get(1).getNowType());
        assertEquals(2, entries(main).get(2).getNowType());
        // Calling row again lays the grid out anew, so the delete icon is read from a freshly
        // bound row.
        assertEquals(View.VISIBLE, row(main, 1).findViewById(R.id.iv_delete).getVisibility());
        // back leaves remove mode and keeps the screen
        main.onBackPressed();
        assertEquals(0, entries(main).get(0).getNowType());
        assertFalse(main.isFinishing());

        // The more button is a second way into remove mode; entry 0 goes back to nowType 1.
        main.findViewById(R.id.iv_more).performClick();
        assertEquals(1, entries(main).get(0).getNowType());
        // In remove mode a tap on a book brings up the confirmation prompt.
        row(main, 0).performClick();
        PromptDialog prompt = Accounts.shown(main, PromptDialog.class);
        assertEquals("确认要移除此书籍么", prompt.mViewBinding.tvTitle.getText().toString());
        prompt.mViewBinding.btnYes.performClick();
        // Removing entry 0 (book 5) leaves two local entries, the other book and the add tile. On
        // the server a single entry remains, book 3.
        assertTrue(TestSupport.waitFor(() -> entries(main).size() == 2));
        assertEquals("逆风少年", entries(main).get(0).getBook().getBookName());
        assertEquals(1, serverShelf(token).size());
        assertEquals(3, serverShelf(token).get(0).getAsJsonObject().get("bookId").getAsLong());
    }

    @Test
    public void addTileOpensSearch() {
        MainActivity main = openShelf();
        // Signed out, the shelf holds only the add tile, so row 0 is that tile.
        assertTrue(TestSupport.waitFor(() -> entries(main).size() == 1));
        row(main, 0).performClick();
        // getNextStartedActivity pops the intent that the tap started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void detailsAddsAfterLoginThenRemovesAfterThePrompt() {
        // The Book extra carries only an id and a name. The chapter count checked below comes from
        // the server's details for id 2.
        Book book = new Book();
        book.setBookId(2);
        book.setBookName("街角咖啡馆");
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class,
                new Intent().putExtra("book", book)).setup().get();
        BookDetailBinding view = details.mViewBinding;
        assertTrue(TestSupport.waitFor(() -> "共3章".equals(view.chapterText.getText().toString())));
        assertEquals("加入书架", view.addBookText.getText().toString());

        // signed out: the add is refused, the login is asked for, and the add then goes through
        details.findViewById(R.id.addBook).performClick();
        // loginDialog can still be null until the refused add comes back, so it is checked before
        // isAdded.
        assertTrue(TestSupport.waitFor(() -> details.loginDialog != null && details.loginDialog.isAdded()));
        assertEquals("加入书架功能需登录", details.loginDialog.mViewBinding.tvTitle.getText().toString());
        Accounts.loginWithWechat(details);
        // trim() lets the wait match the remove label even if it arrives with surrounding
        // whitespace.
        assertTrue(TestSupport.waitFor(() -> view.addBookText.getText().toString().trim().equals("移除书架")));
        // The token is used only to read the shelf back from the server, whose first entry must
        // now be book 2.
        String token = Accounts.wechatToken(server);
        assertEquals(2, serverShelf(token).get(0).getAsJsonObject().get("bookId").getAsLong());

        // cancelling the prompt closes the loading dialog too
        details.findViewById(R.id.addBook).performClick();
        Accounts.shown(details, PromptDialog.class).mViewBinding.btnNo.performClick();
        assertTrue(TestSupport.waitFor(() -> Accounts.find(details, PromptDialog.class) == null));
        assertFalse(details.loadingDialog.isShowing);

        details.findViewById(R.id.addBook).performClick();
        PromptDialog prompt = Accounts.shown(details, PromptDialog.class);
        prompt.mViewBinding.btnYes.performClick();
        assertTrue(TestSupport.waitFor(() -> "加入书架".equals(view.addBookText.getText().toString())));
        // Confirming the prompt empties the server shelf, and the button label returns to the add
        // text.
        assertEquals(0, serverShelf(token).size());
    }
}
