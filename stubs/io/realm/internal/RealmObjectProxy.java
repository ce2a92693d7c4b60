/*
 * Stand-in for Realm's RealmObjectProxy. The stand-in makes no proxies, so nothing implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
