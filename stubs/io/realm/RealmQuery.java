/*
 * Stand-in for Realm's RealmQuery: field equality, as Realm.where(Class) starts it.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalToValue(fieldName, value);
    }

    public RealmResults<E> findAll() {
        // Unlike Realm, which rejects an unknown field name at equalTo, an unknown field throws
        // only here.
        return new RealmResults<>(realm, clazz, realm.findEqual(clazz, fields, values));
    }

    private RealmQuery<E> equalToValue(String fieldName, Object value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }
}
