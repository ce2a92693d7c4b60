/*
 * Stores a name with two integers, a progress value and a total, as a Realm object. Its getters
 * and setters go through the realmGet$ and realmSet$ accessors, so a Realm proxy subclass can
 * redirect them to a managed row.
 */
package com.calrorix.holanovel.ireader.model;

import io.realm.com_calrorix_holanovel_ireader_model_BookProgressBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class BookProgressBean extends RealmObject implements com_calrorix_holanovel_ireader_model_BookProgressBeanRealmProxyInterface {

    private String name;
    /**
     * Stored as given; nothing keeps progress within 0 and total.
     */
    private int progress;
    private int total;

    public BookProgressBean() {
        // Realm proxies need their object context injected before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getProgress() {
        return realmGet$progress();
    }

    public void setProgress(int progress) {
        realmSet$progress(progress);
    }

    /**
     * The name can be set here but is read back only through realmGet$name.
     */
    public void setName(String name) {
        realmSet$name(name);
    }

    public int getTotal() {
        return realmGet$total();
    }

    public void setTotal(int total) {
        realmSet$total(total);
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$progress(int progress) {
        this.progress = progress;
    }

    @Override
    public int realmGet$progress() {
        return progress;
    }

    @Override
    public void realmSet$total(int total) {
        this.total = total;
    }

    @Override
    public int realmGet$total() {
        return total;
    }
}
