/*
 * Stand-in for Realm's generated accessor interface of the search-history bean.
 */
package io.realm;

public interface com_calrorix_holanovel_bean_SeachHistoryBeanRealmProxyInterface {
    String realmGet$historyStr();

    int realmGet$id();

    long realmGet$time();

    void realmSet$historyStr(String historyStr);

    void realmSet$id(int id);

    void realmSet$time(long time);
}
