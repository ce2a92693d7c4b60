/*
 * Stand-in for Realm's generated accessor interface of the book chapter bean.
 */
package io.realm;

public interface ak {
    void a(int index);

    void b(boolean unreadable);

    void c(long startOffset);

    void d(long endOffset);

    void d(String id);

    void e(long start);

    void e(String link);

    void f(long end);

    void f(String title);

    void g(String taskName);

    void h(String bookId);

    String i();

    String j();

    String k();

    String l();

    boolean m();

    long n();

    long o();

    String p();

    long q();

    long r();

    int s();
}
