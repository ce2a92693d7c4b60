/*
 * Stand-in for Realm's RealmObject: the base class of the stored beans.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
