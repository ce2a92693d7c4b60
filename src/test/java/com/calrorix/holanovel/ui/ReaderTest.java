/*
 * Tests ReadActivity under Robolectric with a local server and a per-test temporary folder as the
 * chapter cache. It covers opening from details and the shelf, turning pages by taps, the catalog
 * drawer and chapter buttons, and night mode. It also covers buying a charged chapter after
 * signing in and topping up, and resuming at the last chapter. setUp points the static
 * CachePaths.cacheDir at the temporary folder; tearDown restores it and clears PayTask.paid, so
 * cache files and payment state stay within one test. Helpers build the reader intent, open and
 * wait for a chapter title, tap the page at a width fraction, draw frames so the drawer animation
 * completes, and check a reader started for a result.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.ChapterData;
import com.calrorix.holanovel.dialog.BuyDialog;
import com.calrorix.holanovel.ireader.config.CachePaths;
import com.calrorix.holanovel.ireader.ui.activity.ReadActivity;
import com.calrorix.holanovel.ireader.widget.page.PageView;
import com.calrorix.holanovel.ui.main.MainActivity;
import com.calrorix.holanovel.ui.main.fragment.BookMyFragment;
import com.calrorix.holanovel.ui.main.fragment.BookShelfFragment;
import com.calrorix.holanovel.util.RealmHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import server.BookServer;

/** The reader: opened from details and the shelf, paging, catalog, night mode, a charged chapter, resuming. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder cache = new TemporaryFolder();

    private BookServer server;
    /**
     * Saved value of the static cache path, put back in tearDown.
     */
    private String cacheDir;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        cacheDir = CachePaths.cacheDir;
        // Ends with a slash; the test then finds chapter files such as 1/1.txt directly under the
        // folder's root.
        CachePaths.cacheDir = cache.getRoot().getPath() + "/";
    }

    @After
    public void tearDown() {
        PayTask.paid = false;
        CachePaths.cacheDir = cacheDir;
        server.stop();
    }

    /** The intent that details' "free read" builds for a book opened from a list. */
    private static Intent readIntent(long bookId) {
        // Only the id is set; the Book is handed to the reader as JSON in "extra_coll_book".
        Book book = new Book();
        book.setBookId(bookId);
        return new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra("extra_is_collected", false)
                .putExtra("extra_coll_book", new Gson().toJson(book));
    }

    private static ReadActivity open(Intent intent, String chapterName) {
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        // The chapter title in briefText is how every test knows which chapter is showing.
        assertTrue(TestSupport.waitFor(() -> chapterName.equals(reader.mViewBinding.briefText.getText().toString())));
        return reader;
    }

    private static void tap(PageView page, float at) {
        // at is a fraction of the width. In these tests 0.9 turns forward, 0.1 turns back, and 0.5
        // toggles the menus; the tap lands at half height.
        float x = page.getWidth() * at;
        float y = page.getHeight() / 2f;
        // Down at 0 ms and up 10 ms later at the same point makes a short tap rather than a drag.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Draws the screen frame by frame for a second, which runs the drawer's slide. */
    private static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size so the whole window can be drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each come to about 960 ms of main-looper time, with a draw after each
        // step so the animation advances.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private static Intent startedForResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        // a fragment's request code carries the fragment's index above the low 16 bits
        assertEquals(1000, started.requestCode & 0xffff);
        assertEquals(ReadActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    @Test
    public void freeReadFromDetailsOpensTheFirstChapterAndCachesEveryChapter() throws Exception {
        Book book = new Book();
        book.setBookId(1);
        book.setBookName("安心书店");
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class,
                new Intent().putExtra("book", book)).setup().get();
        // Waits for the chapter count before pressing free read, so the details have loaded.
        assertTrue(TestSupport.waitFor(() -> "共3章".equals(details.mViewBinding.chapterText.getText().toString())));
        details.findViewById(R.id.freeRead).performClick();
        Intent intent = startedForResult(details);

        ReadActivity reader = open(intent, "第一章 雨夜来客");
        assertEquals("安心书店", reader.mViewBinding.settingTitle.getText().toString());
        // The reader opens at page 0 of chapter one.
        assertEquals(0, reader.mViewBinding.pageView.getPageIndex());
        assertEquals(3, reader.mViewBinding.catalogList.getCount());
        List<ChapterData> stored = RealmHelper.queryEqualInt(ChapterData.class, "bookId", 1);
        assertEquals(3, stored.size());
        for (int order = 1; order <= 3; order++) {
            // Each of the three chapters is cached as bookId/order.txt and holds more than 2000
            // bytes.
            assertTrue(new File(cache.getRoot(), "1/" + order + ".txt").length() > 2000);
        }
        // The cached text is UTF-8 and starts with chapter one's first line.
        assertTrue(new String(Files.readAllBytes(new File(cache.getRoot(), "1/1.txt").toPath()), StandardCharsets.UTF_8)
                .startsWith("入夏以后，临江城的雨就没有停过。"));
    }

    /** The book that the server keeps as the user's most recent reading, with its last read chapter. */
    private JsonObject recentRead(String token) {
        // The recent book is read from data.recentReadBook in the shelf list response for this
        // token.
        return Accounts.call(server, "bookrack/list", token, null).getAsJsonObject("data").getAsJsonObject("recentReadBook");
    }

    /** Reads in the book for the minutes, from its first chapter on to the one at the index, and closes the reader. */
    private void read(String token, long bookId, int index, int minutes) {
        // The controller is kept so the reader can be closed through pause, stop and destroy. The
        // wait afterwards checks that the server then holds this book and chapter.
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, readIntent(bookId)).setup();
        ReadActivity reader = controller.get();
        assertTrue(TestSupport.waitFor(() -> reader.mViewBinding.catalogList.getCount() == 3));
        // Catalog positions start at 0, so index 2 opens chapter 3; that is why the check below
        // expects index + 1.
        reader.mViewBinding.catalogList.performItemClick(null, index, index);
        // Advances the shadow clock, which is the reading time the me tab later totals.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes));
        controller.pause().stop().destroy();
        assertTrue(TestSupport.waitFor(() -> recentRead(token).get("bookId").getAsLong() == bookId
                && recentRead(token).get("lastReadChapterNo").getAsLong() == index + 1));
    }

    @Test
    public void readingReachesTheServerSoTheShelfReopensEachBookAtItsChapterAndTheMeTabCountsTheMinutes() {
        Accounts.signIn();
        String token = Accounts.wechatToken(server);
        Accounts.call(server, "bookrack/add?bookId=1", token, "{}");
        Accounts.call(server, "bookrack/add?bookId=2", token, "{}");
        // Book 1 is read to chapter 3 for 2 minutes, then book 2 to chapter 2 for 1 minute. Book 2
        // therefore becomes the recent one, and the total is 2 + 1 = 3 minutes.
        read(token, 1, 2, 2);
        read(token, 2, 1, 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mViewBinding.viewPager.setCurrentItem(0);
        BookShelfFragment shelf = Accounts.find(main, BookShelfFragment.class);
        // Waits for both the current-book card and a second shelf tile before reading them.
        assertTrue(TestSupport.waitFor(() -> shelf.mViewBinding.nowBookLayout.getVisibility() == View.VISIBLE
                && shelf.mViewBinding.shelfList.findViewHolderForAdapterPosition(1) != null));
        assertEquals("街角咖啡馆", shelf.mViewBinding.nowBookNameView.getText().toString());
        assertEquals("当前已阅读到第 2 章", shelf.mViewBinding.progressView.getText().toString());

        shelf.mViewBinding.readView.performClick();
        Intent card = startedForResult(main);
        // The card passes the chapter order as a Long, so 2L is compared, not the int 2.
        assertEquals(2L, card.getSerializableExtra("now_chapter_order"));
        assertEquals("街角咖啡馆", open(card, "第二章 常客").mViewBinding.settingTitle.getText().toString());

        // the tiles, the book shelved last first
        String[][] tiles = {{"街角咖啡馆", "第二章 常客"}, {"安心书店", "第三章 灯一直亮着"}};
        // Each tile must reopen its book at the chapter last read in it.
        for (int i = 0; i < tiles.length; i++) {
            shelf.mViewBinding.shelfList.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(tiles[i][0], open(startedForResult(main), tiles[i][1]).mViewBinding.settingTitle.getText().toString());
        }

        main.mViewBinding.viewPager.setCurrentItem(3);
        BookMyFragment me = Accounts.find(main, BookMyFragment.class);
        assertTrue(TestSupport.waitFor(() -> "累积阅读：3分钟".equals(me.mViewBinding.tvReadTime.getText().toString())));
    }

    @Test
    public void tapsTurnPagesAndCrossIntoTheNextAndPreviousChapter() {
        ReadActivity reader = open(readIntent(1), "第一章 雨夜来客");
        PageView page = reader.mViewBinding.pageView;
        int pages = page.getPageCount();
        // The message reports the page count and width, which helps when a zero-width layout
        // leaves a single page.
        assertTrue("pages " + pages + " width " + page.getWidth(), pages > 1 && page.getWidth() > 0);
        // i taps on the right move from page 0 to page pages − 1, one page per tap.
        for (int i = 1; i < pages; i++) {
            tap(page, 0.9f);
            assertEquals(i, page.getPageIndex());
        }
        assertEquals("第一章 雨夜来客", reader.mViewBinding.briefText.getText().toString());
        // One more tap past the last page crosses into chapter two at page 0.
        tap(page, 0.9f);
        assertEquals("第二章 江边柳树", reader.mViewBinding.briefText.getText().toString());
        assertEquals(0, page.getPageIndex());

        // A left tap on page 0 goes back to chapter one's last page, and a second one goes to the
        // page before it.
        tap(page, 0.1f);
        assertEquals("第一章 雨夜来客", reader.mViewBinding.briefText.getText().toString());
        assertEquals(pages - 1, page.getPageIndex());
        tap(page, 0.1f);
        assertEquals(pages - 2, page.getPageIndex());

        assertEquals(View.GONE, reader.mViewBinding.topMenuBar.getVisibility());
        // A middle tap shows both menus, and a second hides them.
        tap(page, 0.5f);
        assertEquals(View.VISIBLE, reader.mViewBinding.topMenuBar.getVisibility());
        assertEquals(View.VISIBLE, reader.mViewBinding.bottomMenu.getVisibility());
        tap(page, 0.5f);
        assertEquals(View.GONE, reader.mViewBinding.bottomMenu.getVisibility());
    }

    @Test
    public void catalogAndChapterButtonsJumpBetweenChapters() {
        ReadActivity reader = open(readIntent(1), "第一章 雨夜来客");
        // Opens the menu first so the catalog button can be clicked.
        tap(reader.mViewBinding.pageView, 0.5f);
        reader.mViewBinding.catalogLayout.performClick();
        // The drawer only reports open after its slide animation has been drawn through.
        frames(reader);
        assertTrue(reader.mViewBinding.slideDrawer.isDrawerOpen(GravityCompat.START));
        reader.mViewBinding.catalogList.performItemClick(null, 2, 2);
        assertEquals("第三章 灯一直亮着", reader.mViewBinding.briefText.getText().toString());
        // Progress is the 0-based chapter index, so chapter 3 gives 2.
        assertEquals(2, reader.mViewBinding.chapterProgress.getProgress());
        frames(reader);
        assertFalse(reader.mViewBinding.slideDrawer.isDrawerOpen(GravityCompat.START));

        reader.mViewBinding.nextChapterText.performClick();
        // On the last chapter, next only shows a toast.
        assertEquals("已经是最后一章了", ShadowToast.getTextOfLatestToast());
        reader.mViewBinding.preChapterText.performClick();
        assertEquals("第二章 江边柳树", reader.mViewBinding.briefText.getText().toString());
        assertEquals(1, reader.mViewBinding.chapterProgress.getProgress());
    }

    @Test
    public void nightModeSwitchesThePageAndItsLabel() {
        ReadActivity reader = open(readIntent(1), "第一章 雨夜来客");
        assertFalse(reader.mViewBinding.pageView.isNightMode());
        reader.mViewBinding.modeLayout.performClick();
        assertTrue(reader.mViewBinding.pageView.isNightMode());
        assertEquals(reader.getString(R.string.read_day_mode), reader.mViewBinding.nightModeText.getText().toString());
        reader.mViewBinding.modeLayout.performClick();
        assertFalse(reader.mViewBinding.pageView.isNightMode());
        assertEquals(reader.getString(R.string.read_night_mode), reader.mViewBinding.nightModeText.getText().toString());
    }

    @Test
    public void chargedChapterAsksToSignInThenToBuyAndOpensOnceBought() {
        // Chapter one of book 3 is free, and next leads to the charged chapter two.
        ReadActivity reader = open(readIntent(3), "第一章 除名");
        reader.mViewBinding.nextChapterText.performClick();
        // signed out: a sign-in first, and the buy dialog only after it
        assertTrue(TestSupport.waitFor(() -> reader.loginDialog != null && reader.loginDialog.isAdded()));
        assertEquals("购买章节需登录", reader.loginDialog.mViewBinding.tvTitle.getText().toString());
        // No BuyDialog may appear before signing in.
        assertNull(Accounts.find(reader, BuyDialog.class));
        Accounts.loginWithWechat(reader);
        BuyDialog buy = buyDialog(reader);
        assertTrue(TestSupport.waitFor(() -> buy.mViewBinding.btnTopUp.getVisibility() == View.VISIBLE));
        assertEquals("20 哗啦豆", buy.mViewBinding.tvMoney.getText().toString());
        assertEquals("0哗啦豆", buy.mViewBinding.tvBalance.getText().toString());
        // The reader stays on chapter one while the purchase is pending.
        assertEquals("第一章 除名", reader.mViewBinding.briefText.getText().toString());
        buy.mViewBinding.btnTopUp.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopUpActivity.class.getName(), next.getComponent().getClassName());

        // Set before paying so the top-up below succeeds; tearDown clears it.
        PayTask.paid = true;
        TopUpActivity topUp = Robolectric.buildActivity(TopUpActivity.class, next).setup().get();
        assertTrue(TestSupport.waitFor(() -> topUp.mViewBinding.amountList.findViewHolderForAdapterPosition(0) != null));
        topUp.mViewBinding.amountList.findViewHolderForAdapterPosition(0).itemView.performClick();
        topUp.findViewById(R.id.payment).performClick();
        assertTrue(TestSupport.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));

        // Asking for chapter two again reopens BuyDialog, now with a balance that covers the
        // price.
        reader.mViewBinding.nextChapterText.performClick();
        BuyDialog again = buyDialog(reader);
        assertTrue(TestSupport.waitFor(() -> "20 哗啦豆".equals(again.mViewBinding.tvMoney.getText().toString())));
        again.mViewBinding.btnBuy.performClick();
        assertTrue(TestSupport.waitFor(() -> "第二章 野球场".equals(reader.mViewBinding.briefText.getText().toString())));
        // Buying marks chapter id 3002 paid and caches the chapter as 3/2.txt.
        assertEquals(1, (int) RealmHelper.queryEqualLong(ChapterData.class, "chapterId", 3002L).get(0).getIsPaid());
        assertTrue(new File(cache.getRoot(), "3/2.txt").exists());
    }

    /**
     * Unlike PurchaseTest.buyDialog, this one does not wait for the price, so callers wait on
     * tvMoney themselves.
     */
    private static BuyDialog buyDialog(ReadActivity reader) {
        return Accounts.shown(reader, BuyDialog.class);
    }

    @Test
    public void closingAndReopeningResumesAtTheSameChapter() {
        ActivityController<ReadActivity> first = Robolectric.buildActivity(ReadActivity.class, readIntent(1)).setup();
        ReadActivity reader = first.get();
        assertTrue(TestSupport.waitFor(() -> reader.mViewBinding.catalogList.getCount() == 3));
        // Jumps to chapter 3 before closing.
        reader.mViewBinding.catalogList.performItemClick(null, 2, 2);
        reader.mViewBinding.backButton.performClick();
        assertTrue(reader.isFinishing());
        // Closing through the controller ends the first reader before a second one opens.
        first.pause().stop().destroy();

        // The same intent carries no chapter, yet the new reader must open at chapter 3.
        open(readIntent(1), "第三章 灯一直亮着");
    }
}
