/*
 * Holds one book's metadata and its chapter list, and links the two: when no list has been set,
 * reading the chapters falls back to a Realm query by the book's id. Setting chapters through
 * setBookChapters also stamps each chapter with this book's id, and that is what lets the later
 * query find them. Most other members just store and return a value. The class is Serializable, so
 * the chapter list's element type also matters whenever an instance is serialized.
 */
package com.calrorix.holanovel.bean;

import com.calrorix.holanovel.ireader.model.BookChapterBean;
import com.calrorix.holanovel.util.RealmHelper;

import java.io.Serializable;
import java.util.List;

public class Book implements Serializable {

    private String author;//作者
    private List<BookChapterBean> bookChapterList;//章节列表
    private long bookId;//书籍 id
    private String bookName;//书籍名称
    private int chaptersCount;
    private String cover;
    private String intro;
    private String lastChapter;
    private String lastRead;
    private Long lastReadChapterNo;
    private int latelyFollower;
    private double retentionRatio;
    private String tag;
    private String updated;
    private boolean hasCp;
    /**
     * Defaults to true, and isLocal to false, so a freshly built Book counts as updatable and
     * non-local until told otherwise.
     */
    private boolean isUpdate = true;
    private boolean isLocal = false;
    public String getAuthor() {
        return author;
    }

    /**
     * Returns the stored list when one was set. Otherwise it runs a fresh RealmHelper query for
     * chapters whose bookId equals this id as a string, for example "42" for bookId 42. The result
     * is not kept in the field, so each call repeats the query while the field stays null.
     */
    public List<BookChapterBean> getBookChapterList() {
        if(bookChapterList==null){
            return RealmHelper.queryEqualString(BookChapterBean.class,"bookId",bookId+"");
        }
        return bookChapterList;
    }

    public List<BookChapterBean> getBookChapters() {
        return getBookChapterList();
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public String getLastRead() {
        return lastRead;
    }

    public Long getLastReadChapterNo() {
        return lastReadChapterNo;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public double getRetentionRatio() {
        return retentionRatio;
    }

    public String getTag() {
        return tag;
    }

    public String getUpdated() {
        return updated;
    }

    public boolean isHasCp() {
        return hasCp;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookChapterList(List<BookChapterBean> bookChapterList) {
        this.bookChapterList = bookChapterList;
    }

    /**
     * Unlike setBookChapterList, this writes this book's id into every chapter, so setBookId must
     * run first or each chapter gets "0". A null list throws NullPointerException in the loop
     * after the field has already been set.
     */
    public void setBookChapters(List<BookChapterBean> bookChapters){
        this.bookChapterList = bookChapters;
        for(BookChapterBean bookChapterBean:bookChapterList){
            bookChapterBean.setBookId(getBookId()+"");
        }
    }
    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public void setLastReadChapterNo(Long lastReadChapterNo) {
        this.lastReadChapterNo = lastReadChapterNo;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
