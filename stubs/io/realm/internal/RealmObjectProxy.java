package io.realm.internal;

/**
 * Stand-in for Realm's RealmObjectProxy. The stand-in makes no proxies, so nothing implements it.
 */
public interface RealmObjectProxy {
    void e_();
}
