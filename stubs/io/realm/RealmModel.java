/*
 * Stand-in for Realm's RealmModel: what the store keeps.
 */
package io.realm;

public interface RealmModel {
}
