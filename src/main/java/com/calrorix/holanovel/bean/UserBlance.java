/*
 * Holds only a user's clatter balance, as a long, with one getter and one setter.
 */
package com.calrorix.holanovel.bean;

public class UserBlance {

    private long clatterBalance;

    public long getClatterBalance() {
        return clatterBalance;
    }

    public void setClatterBalance(long clatterBalance) {
        this.clatterBalance = clatterBalance;
    }
}
