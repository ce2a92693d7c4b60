package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.base.BaseActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.BookServer;

/** Test steps the account tests share: a user's data made on the server, and the dialogs a screen shows. */
final class Accounts {

    private Accounts() {
    }

    /**
     * Signs in on the server as the WeChat user (the identity the sign-in stand-in authorises), as
     * from another device, and answers the token.
     */
    static String wechatToken(BookServer server) {
        return call(server, "user/login", null, "{\"userType\":1,\"openId\":\"wechat-local-user\"}")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** A request to the server; answers the envelope. */
    static JsonObject call(BookServer server, String path, String token, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
            connection.setRequestMethod(body == null ? "GET" : "POST");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(answer);
            }
            return JsonParser.parseString(answer.toString("UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog of the type that the activity shows now, after the looper has run a while. */
    static <D extends Fragment> D shown(AppCompatActivity activity, Class<D> type) {
        assertTrue(type.getSimpleName() + " shown", TestSupport.waitFor(() -> find(activity, type) != null));
        return find(activity, type);
    }

    static <D extends Fragment> D find(AppCompatActivity activity, Class<D> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isRemoving()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps WeChat in the login dialog that the activity shows, and waits for the dialog to close. */
    static void loginWithWechat(BaseActivity<?> activity) {
        assertTrue(TestSupport.waitFor(() -> activity.loginDialog != null && activity.loginDialog.isAdded()));
        View wechat = activity.loginDialog.mViewBinding.llWeChat;
        assertNotNull(wechat);
        wechat.performClick();
        assertTrue("login dialog closed", TestSupport.waitFor(() -> !activity.loginDialog.isAdded()));
    }

    /** Signs in with WeChat on the login screen, as the "me" tab's avatar opens it. */
    static void signIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.mViewBinding.wechatLayout.performClick();
        assertTrue(TestSupport.waitFor(login::isFinishing));
    }
}
