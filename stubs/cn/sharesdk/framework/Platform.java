/*
 * Stand-in for a ShareSDK sign-in platform (sign-in service, not rebuilt). The client counts as
 * installed, and showUser authorises with a local identity that is the same every time for a
 * platform; the listener hears the result on the main thread, after the call has returned, as it
 * would from the real service.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    /** Nickname of the local identity. */
    private final String localUserName;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authorized;

    protected Platform(String name, String localUserName) {
        this.name = name;
        this.localUserName = localUserName;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
        db.clear();
    }

    /**
     * Authorises with the local identity and reports its user info; account is ignored, as the
     * callers only ever ask for their own.
     */
    public void showUser(String account) {
        String userId = name.toLowerCase() + "-local-user";
        db.put(PlatformDb.USER_ID, userId);
        db.put(PlatformDb.USER_NAME, localUserName);
        db.put(PlatformDb.USER_ICON, "");
        db.put("unionid", userId);
        authorized = true;
        final HashMap<String, Object> res = new HashMap<>();
        res.put("nickname", localUserName);
        res.put("gender", "");
        res.put("province", "");
        res.put("city", "");
        final PlatformActionListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onComplete(this, ACTION_USER_INFOR, res));
        }
    }
}
