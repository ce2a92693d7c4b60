package com.calrorix.holanovel.bean;

import java.util.List;

/**
 * The ids of the books to take off the shelf.
 */
public class RequestDeleteBooks {

    private List<String> bookIds;

    public void setBookIds(List<String> bookIds) {
        this.bookIds = bookIds;
    }
}
