package io.realm;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realm database (static side, obfuscated name `l`): Realm's native engine does
 * not run on the JVM, so objects are kept in memory for the process, one store per realm file
 * (the configuration name in the app's files folder). a(Context) = init, c(o) = set the default
 * configuration.
 */
public class l {

    static Context context;
    static o defaultConfiguration;
    /** realm file path -> class -> stored objects */
    static final Map<String, Map<Class<?>, List<RealmObject>>> stores = new HashMap<>();

    public static synchronized void a(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized void c(o configuration) {
        defaultConfiguration = configuration;
    }

    static synchronized Map<Class<?>, List<RealmObject>> store(o configuration) {
        String path = new File(context.getFilesDir(), configuration.name).getPath();
        Map<Class<?>, List<RealmObject>> store = stores.get(path);
        if (store == null) {
            store = new HashMap<>();
            stores.put(path, store);
        }
        return store;
    }
}
