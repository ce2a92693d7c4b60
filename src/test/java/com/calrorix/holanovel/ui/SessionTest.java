/*
 * Tests of the sign-in rules against a local BookServer. The session lives in the static fields
 * Session.UserManager.currentUser and Session.TokenStore.token. restart clears both and runs the
 * Application's onCreate again, so whatever follows can only come from storage. outcome reduces a
 * repository call to "ok" or its error code, and login drives ShareLoginHelper until its callback
 * reports a result.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrorix.holanovel.Session;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseBean;
import com.calrorix.holanovel.bean.OtherSignBean;
import com.calrorix.holanovel.bean.RequestDeleteBooks;
import com.calrorix.holanovel.exception.ApiException;
import com.calrorix.holanovel.ui.main.MainActivity;
import com.calrorix.holanovel.util.RealmHelper;
import com.calrorix.holanovel.util.ShareLoginHelper;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.BookServer;

/** The rules the sign-in rests on: the token, the stored user, and a failed or declined login. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private BookServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the call ends with: "ok", or the server's error code. */
    private static String outcome(Observable<?> call) {
        AtomicReference<String> outcome = new AtomicReference<>();
        // Failures are read as ApiException codes, so a refused call yields a string such as
        // "401".
        call.subscribe(any -> outcome.set("ok"), e -> outcome.set(String.valueOf(((ApiException) e).getCode())));
        // Waits until either the success or the error handler has stored a value.
        assertTrue(TestSupport.waitFor(() -> outcome.get() != null));
        return outcome.get();
    }

    private static void login(String platform) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The callback receives a Boolean; each login here must report true.
        new ShareLoginHelper().login(platform, result::set);
        assertTrue(TestSupport.waitFor(() -> result.get() != null));
        assertTrue(result.get());
    }

    /** The app starting again: the user is read back from what was stored. */
    private static void restart() {
        Session.UserManager.currentUser = null;
        Session.TokenStore.token = null;
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void userCallsAreRefusedWithoutAValidToken() {
        // A fresh start has no token, and every user call checked here is answered with 401.
        assertNull(Session.TokenStore.getToken());
        assertEquals("401", outcome(ApiRepository.getMyBookrack()));
        assertEquals("401", outcome(ApiRepository.getUserInfo()));
        assertEquals("401", outcome(ApiRepository.getReadBooks(new BaseBean())));
        assertEquals("401", outcome(ApiRepository.addBookrack(2)));
        // A token that the server never issued is refused in the same way as no token.
        Session.TokenStore.token = "not-a-token";
        assertEquals("401", outcome(ApiRepository.removeBookrack(new RequestDeleteBooks())));
        assertEquals("401", outcome(ApiRepository.getMyBookrack()));
    }

    @Test
    public void sessionSurvivesRestartUntilLogoutAndTheLastLoginReplacesTheStoredUser() {
        login(Wechat.NAME);
        String wechatUser = Session.UserManager.currentUser.getUserId();
        String token = Session.TokenStore.getToken();
        assertNotNull(token);
        // After the restart the same user and token are read back, and a user call now succeeds.
        restart();
        assertTrue(Session.UserManager.isLoggedIn());
        assertEquals(wechatUser, Session.UserManager.currentUser.getUserId());
        assertEquals(token, Session.TokenStore.getToken());
        assertEquals("ok", outcome(ApiRepository.addBookrack(2)));

        // the same platform finds the same user; another one is another user, stored in its place
        login(Wechat.NAME);
        assertEquals(wechatUser, Session.UserManager.currentUser.getUserId());
        login(QQ.NAME);
        assertNotEquals(wechatUser, Session.UserManager.currentUser.getUserId());
        restart();
        // Logging in on a second platform replaces the stored sign-in record instead of adding
        // one: one row, holding the QQ user.
        assertEquals(1, RealmHelper.queryAll(OtherSignBean.class).size());
        assertEquals("QQ用户", Session.UserManager.currentUser.getNickname());

        // Logging out clears the token at once, and the restart below shows that it stays cleared.
        Session.UserManager.logout();
        assertNull(Session.TokenStore.getToken());
        assertEquals("401", outcome(ApiRepository.getMyBookrack()));
        restart();
        assertFalse(Session.UserManager.isLoggedIn());
        assertNull(Session.TokenStore.getToken());
    }

    @Test
    public void failedLoginKeepsTheUserSignedOutAndTheDialogOrScreenOpenUntilDeclined() {
        // Points the API at an address where no server answers, so every login attempt in this
        // test fails.
        ApiRepository.baseUrl = "http://127.0.0.1:1/";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 0 is expected to bring up the login dialog for a user who is not signed in.
        main.mViewBinding.viewPager.setCurrentItem(0);
        assertTrue(TestSupport.waitFor(() -> main.loginDialog != null && main.loginDialog.isAdded()));
        main.loginDialog.mViewBinding.llQq.performClick();
        assertTrue(TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败")));
        assertFalse(Session.UserManager.isLoggedIn());
        // A failed login leaves the dialog open; only cancel removes it.
        assertTrue(main.loginDialog.isAdded());
        main.loginDialog.mViewBinding.tvCancel.performClick();
        assertTrue(TestSupport.waitFor(() -> !main.loginDialog.isAdded()));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Reset so that the toast from the dialog's failure cannot satisfy the next wait.
        ShadowToast.reset();
        login.mViewBinding.wechatLayout.performClick();
        assertTrue(TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败")));
        // The login screen stays open after a failure and finishes only when the user skips.
        assertFalse(login.isFinishing());
        login.mViewBinding.skipText.performClick();
        assertTrue(login.isFinishing());
        assertFalse(Session.UserManager.isLoggedIn());
    }
}
