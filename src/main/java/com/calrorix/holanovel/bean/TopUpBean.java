/*
 * Represents a selectable top-up choice with two int money values. isSelect starts false and only
 * changes through setSelect(), so every new item begins unselected.
 */
package com.calrorix.holanovel.bean;

public class TopUpBean {
    private boolean isSelect = false;
    private int money;
    private int userMoney;

    public int getMoney() {
        return money;
    }

    public int getUserMoney() {
        return userMoney;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUserMoney(int userMoney) {
        this.userMoney = userMoney;
    }
}
