package com.calrorix.holanovel.bean;

/**
 * Download progress in percent, posted on RxBus while a file downloads.
 */
public class ProBean {

    private int pro;

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }
}
