/*
 * Defines a Realm-stored chapter record keyed by chapterId. Realm persists every field except
 * content, and each getter and setter reads or writes a single field. The boxed Integer and Long
 * fields may hold null.
 */
package com.calrorix.holanovel.bean;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * 章节数据实体类
 */
public class ChapterData extends RealmObject {

    /**
     * Realm keeps at most one record per chapterId, so two objects with the same id describe the
     * same stored chapter.
     */
    @PrimaryKey
    private Long chapterId;//章节id

    private Integer bookId;//书籍id
    private String chapterName;//章节名
    private Integer chapterOrder;//章节序号
    /**
     * Realm ignores this field, so chapter text is never written to the database. A ChapterData
     * read back from Realm has content null until setContent is called on it.
     */
    @Ignore
    private String content;
    private Integer isCharge;//是否收费
    private Integer isPaid;//是否支付标记
    private Integer isReaded;//是否阅读标记

    /**
     * Realm needs this public no-argument constructor to create instances itself.
     */
    public ChapterData() {
    }

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public Long getChapterId() {
        return chapterId;
    }

    public void setChapterId(Long chapterId) {
        this.chapterId = chapterId;
    }

    public Integer getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(Integer chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(Integer isCharge) {
        this.isCharge = isCharge;
    }

    public Integer getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(Integer isPaid) {
        this.isPaid = isPaid;
    }

    public Integer getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(Integer isReaded) {
        this.isReaded = isReaded;
    }
}
