/*
 * Holds a list of consumption records as rows, each row a ConsumeItem describing one trade; a
 * ConsumeItem can in turn list per-chapter entries as ChapterConsumptionMessage objects. All three
 * classes only store values through getters and setters. No totals are computed, and nothing
 * cross-checks a trade against its chapters. Both nested classes are non-static inner classes, so
 * by the language rules an instance needs an enclosing Consume.
 */
package com.calrorix.holanovel.bean;

import com.calrorix.holanovel.base.BaseBean;

import java.util.List;

public class Consume extends BaseBean {

    /**
     * Null until set, so callers that iterate rows must check for null first.
     */
    private List<ConsumeItem> rows;

    public List<ConsumeItem> getRows() {
        return rows;
    }

    public void setRows(List<ConsumeItem> rows) {
        this.rows = rows;
    }

    public class ConsumeItem {
        /**
         * clatterBalance is an int while clatterAmount is a long, so a balance is capped at
         * 2,147,483,647 and an amount is not.
         */
        private int clatterBalance;
        private long tradeTime;
        private String bookName;
        private int partInActivity;
        private String tradeNo;
        private int chapterCount;
        /**
         * This is a String here but a long in ChapterConsumptionMessage, so comparing a trade's
         * chapterOrder with a chapter entry's needs a conversion first.
         */
        private String chapterOrder;
        private long clatterAmount;
        private long chapterId;
        /**
         * May be null or empty regardless of chapterCount; nothing here keeps the two in step.
         */
        private List<ChapterConsumptionMessage> tradeChapterList;

        public String getBookName() {
            return bookName;
        }

        public int getChapterCount() {
            return chapterCount;
        }

        public long getChapterId() {
            return chapterId;
        }

        public String getChapterOrder() {
            return chapterOrder;
        }

        public long getClatterAmount() {
            return clatterAmount;
        }

        public int getClatterBalance() {
            return clatterBalance;
        }

        public int getPartInActivity() {
            return partInActivity;
        }

        public List<ChapterConsumptionMessage> getTradeChapterList() {
            return tradeChapterList;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public long getTradeTime() {
            return tradeTime;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setChapterCount(int chapterCount) {
            this.chapterCount = chapterCount;
        }

        public void setChapterId(long chapterId) {
            this.chapterId = chapterId;
        }

        public void setChapterOrder(String chapterOrder) {
            this.chapterOrder = chapterOrder;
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

        public void setTradeChapterList(List<ChapterConsumptionMessage> tradeChapterList) {
            this.tradeChapterList = tradeChapterList;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public void setTradeTime(long tradeTime) {
            this.tradeTime = tradeTime;
        }
    }

    public class ChapterConsumptionMessage {
        /**
         * All three values are primitive longs, so a missing value reads as 0.
         */
        private long chapterOrder;
        private long chapterId;
        private long clatterAmount;

        public long getChapterId() {
            return chapterId;
        }

        public long getChapterOrder() {
            return chapterOrder;
        }

        public long getClatterAmount() {
            return clatterAmount;
        }

        public void setChapterId(long chapterId) {
            this.chapterId = chapterId;
        }

        public void setChapterOrder(long chapterOrder) {
            this.chapterOrder = chapterOrder;
        }

        public void setClatterAmount(long clatterAmount) {
            this.clatterAmount = clatterAmount;
        }
    }

}
