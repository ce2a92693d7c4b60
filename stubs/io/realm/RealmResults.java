/*
 * Stand-in for Realm's RealmResults: the stored objects a query found.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public void deleteAllFromRealm() {
        // Realm throws outside a write transaction; this stub removes at once.
        realm.remove(clazz, objects);
        objects.clear();
    }
}
