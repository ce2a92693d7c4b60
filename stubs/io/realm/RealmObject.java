package io.realm;

/**
 * Stand-in for Realm's RealmObject: the base class of the stored beans.
 */
public abstract class RealmObject implements u {
}
