/*
 * Stand-in for Realm's generated accessor interface of the reading-progress bean.
 */
package io.realm;

public interface am {
    void b(String name);

    String c();

    void c(int progress);

    int d();

    void d(int total);

    int e();
}
