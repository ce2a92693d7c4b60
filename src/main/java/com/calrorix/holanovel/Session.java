package com.calrorix.holanovel;

import com.calrorix.holanovel.bean.OtherSignBean;
import com.calrorix.holanovel.util.RealmHelper;

import java.util.List;

/**
 * The signed-in user and the token that goes with the server requests.
 */
public class Session {

    /**
     * Page size of the paged history lists.
     */
    public static final long PAGE_SIZE = 10L;

    public static class UserManager {

        /**
         * The stored user, or null when signed out.
         */
        public static OtherSignBean currentUser;

        public static boolean isLoggedIn() {
            return currentUser != null;
        }

        /**
         * Reads the user saved after login back from the local database, with its token.
         */
        public static void loadUser() {
            List<OtherSignBean> users = RealmHelper.queryAll(OtherSignBean.class);
            currentUser = users.isEmpty() ? null : users.get(0);
            TokenStore.token = currentUser == null ? null : currentUser.getToken();
        }

        public static void logout() {
            RealmHelper.deleteAll(OtherSignBean.class);
            currentUser = null;
            TokenStore.token = null;
        }
    }

    public static class TokenStore {

        /**
         * Set from the login response by the server client, and from the stored user by loadUser.
         */
        public static String token;

        public static String getToken() {
            return token;
        }
    }
}
