/*
 * Stand-in for Realm's generated accessor interface of the reading-progress bean.
 */
package io.realm;

public interface com_calrorix_holanovel_ireader_model_BookProgressBeanRealmProxyInterface {
    void realmSet$name(String name);

    String realmGet$name();

    void realmSet$progress(int progress);

    int realmGet$progress();

    void realmSet$total(int total);

    int realmGet$total();
}
