package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Realm's RealmQuery (returned by Realm.where(Class)). */
public class RealmQuery<E extends RealmObject> {

    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        List<E> matches = new ArrayList<>();
        for (E row : rows) {
            Object v = Realm.fieldValue(row, field);
            if (value == null ? v == null : value.equals(v)) {
                matches.add(row);
            }
        }
        // Filtering builds a new query here and leaves this one whole; Realm's equalTo narrows
        // this same query and returns it.
        return new RealmQuery<>(matches);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }
}
