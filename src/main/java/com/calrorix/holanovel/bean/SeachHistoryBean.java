/*
 * Stores one search-history entry as a Realm object: an int id, the search text and a long time.
 * The public getters and setters read and write through the realmGet$ and realmSet$ methods of the
 * proxy interface rather than the fields. As a result, a managed Realm proxy subclass that
 * overrides those methods reads and writes the database instead of these fields.
 */
package com.calrorix.holanovel.bean;

import io.realm.RealmObject;
import io.realm.com_calrorix_holanovel_bean_SeachHistoryBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SeachHistoryBean extends RealmObject implements com_calrorix_holanovel_bean_SeachHistoryBeanRealmProxyInterface {
    private int id;
    private String historyStr;
    private long time;

    public SeachHistoryBean() {
        // Managed proxies get their Realm context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getHistoryStr() {
        return realmGet$historyStr();
    }

    public int getId() {
        return realmGet$id();
    }

    public long getTime() {
        return realmGet$time();
    }

    public void setHistoryStr(String historyStr) {
        realmSet$historyStr(historyStr);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    /**
     * Unmanaged instances use these field-backed bodies. A Realm proxy subclass replaces them with
     * database access.
     */
    @Override
    public String realmGet$historyStr() {
        return historyStr;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$historyStr(String historyStr) {
        this.historyStr = historyStr;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }
}
