/*
 * Stand-in for Realm (the database class). Each stored class is kept as a list in memory, read
 * lazily from one JSON file per class in the app's files folder and written back when a
 * transaction commits, so the data survives a restart of the app.
 */
package io.realm;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Ignore.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static Realm defaultInstance;

    private final File folder;
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    private Realm(File folder) {
        this.folder = folder;
    }

    /**
     * Takes the app's files folder; a later call starts over from what is stored there.
     */
    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        defaultInstance = null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        defaultInstance = null;
    }

    /**
     * Every caller shares the one store of the default configuration.
     */
    public static synchronized Realm getDefaultInstance() {
        if (filesDir == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(context) and Realm.setDefaultConfiguration(configuration) first");
        }
        // Realm keeps a reference-counted instance for each thread; this stub hands every caller
        // and thread the same shared instance, and only init or setDefaultConfiguration drops it.
        if (defaultInstance == null) {
            defaultInstance = new Realm(new File(filesDir, defaultConfiguration.name));
        }
        return defaultInstance;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * A copy detached from the store.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        // Realm accepts only valid managed objects here and throws for others; this stub copies
        // any object it is given.
        return copy(object);
    }

    /**
     * An object of a class with a @PrimaryKey replaces the stored one with the same key, any other
     * is added. The store keeps copies.
     */
    public synchronized void insertOrUpdate(Collection<? extends RealmModel> objects) {
        // Realm throws when this runs outside a write transaction; this stub does no such check,
        // and the change applies at once.
        for (RealmModel object : objects) {
            List<Object> table = table(object.getClass());
            Field key = primaryKey(object.getClass());
            int at = -1;
            if (key != null) {
                Object value = read(key, object);
                for (int i = 0; i < table.size() && at < 0; i++) {
                    if (equal(read(key, table.get(i)), value)) {
                        at = i;
                    }
                }
            }
            if (at >= 0) {
                table.set(at, copy(object));
            } else {
                table.add(copy(object));
            }
        }
    }

    /**
     * Changes apply at once and are written on commit.
     */
    public void beginTransaction() {
    }

    /**
     * Writes every class read so far to its file.
     */
    public synchronized void commitTransaction() {
        folder.mkdirs();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            JsonArray array = new JsonArray();
            for (Object object : entry.getValue()) {
                array.add(GSON.toJsonTree(object));
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(entry.getKey())),
                    StandardCharsets.UTF_8)) {
                GSON.toJson(array, writer);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * An empty body: unlike Realm, where a closed instance throws on later use, this shared
     * instance stays usable after close.
     */
    public void close() {
    }

    synchronized <E extends RealmModel> List<E> findEqual(Class<E> clazz, List<String> fields, List<Object> values) {
        List<E> found = new ArrayList<>();
        List<Object> table = table(clazz);
        List<Field> keys = new ArrayList<>();
        for (String name : fields) {
            keys.add(field(clazz, name));
        }
        for (Object object : table) {
            boolean match = true;
            for (int i = 0; i < keys.size() && match; i++) {
                match = equal(read(keys.get(i), object), values.get(i));
            }
            if (match) {
                // The stored objects themselves are returned, not managed proxies, so setting a
                // field on a result changes the store at once with no transaction, where Realm
                // throws for a managed object changed outside one.
                found.add(clazz.cast(object));
            }
        }
        return found;
    }

    synchronized void remove(Class<?> clazz, Collection<?> objects) {
        List<Object> table = table(clazz);
        for (Object object : objects) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
        }
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            File file = file(clazz);
            if (file.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                        table.add(GSON.fromJson(element, clazz));
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            tables.put(clazz, table);
        }
        return table;
    }

    private File file(Class<?> clazz) {
        return new File(folder, clazz.getName() + ".json");
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in " + clazz.getSimpleName());
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean equal(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored == null ? value == null : stored.equals(value);
    }
}
