package com.calrorix.holanovel.bean;

import com.calrorix.holanovel.base.BaseBean;

import java.util.List;

/**
 * One page of books with the total count of matching books and of pages.
 */
public class ResponsesBookBean extends BaseBean {

    private List<Book> rows;
    private long total;
    private long totalPage;

    public List<Book> getRows() {
        return rows;
    }

    public long getTotal() {
        return total;
    }

    public long getTotalPage() {
        return totalPage;
    }
}
