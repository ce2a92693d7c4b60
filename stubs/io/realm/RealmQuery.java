/*
 * Stand-in for Realm's RealmQuery: field equality, as n.a(Class) (where) starts it.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends u> {

    private final n realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(n realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * equalTo
     */
    public RealmQuery<E> a(String fieldName, String value) {
        return equalTo(fieldName, value);
    }

    /**
     * equalTo
     */
    public RealmQuery<E> a(String fieldName, Integer value) {
        return equalTo(fieldName, value);
    }

    /**
     * equalTo
     */
    public RealmQuery<E> a(String fieldName, Long value) {
        return equalTo(fieldName, value);
    }

    /**
     * findAll
     */
    public z<E> a() {
        return new z<>(realm, clazz, realm.findEqual(clazz, fields, values));
    }

    private RealmQuery<E> equalTo(String fieldName, Object value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }
}
