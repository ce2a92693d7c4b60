/*
 * Holds one chapter of a book as a Realm object: id, link, title, task name, an unreadable flag,
 * the owning book id, start and end positions with separate start and end offsets, and an index.
 * Public getters and setters go through the realmGet$ and realmSet$ accessor pairs rather than the
 * fields, so a Realm proxy subclass overriding those accessors can serve a managed object from the
 * database while an unmanaged instance just uses the plain fields.
 */
package com.calrorix.holanovel.ireader.model;

import io.realm.com_calrorix_holanovel_ireader_model_BookChapterBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class BookChapterBean extends RealmObject implements com_calrorix_holanovel_ireader_model_BookChapterBeanRealmProxyInterface {
    private String id;
    private String link;
    private String title;
    private String taskName;
    private boolean unreadable;
    private String bookId;
    /**
     * start and end can be changed through setStart and setEnd; startOffset and endOffset have no
     * public setters and keep the values the full constructor copied from start and end.
     */
    private long start;
    private long end;
    private long startOffset;
    private long endOffset;
    /**
     * Stays -1 after the no-arg constructor; only the full constructor or realmSet$index gives it
     * another value.
     */
    private int index;

    public BookChapterBean() {
        // Realm proxies need their object context injected before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Default index for a chapter built without arguments.
        realmSet$index(-1);
    }

    /**
     * Builds a chapter whose offsets equal its bounds: with start 100 and end 250, startOffset
     * becomes 100 and endOffset 250. The index first takes -1 like the no-arg constructor, then
     * the given value.
     */
    public BookChapterBean(String id, String link, String title, String taskName, boolean unreadable, String bookId, long start, long end, int index) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$index(-1);
        realmSet$id(id);
        realmSet$link(link);
        realmSet$title(title);
        realmSet$taskName(taskName);
        realmSet$unreadable(unreadable);
        realmSet$bookId(bookId);
        realmSet$start(start);
        realmSet$end(end);
        // Offsets begin as copies of start and end; later setStart or setEnd calls leave them
        // unchanged.
        realmSet$startOffset(start);
        realmSet$endOffset(end);
        realmSet$index(index);
    }

    public int getIndex() {
        return realmGet$index();
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    public void setStart(long start) {
        realmSet$start(start);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setUnreadable(boolean unreadable) {
        realmSet$unreadable(unreadable);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setEnd(long end) {
        realmSet$end(end);
    }

    public void setBookId(String bookId) {
        realmSet$bookId(bookId);
    }

    public String getLink() {
        return realmGet$link();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getBookId() {
        return realmGet$bookId();
    }

    public long getStart() {
        return realmGet$start();
    }

    public long getEnd() {
        return realmGet$end();
    }

    public long getStartOffset() {
        return realmGet$startOffset();
    }

    public long getEndOffset() {
        return realmGet$endOffset();
    }

    @Override
    public void realmSet$unreadable(boolean unreadable) {
        this.unreadable = unreadable;
    }

    @Override
    public void realmSet$startOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    @Override
    public void realmSet$endOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$start(long start) {
        this.start = start;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public void realmSet$end(long end) {
        this.end = end;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$taskName(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public void realmSet$bookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$taskName() {
        return taskName;
    }

    @Override
    public boolean realmGet$unreadable() {
        return unreadable;
    }

    @Override
    public long realmGet$startOffset() {
        return startOffset;
    }

    @Override
    public long realmGet$endOffset() {
        return endOffset;
    }

    @Override
    public String realmGet$bookId() {
        return bookId;
    }

    @Override
    public long realmGet$start() {
        return start;
    }

    @Override
    public long realmGet$end() {
        return end;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    /**
     * Lists every field except startOffset, endOffset and index.
     */
    @Override
    public String toString() {
        return "BookChapterBean{" +
                "id='" + realmGet$id() + '\'' +
                ", link='" + realmGet$link() + '\'' +
                ", title='" + realmGet$title() + '\'' +
                ", taskName='" + realmGet$taskName() + '\'' +
                ", unreadble=" + realmGet$unreadable() +
                ", bookId='" + realmGet$bookId() + '\'' +
                ", start=" + realmGet$start() +
                ", end=" + realmGet$end() +
                '}';
    }
}
