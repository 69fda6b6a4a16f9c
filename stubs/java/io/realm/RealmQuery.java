package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery (returned by Realm.a(Class)): a(field, value) = equalTo,
 * b() = findFirst, a() = findAll.
 */
public class RealmQuery<E extends RealmObject> {

    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> a(String field, String value) {
        List<E> matches = new ArrayList<>();
        for (E row : rows) {
            Object v = Realm.fieldValue(row, field);
            if (value == null ? v == null : value.equals(v)) {
                matches.add(row);
            }
        }
        return new RealmQuery<>(matches);
    }

    public E b() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public u<E> a() {
        return new u<>(rows);
    }
}
