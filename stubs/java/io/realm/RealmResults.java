package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults: the rows a query found. sort(field) sorts ascending by that
 * field (nulls first).
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String field) {
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (x, y) -> {
            Comparable vx = (Comparable) Realm.fieldValue(x, field);
            Comparable vy = (Comparable) Realm.fieldValue(y, field);
            if (vx == null || vy == null) {
                return vx == null ? (vy == null ? 0 : -1) : 1;
            }
            return vx.compareTo(vy);
        });
        return new RealmResults<>(sorted);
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
