/*
 * Holds a shelf's list of books plus one separately stored recently read Book. The two are set
 * independently, and nothing here ties the recent book to the list.
 */
package com.calrorix.holanovel.bean;

import java.util.List;

public class ResponsesMyShelfBean {

    private List<Book> bookList;
    private Book recentReadBook;

    public List<Book> getBookList() {
        return bookList;
    }

    public Book getRecentReadBook() {
        return recentReadBook;
    }

    public void setBookList(List<Book> bookList) {
        this.bookList = bookList;
    }

    public void setRecentReadBook(Book recentReadBook) {
        this.recentReadBook = recentReadBook;
    }
}
