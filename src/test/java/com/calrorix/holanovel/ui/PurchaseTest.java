/*
 * Tests buying charged chapters from the reader. Opening ReadActivity on a charged chapter brings
 * up BuyDialog, whose balance, price and buy or top-up button follow the signed-in user's beans.
 * Tests that need beans first pay a top-up order through TopUpTest helpers. They then buy and
 * check that the reader moves to the chapter, that Realm marks the chapters paid, and that the
 * balance and consumption screens show the charge. setUp starts the server and signs in; tearDown
 * clears the static PayTask.paid so one test's payment state does not reach the next.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.bean.ChapterData;
import com.calrorix.holanovel.dialog.BuyDialog;
import com.calrorix.holanovel.ireader.ui.activity.ReadActivity;
import com.calrorix.holanovel.util.RealmHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BookServer;

import java.util.ArrayList;
import java.util.List;

/** Buying charged chapters in BuyDialog from the reader, and the consumption history with its details. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private BookServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Every test here runs signed in, so the reader shows BuyDialog straight away instead of
        // first asking to sign in.
        Accounts.signIn();
    }

    @After
    public void tearDown() {
        PayTask.paid = false;
        server.stop();
    }

    /** Opens the reader on chapter 2 of book 3 (charged, 20 beans a chapter, chapters 2 to 4). */
    private static ReadActivity reader() {
        // The book goes in as a JSON string, and the chapter order as a long.
        Intent intent = new Intent().putExtra("extra_coll_book", "{\"bookId\":3,\"bookName\":\"逆风少年\"}")
                .putExtra("now_chapter_order", 2L);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    private static BuyDialog buyDialog(ReadActivity reader) {
        // Waits until a BuyDialog is attached and its binding exists, since the binding is null
        // before the fragment's view is made.
        assertTrue(TestSupport.waitFor(() -> reader.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BuyDialog && ((BuyDialog) f).mViewBinding != null)));
        BuyDialog dialog = (BuyDialog) reader.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BuyDialog).findFirst().get();
        // A non-empty price means the dialog has finished loading what it shows.
        assertTrue(TestSupport.waitFor(() -> dialog.mViewBinding.tvMoney.getText().length() > 0));
        return dialog;
    }

    private static boolean paidLocally(long chapterId) {
        // get(0) throws if the chapter was never stored; a null isPaid counts as unpaid.
        Integer paid = RealmHelper.queryEqualLong(ChapterData.class, "chapterId", chapterId).get(0).getIsPaid();
        return paid != null && paid == 1;
    }

    @Test
    public void boughtChaptersLowerTheBalanceAndArePaidLocally() {
        // Top-up order "1" leaves a balance of 100, as the next assertions show.
        TopUpTest.pay(TopUpTest.order("1"));
        ReadActivity reader = reader();
        BuyDialog dialog = buyDialog(reader);
        assertEquals("100哗啦豆", dialog.mViewBinding.tvBalance.getText().toString());
        // One chapter is selected by default at 20 beans; option row 1 selects three chapters for
        // 60.
        assertEquals("20 哗啦豆", dialog.mViewBinding.tvMoney.getText().toString());
        TopUpTest.clickRow(dialog.mViewBinding.rvList, 1);
        assertEquals("60 哗啦豆", dialog.mViewBinding.tvMoney.getText().toString());
        // 100 covers 60, so buy shows and top-up hides.
        assertEquals(View.VISIBLE, dialog.mViewBinding.btnBuy.getVisibility());
        assertEquals(View.GONE, dialog.mViewBinding.btnTopUp.getVisibility());

        dialog.mViewBinding.btnBuy.performClick();
        assertTrue(TestSupport.waitFor(() -> "第二章 野球场".equals(reader.mViewBinding.briefText.getText().toString())));
        // Chapter ids 3002 to 3004 are chapters 2 to 4 of book 3, all bought in one purchase.
        assertTrue(paidLocally(3002) && paidLocally(3003) && paidLocally(3004));
        MyPropertyActivity balance = Robolectric.setupActivity(MyPropertyActivity.class);
        // 100 − 60 = 40 left on the property screen.
        assertTrue(TestSupport.waitFor(() -> "40".equals(balance.mViewBinding.moneyText.getText().toString())));
    }

    @Test
    public void shortBalanceOffersTopUpInsteadOfBuy() {
        ReadActivity reader = reader();
        BuyDialog dialog = buyDialog(reader);
        // Without a top-up the balance is 0 and cannot cover 20, so only top-up shows.
        assertEquals("0哗啦豆", dialog.mViewBinding.tvBalance.getText().toString());
        assertEquals(View.GONE, dialog.mViewBinding.btnBuy.getVisibility());
        assertEquals(View.VISIBLE, dialog.mViewBinding.btnTopUp.getVisibility());
        dialog.mViewBinding.btnTopUp.performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(TopUpActivity.class.getName(), next.getComponent().getClassName());
        // Nothing was bought, so chapter 2 stays unpaid locally.
        assertFalse(paidLocally(3002));
    }

    @Test
    public void purchaseIsListedWithItsChapters() {
        TopUpTest.pay(TopUpTest.order("1"));
        ReadActivity reader = reader();
        // Buys the default single chapter at 20 beans.
        buyDialog(reader).mViewBinding.btnBuy.performClick();
        assertTrue(TestSupport.waitFor(() -> reader.mViewBinding.briefText.getText().length() > 0));

        ConsumptionActivity history = Robolectric.setupActivity(ConsumptionActivity.class);
        TopUpTest.clickRow(history.mViewBinding.recyclerView, 0);
        // The history row names the book and a count of 1 chapter.
        assertEquals("逆风少年   共1章", TopUpTest.text(history.mViewBinding.recyclerView.getChildAt(0), R.id.tv_title));
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(ConsumptionHistoryMessageActivity.class.getName(), next.getComponent().getClassName());

        ConsumptionHistoryMessageActivity detail = Robolectric.buildActivity(ConsumptionHistoryMessageActivity.class, next).setup().get();
        // The charge shows as −20, and the balance after it as 100 − 20 = 80.
        assertTrue(TestSupport.waitFor(() -> "-20".equals(detail.mViewBinding.moneyText.getText().toString())));
        assertEquals("80哗啦豆", detail.mViewBinding.balanceText.getText().toString());
        TopUpTest.clickRow(detail.mViewBinding.recyclerView, 0);
        View chapter = detail.mViewBinding.recyclerView.getChildAt(0);
        assertEquals("第2章", TopUpTest.text(chapter, R.id.tv_title));
    }

    /** The balance was spent elsewhere after the dialog opened: the server refuses, nothing is marked paid. */
    @Test
    public void buyIsRefusedWhenTheBalanceRanShortMeanwhile() {
        TopUpTest.pay(TopUpTest.order("1"));
        BuyDialog dialog = buyDialog(reader());
        TopUpTest.clickRow(dialog.mViewBinding.rvList, 1);
        // Spends through the API directly, outside the dialog, so the dialog still shows the
        // balance it read when it opened.
        List<List<Long>> spent = new ArrayList<>();
        ApiRepository.payForChapter("6002", "2").subscribe(spent::add);
        assertTrue(TestSupport.waitFor(() -> !spent.isEmpty()));

        dialog.mViewBinding.btnBuy.performClick();
        // The server refuses and a toast reports it; the dialog stays added and chapter 2 remains
        // unpaid.
        assertTrue(TestSupport.waitFor(() -> "余额不足1002".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isAdded());
        assertFalse(paidLocally(3002));
    }
}
