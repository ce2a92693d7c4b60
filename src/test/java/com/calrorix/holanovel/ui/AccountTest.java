/*
 * Drives the account screens against a fresh local book server, checking the labels of the "me"
 * tab, logout from Settings and the reading history. Server-side data, such as a top-up or books
 * read, is made first through direct HTTP calls with a token from a separate sign-in. The app then
 * signs in as the same WeChat user and sees that data. Results that arrive from background
 * requests are awaited by running the main looper, not read at once.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.Session;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.dialog.PromptDialog;
import com.calrorix.holanovel.ui.main.MainActivity;
import com.calrorix.holanovel.ui.main.fragment.BookMyFragment;
import com.calrorix.holanovel.util.ShareLoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.sharesdk.tencent.qq.QQ;

import server.BookServer;

/** Signing in and out from the "me" tab and Settings, and the reading history. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private BookServer server;

    @Before
    public void setUp() {
        // A new server per test, so top-ups and history never carry over between tests.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in as a user would from the "me" tab: the login screen's WeChat row. */
    private static void loginOnLoginScreen(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.mViewBinding.wechatLayout.performClick();
        // The login screen finishes once sign-in is done, which makes finishing the signal to wait
        // for.
        assertTrue(TestSupport.waitFor(login::isFinishing));
    }

    @Test
    public void meTabShowsSignedOutThenTheSignedInUserAndLogsOut() {
        String token = Accounts.wechatToken(server);
        // Tops up 6 and confirms the payment; once signed in, the tab shows this as a balance of
        // 600.
        String trade = Accounts.call(server, "pay/topUp?amount=6", token, "{}").getAsJsonObject("data").get("outTradeNo").getAsString();
        Accounts.call(server, "pay/notify?outTradeNo=" + trade, null, "{}");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Item 3 is the "me" tab.
        main.mViewBinding.viewPager.setCurrentItem(3);
        BookMyFragment me = Accounts.find(main, BookMyFragment.class);
        // Lets the signed-out loads end before the labels are read, so a late answer cannot
        // overwrite them.
        TestSupport.settle();
        assertEquals("点击头像进行登录", me.mViewBinding.tvUserName.getText().toString());
        assertEquals("0", me.mViewBinding.tvCount.getText().toString());

        me.mViewBinding.ivAvatar.performClick();
        // A signed-out avatar tap opens the login screen; its intent is reused so sign-in starts
        // as the tab started it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        loginOnLoginScreen(next);
        // The main screen is paused and resumed before the wait for the new balance.
        controller.pause().resume();
        assertTrue(TestSupport.waitFor(() -> "600".equals(me.mViewBinding.tvCount.getText().toString())));
        assertEquals("微信用户", me.mViewBinding.tvUserName.getText().toString());
        assertEquals("累积阅读：0分钟", me.mViewBinding.tvReadTime.getText().toString());

        me.mViewBinding.ivAvatar.performClick();
        // A signed-in avatar tap asks to confirm logout instead of opening the login screen.
        PromptDialog prompt = Accounts.shown(main, PromptDialog.class);
        assertEquals("当前已登录，确认退出", prompt.mViewBinding.tvTitle.getText().toString());
        prompt.mViewBinding.btnYes.performClick();
        assertFalse(Session.UserManager.isLoggedIn());
        // The name resets at once, while the count resets only after a background load, hence the
        // settle.
        assertEquals("点击头像进行登录", me.mViewBinding.tvUserName.getText().toString());
        TestSupport.settle();
        assertEquals("0", me.mViewBinding.tvCount.getText().toString());
    }

    @Test
    public void settingsLogsOutASignedInUserOnly() {
        loginOnLoginScreen(new Intent());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView exit = settings.mViewBinding.exitText;
        // A signed-in user gets the colored exit button; after logout the button is white and
        // tapping it keeps the screen open.
        assertEquals(settings.getResources().getColor(R.color.color_feb800), ((ColorDrawable) exit.getBackground()).getColor());
        settings.findViewById(R.id.exitLogon).performClick();
        assertFalse(Session.UserManager.isLoggedIn());
        assertNull(Session.TokenStore.getToken());
        assertTrue(settings.isFinishing());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(settings.getResources().getColor(R.color.white), ((ColorDrawable) again.mViewBinding.exitText.getBackground()).getColor());
        again.findViewById(R.id.exitLogon).performClick();
        assertFalse(again.isFinishing());
    }

    @Test
    public void readingHistoryAsksToLogInThenListsTheBooksReadNewestFirst() throws Exception {
        String token = Accounts.wechatToken(server);
        // Opening the details of books 3 and then 7 as that user records both, so book 7, read
        // last, is expected first.
        Accounts.call(server, "book/detail?bookId=3", token, null);
        Accounts.call(server, "book/detail?bookId=7", token, null);

        BrowseRecordsActivity records = Robolectric.buildActivity(BrowseRecordsActivity.class).setup().get();
        // Opened signed out, the history shows a login dialog and an empty list.
        assertTrue(TestSupport.waitFor(() -> records.loginDialog != null && records.loginDialog.isAdded()));
        assertEquals("浏览记录需登录", records.loginDialog.mViewBinding.tvTitle.getText().toString());
        assertTrue(records.adapter.getData().isEmpty());
        Accounts.loginWithWechat(records);
        assertTrue(TestSupport.waitFor(() -> records.adapter.getData().size() == 2));
        @SuppressWarnings("unchecked")
        List<Book> books = (List<Book>) (List<?>) records.adapter.getData();
        assertEquals("剑出青山", books.get(0).getBookName());
        assertEquals("逆风少年", books.get(1).getBookName());

        // signed in as someone who has read nothing, a pull shows an empty history
        new ShareLoginHelper().login(QQ.NAME, success -> { });
        // Waits for the new user to be current before the pull, so the pull asks for that user's
        // history.
        assertTrue(TestSupport.waitFor(() -> "QQ用户".equals(Session.UserManager.currentUser.getNickname())));
        StoreTest.pull(records.mViewBinding.srlSearchResult);
        assertTrue(TestSupport.waitFor(() -> records.adapter.getData().isEmpty()));
    }
}
