package com.calrorix.holanovel.ireader.model;

import io.realm.am;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class BookProgressBean extends RealmObject implements am {

    private String name;
    private int progress;
    private int total;

    public BookProgressBean() {
        // Realm proxies need their object context injected before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).e_();
        }
    }

    public int getProgress() {
        return d();
    }

    public void setProgress(int progress) {
        c(progress);
    }

    public void setName(String name) {
        b(name);
    }

    public int getTotal() {
        return e();
    }

    public void setTotal(int total) {
        d(total);
    }

    @Override
    public void b(String name) {
        this.name = name;
    }

    @Override
    public String c() {
        return name;
    }

    @Override
    public void c(int progress) {
        this.progress = progress;
    }

    @Override
    public int d() {
        return progress;
    }

    @Override
    public void d(int total) {
        this.total = total;
    }

    @Override
    public int e() {
        return total;
    }
}
