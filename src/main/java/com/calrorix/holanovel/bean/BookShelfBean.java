/*
 * Pairs one Book with an int nowType value; both are set and read directly with no checks.
 */
package com.calrorix.holanovel.bean;

public class BookShelfBean {
    private Book book;
    private int nowType;

    public Book getBook() {
        return book;
    }

    public int getNowType() {
        return nowType;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public void setNowType(int nowType) {
        this.nowType = nowType;
    }
}
