package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the Realm database: Realm's native engine does not run on the JVM, so objects are
 * kept in memory for the process, one store per realm file (the configuration name in the app's
 * files folder). An instance works on the store of the default configuration. A closed instance
 * refuses further use, as Realm does.
 */
public class Realm {

    static Context context;
    static RealmConfiguration defaultConfiguration;
    /** realm file path -> class -> stored objects */
    static final Map<String, Map<Class<?>, List<RealmObject>>> stores = new HashMap<>();

    private static final ReentrantLock writeLock = new ReentrantLock();

    private final Map<Class<?>, List<RealmObject>> store;

    private boolean closed;

    private Realm(Map<Class<?>, List<RealmObject>> store) {
        this.store = store;
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    static synchronized Map<Class<?>, List<RealmObject>> store(RealmConfiguration configuration) {
        String path = new File(context.getFilesDir(), configuration.name).getPath();
        Map<Class<?>, List<RealmObject>> store = stores.get(path);
        if (store == null) {
            store = new HashMap<>();
            stores.put(path, store);
        }
        return store;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("No default configuration: call Realm.init(context) and Realm.setDefaultConfiguration(config) first");
        }
        return new Realm(store(defaultConfiguration));
    }

    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        checkOpen();
        writeLock.lock();
    }

    public void commitTransaction() {
        writeLock.unlock();
    }

    /** Stores the object itself; it becomes the stored row. */
    public <E extends RealmObject> E copyToRealm(E object) {
        // No open transaction is needed here, while Realm throws IllegalStateException when
        // copyToRealm is called outside one.
        List<RealmObject> rows = rows(object.getClass());
        synchronized (rows) {
            rows.add(object);
        }
        object.owner = rows;
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<RealmObject> rows = rows(clazz);
        // The query works on a snapshot of the rows taken now, so later writes do not show in it
        // or in its results. Realm's results are live and update as the data changes.
        List<E> all = new ArrayList<>();
        synchronized (rows) {
            for (RealmObject row : rows) {
                all.add(clazz.cast(row));
            }
        }
        return new RealmQuery<>(all);
    }

    /** Detached copies (field by field) of the given stored objects. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        // Copies are shallow, so referenced objects and lists are shared with the stored object,
        // while Realm copies the object graph. Objects never stored are also copied here, where
        // Realm throws IllegalArgumentException.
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
