/*
 * Stand-in for Realm's RealmResults (named z where the app calls it): the stored objects a query
 * found.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class z<E extends u> extends AbstractList<E> {

    private final n realm;
    private final Class<E> clazz;
    private final List<E> objects;

    z(n realm, Class<E> clazz, List<E> objects) {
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

    /**
     * deleteAllFromRealm
     */
    public void a() {
        realm.remove(clazz, objects);
        objects.clear();
    }
}
