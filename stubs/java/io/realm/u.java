package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults (obfuscated name `u`): the rows a query found.
 * a(field) = sort ascending by that field (nulls first).
 */
public class u<E extends RealmObject> extends AbstractList<E> {

    private final List<E> rows;

    u(List<E> rows) {
        this.rows = rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public u<E> a(String field) {
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (x, y) -> {
            Comparable vx = (Comparable) Realm.fieldValue(x, field);
            Comparable vy = (Comparable) Realm.fieldValue(y, field);
            if (vx == null || vy == null) {
                return vx == null ? (vy == null ? 0 : -1) : 1;
            }
            return vx.compareTo(vy);
        });
        return new u<>(sorted);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
