package io.realm;

/**
 * Stand-in for Realm's model interface (named u where the app calls it): what the store keeps.
 */
public interface u {
}
