/*
 * Holds a list of top-up records. Each record has a clatter amount and balance, a partInActivity
 * value, a thirdPayAgent value, a total amount, a trade number and a trade time. The class only
 * stores and returns these values; the list is kept exactly as it was set.
 */
package com.calrorix.holanovel.bean;

import com.calrorix.holanovel.base.BaseBean;

import java.util.List;

public class TopUp extends BaseBean {


    private List<TopUpItem> rows;

    public List<TopUpItem> getRows() {
        return rows;
    }

    public void setRows(List<TopUpItem> rows) {
        this.rows = rows;
    }

    /**
     * A non-static inner class, so constructing one in code needs an enclosing TopUp. totalAmount
     * is a double, so sums of it can carry binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public class TopUpItem{
        /**
         * clatterAmount is a long but clatterBalance is an int, so copying an amount into a
         * balance needs a narrowing cast.
         */
        private long clatterAmount;
        private int clatterBalance;
        private int partInActivity;
        private long thirdPayAgent;
        private double totalAmount;
        private String tradeNo;
        private long tradeTime;

        public long getClatterAmount() {
            return clatterAmount;
        }

        public int getClatterBalance() {
            return clatterBalance;
        }

        public int getPartInActivity() {
            return partInActivity;
        }

        public long getThirdPayAgent() {
            return thirdPayAgent;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public long getTradeTime() {
            return tradeTime;
        }

        public void setClatterAmount(long clatterAmount) {
            this.clatterAmount = clatterAmount;
        }

        public void setClatterBalance(int clatterBalance) {
            this.clatterBalance = clatterBalance;
        }

        public void setPartInActivity(int partInActivity) {
            this.partInActivity = partInActivity;
        }

        public void setThirdPayAgent(long thirdPayAgent) {
            this.thirdPayAgent = thirdPayAgent;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public void setTradeTime(long tradeTime) {
            this.tradeTime = tradeTime;
        }
    }
}
