package com.calrorix.holanovel.base;

/**
 * Paging fields shared by requests and paged responses: the page asked for or returned, its size
 * and whether it is the last one.
 */
public class BaseBean {

    private long pageNo;
    private long pageSize;
    private boolean lastPage;

    public boolean isLastPage() {
        return lastPage;
    }

    public void setPageNo(long pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }
}
