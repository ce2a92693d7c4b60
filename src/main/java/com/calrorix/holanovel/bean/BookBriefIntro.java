/*
 * Holds a short description of one book as plain Serializable data, with a getter and setter for
 * each field and no logic between them. Several fields are boxed types and can be null where the
 * primitives cannot.
 */
package com.calrorix.holanovel.bean;

import java.io.Serializable;

public class BookBriefIntro implements Serializable {
    /**
     * A boxed Long, so it may be null; unboxing it where a long is expected throws
     * NullPointerException.
     */
    private Long bookId;

    private String bookName;

    private String intro;

    private String cover;

    private String category;

    private String channelCategory;

    private String tag;

    private String subCategory;

    private String author;

    /**
     * These ints are primitives, so an unset chapterCount, isCharge or fullFlag reads as 0 and
     * cannot be told apart from a real 0.
     */
    private int chapterCount;

    private int isCharge;

    private int fullFlag;

    /**
     * A Boolean rather than a boolean, so it has three states: true, false, and null when the
     * value was never set. Using it directly in an if unboxes it and throws on null.
     */
    private Boolean inBookrack;

    /**
     * Kept as a String, so a word count is not parsed or summed here.
     */
    private String bookWords;

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChannelCategory() {
        return channelCategory;
    }

    public void setChannelCategory(String channelCategory) {
        this.channelCategory = channelCategory;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public void setFullFlag(int fullFlag) {
        this.fullFlag = fullFlag;
    }

    public Boolean getInBookrack() {
        return inBookrack;
    }

    public void setInBookrack(Boolean inBookrack) {
        this.inBookrack = inBookrack;
    }

    public String getBookWords() {
        return bookWords;
    }

    public void setBookWords(String bookWords) {
        this.bookWords = bookWords;
    }
}
