/*
 * Covers the balance screen's links, the top-up flow and the top-up history, with a BookServer
 * started and a user signed in before each test. Payment goes through the PayTask class, whose
 * static paid flag decides the outcome; tests set it, and tearDown clears it so the next test
 * starts unpaid. The static order and pay helpers call ApiRepository directly to create and settle
 * orders without the screens. The retry test swaps RxJava's computation scheduler for a
 * TestScheduler so that waits advance only by hand.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.dialog.TopUpSeachDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BookServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The balance screen, top-up through the Alipay stand-in, and the top-up history with its details. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    private BookServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        Accounts.signIn();
    }

    @After
    public void tearDown() {
        PayTask.paid = false;
        server.stop();
    }

    /** Taps the row once the list's data holds it (the empty view shows at position 0 before that). */
    static void clickRow(RecyclerView list, int position) {
        // The test waits both for the data size and for a bound view holder, since data can arrive
        // before layout.
        assertTrue(TestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > position
                && list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidTopUpCreditsNothingAndAPaidOneRaisesTheBalance() {
        // The controller is kept so the balance screen can be paused and resumed later, which
        // makes it show the balance again.
        ActivityController<MyPropertyActivity> property = Robolectric.buildActivity(MyPropertyActivity.class).setup();
        MyPropertyActivity balance = property.get();
        balance.findViewById(R.id.ll_top_up_history).performClick();
        // Each link is checked by popping the intent its click started.
        assertEquals(TopUpHistoryActivity.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
        balance.findViewById(R.id.ll_consumption_history).performClick();
        assertEquals(ConsumptionActivity.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
        balance.findViewById(R.id.btn_top_up).performClick();
        Intent next = shadowOf(balance).getNextStartedActivity();
        assertEquals(TopUpActivity.class.getName(), next.getComponent().getClassName());

        TopUpActivity topUp = Robolectric.buildActivity(TopUpActivity.class, next).setup().get();
        // Tapping amount 1 twice leaves no amount chosen, shown as ￥ 0.0, so the payment is
        // refused with a toast.
        clickRow(topUp.mViewBinding.amountList, 1);
        clickRow(topUp.mViewBinding.amountList, 1);
        assertEquals("￥ 0.0", topUp.mViewBinding.topUpText.getText().toString());
        topUp.findViewById(R.id.payment).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        // Amount 0 is 1 yuan.
        clickRow(topUp.mViewBinding.amountList, 0);
        assertEquals("￥ 1", topUp.mViewBinding.topUpText.getText().toString());
        topUp.findViewById(R.id.payment).performClick();
        assertTrue(TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // A failed payment adds no fragment, so no result dialog opens.
        assertTrue(topUp.getSupportFragmentManager().getFragments().isEmpty());
        // Clearing the text first means the wait below can only pass on a freshly shown balance.
        balance.mViewBinding.moneyText.setText("");
        property.pause().resume();
        assertTrue(TestSupport.waitFor(() -> "0".equals(balance.mViewBinding.moneyText.getText().toString())));

        // With paid set, the same screen pays again. The check dialog is then the screen's only
        // fragment, read at index 0.
        PayTask.paid = true;
        topUp.findViewById(R.id.payment).performClick();
        assertTrue(TestSupport.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        TopUpSeachDialog dialog = (TopUpSeachDialog) topUp.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestSupport.waitFor(() -> dialog.mViewBinding.tvTitle.getText().toString().startsWith("充值成功")));
        property.pause().resume();
        // One yuan raises the balance from 0 to 100, that is 100 per yuan.
        assertTrue(TestSupport.waitFor(() -> "100".equals(balance.mViewBinding.moneyText.getText().toString())));
    }

    /** Makes a top-up order of the amount (yuan) through the app's client. */
    static Map<String, String> order(String amount) {
        List<Map<String, String>> order = new ArrayList<>();
        // Results are collected into a list because the call may deliver them asynchronously; the
        // wait then holds until the first one arrives.
        ApiRepository.topUpPrePaid(amount, "1").subscribe(order::add);
        assertTrue(TestSupport.waitFor(() -> !order.isEmpty()));
        return order.get(0);
    }

    /** Pays the order through the app's client, with the Alipay stand-in set to paid. */
    static String pay(Map<String, String> order) {
        // paid is on only around this one payment, so orders made anywhere else stay unpaid.
        PayTask.paid = true;
        List<Map<String, String>> result = new ArrayList<>();
        ApiRepository.payWithAlipay(order, null).subscribe(result::add);
        assertTrue(TestSupport.waitFor(() -> !result.isEmpty()));
        PayTask.paid = false;
        // The trade number is read from the order map, not from the payment result.
        return order.get("outTradeNo");
    }

    @Test
    public void paidTopUpIsListedAndItsTradeNumberCopies() {
        // Eleven paid orders: ten of 1 yuan, then one of 5 yuan, which is the newest.
        for (int i = 0; i < 10; i++) {
            pay(order("1"));
        }
        String tradeNo = pay(order("5"));
        TopUpHistoryActivity history = Robolectric.setupActivity(TopUpHistoryActivity.class);
        RecyclerView list = history.mViewBinding.recyclerView;
        // The history loads 10 per page, so the eleventh order only arrives after scrolling to
        // position 10 loads the second page.
        assertTrue(TestSupport.waitFor(() -> history.adapter.getData().size() == 10));
        list.scrollToPosition(10);
        assertTrue(TestSupport.waitFor(() -> history.adapter.getData().size() == 11));
        list.scrollToPosition(0);
        clickRow(list, 0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is the 5-yuan order, so the list runs newest first; 5.0 yuan shows as +500.
        assertEquals("支付宝充值:5.0元", text(row, R.id.tv_money));
        assertEquals("+500", text(row, R.id.tv_user_money));
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(TopUpHistoryMessageActivity.class.getName(), next.getComponent().getClassName());

        TopUpHistoryMessageActivity detail = Robolectric.buildActivity(TopUpHistoryMessageActivity.class, next).setup().get();
        assertTrue(TestSupport.waitFor(() -> tradeNo.equals(detail.mViewBinding.tradeNoText.getText().toString())));
        assertEquals("+500", detail.mViewBinding.moneyText.getText().toString());
        // The balance after this top-up is 1500: ten 1-yuan top-ups make 1000, plus 500.
        assertEquals("1500", detail.mViewBinding.balanceText.getText().toString());
        // Tapping tv_no copies the trade number to the clipboard.
        detail.findViewById(R.id.tv_no).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(tradeNo, clipboard.getText().toString());
    }

    /** An unpaid order: the check retries, then fails; asked again and paid meanwhile, a retry succeeds. */
    @Test
    public void topUpCheckRetriesThenFailsUntilTheOrderIsPaid() {
        // The handler makes every computation scheduler lookup return this TestScheduler, so the
        // check's timed retries run only when the test moves the clock. reset in finally restores
        // RxJava's defaults even if an assertion fails.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // The order is made but left unpaid.
            Map<String, String> order = order("1");
            TopUpActivity screen = Robolectric.setupActivity(TopUpActivity.class);
            TopUpSeachDialog dialog = new TopUpSeachDialog().setSearchText(order.get("outTradeNo"));
            dialog.show(screen);
            // Each poll advances the virtual clock by two seconds, letting the scheduled retries
            // run until the check gives up.
            assertTrue(TestSupport.waitFor(() -> {
                clock.advanceTimeBy(2, TimeUnit.SECONDS);
                return dialog.mViewBinding != null && dialog.mViewBinding.tvTitle.getText().toString().startsWith("充值失败");
            }));
            // The failed check shows the contact-service button.
            assertEquals(View.VISIBLE, dialog.mViewBinding.btnContactService.getVisibility());
            // The new check begins before the order is paid, so only one of its later retries can
            // see the payment.
            dialog.mViewBinding.btnSearch.performClick();
            TestSupport.settle();
            pay(order);
            assertTrue(TestSupport.waitFor(() -> {
                clock.advanceTimeBy(2, TimeUnit.SECONDS);
                return dialog.mViewBinding.tvTitle.getText().toString().startsWith("充值成功");
            }));
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
