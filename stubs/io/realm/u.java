/*
 * Stand-in for Realm's model interface (named u where the app calls it): what the store keeps.
 */
package io.realm;

public interface u {
}
