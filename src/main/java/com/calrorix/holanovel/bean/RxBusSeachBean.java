/*
 * Wraps a single search string in an object with one getter and one setter.
 */
package com.calrorix.holanovel.bean;

public class RxBusSeachBean {


    private String seachStr;

    public String getSeachStr() {
        return seachStr;
    }

    public void setSeachStr(String seachStr) {
        this.seachStr = seachStr;
    }

}
