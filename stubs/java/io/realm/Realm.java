package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm (instance side): an in-memory store for the default configuration.
 * b() = beginTransaction, c() = commitTransaction, a(E) = copyToRealm, a(Class) = where,
 * a(Iterable) = copyFromRealm. A closed instance refuses further use, as Realm does.
 */
public class Realm extends l {

    private static final ReentrantLock writeLock = new ReentrantLock();

    private final Map<Class<?>, List<RealmObject>> store;

    private boolean closed;

    private Realm(Map<Class<?>, List<RealmObject>> store) {
        this.store = store;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("No default configuration: call l.a(context) and l.c(config) first");
        }
        return new Realm(store(defaultConfiguration));
    }

    public void close() {
        closed = true;
    }

    public void b() {
        checkOpen();
        writeLock.lock();
    }

    public void c() {
        writeLock.unlock();
    }

    /** Stores the object itself; it becomes the stored row. */
    public <E extends RealmObject> E a(E object) {
        List<RealmObject> rows = rows(object.getClass());
        synchronized (rows) {
            rows.add(object);
        }
        object.owner = rows;
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> a(Class<E> clazz) {
        List<RealmObject> rows = rows(clazz);
        List<E> all = new ArrayList<>();
        synchronized (rows) {
            for (RealmObject row : rows) {
                all.add(clazz.cast(row));
            }
        }
        return new RealmQuery<>(all);
    }

    /** Detached copies (field by field) of the given stored objects. */
    public <E extends RealmObject> List<E> a(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private List<RealmObject> rows(Class<?> clazz) {
        checkOpen();
        synchronized (store) {
            List<RealmObject> rows = store.get(clazz);
            if (rows == null) {
                rows = new ArrayList<>();
                store.put(clazz, rows);
            }
            return rows;
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        try {
            java.lang.reflect.Constructor<?> ctor = object.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            E copy = (E) ctor.newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(copy, f.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    /** Reads a field by name, as Realm queries name them. */
    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + object.getClass().getName());
    }
}
