package com.calrorix.holanovel.ireader.model;

import io.realm.ak;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class BookChapterBean extends RealmObject implements ak {
    private String id;
    private String link;
    private String title;
    private String taskName;
    private boolean unreadable;
    private String bookId;
    private long start;
    private long end;
    private long startOffset;
    private long endOffset;
    private int index;

    public BookChapterBean() {
        // Realm proxies need their object context injected before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).e_();
        }
        a(-1);
    }

    public BookChapterBean(String id, String link, String title, String taskName, boolean unreadable, String bookId, long start, long end, int index) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).e_();
        }
        a(-1);
        d(id);
        e(link);
        f(title);
        g(taskName);
        b(unreadable);
        h(bookId);
        e(start);
        f(end);
        c(start);
        d(end);
        a(index);
    }

    public int getIndex() {
        return s();
    }

    @Override
    public void a(int index) {
        this.index = index;
    }

    public void setStart(long start) {
        e(start);
    }

    public void setTitle(String title) {
        f(title);
    }

    public void setUnreadable(boolean unreadable) {
        b(unreadable);
    }

    public String getTitle() {
        return k();
    }

    public void setEnd(long end) {
        f(end);
    }

    public void setBookId(String bookId) {
        h(bookId);
    }

    public String getLink() {
        return j();
    }

    public void setId(String id) {
        d(id);
    }

    public String getBookId() {
        return p();
    }

    public long getStart() {
        return q();
    }

    public long getEnd() {
        return r();
    }

    public long getStartOffset() {
        return n();
    }

    public long getEndOffset() {
        return o();
    }

    @Override
    public void b(boolean unreadable) {
        this.unreadable = unreadable;
    }

    @Override
    public void c(long startOffset) {
        this.startOffset = startOffset;
    }

    @Override
    public void d(long endOffset) {
        this.endOffset = endOffset;
    }

    @Override
    public void d(String id) {
        this.id = id;
    }

    @Override
    public void e(long start) {
        this.start = start;
    }

    @Override
    public void e(String link) {
        this.link = link;
    }

    @Override
    public void f(long end) {
        this.end = end;
    }

    @Override
    public void f(String title) {
        this.title = title;
    }

    @Override
    public void g(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public void h(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public String i() {
        return id;
    }

    @Override
    public String j() {
        return link;
    }

    @Override
    public String k() {
        return title;
    }

    @Override
    public String l() {
        return taskName;
    }

    @Override
    public boolean m() {
        return unreadable;
    }

    @Override
    public long n() {
        return startOffset;
    }

    @Override
    public long o() {
        return endOffset;
    }

    @Override
    public String p() {
        return bookId;
    }

    @Override
    public long q() {
        return start;
    }

    @Override
    public long r() {
        return end;
    }

    @Override
    public int s() {
        return index;
    }

    @Override
    public String toString() {
        return "BookChapterBean{" +
                "id='" + i() + '\'' +
                ", link='" + j() + '\'' +
                ", title='" + k() + '\'' +
                ", taskName='" + l() + '\'' +
                ", unreadble=" + m() +
                ", bookId='" + p() + '\'' +
                ", start=" + q() +
                ", end=" + r() +
                '}';
    }
}
