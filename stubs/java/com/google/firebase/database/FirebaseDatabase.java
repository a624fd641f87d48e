// Stand-in for Firebase Realtime Database (not served here): see README.md, "Stand-ins".
// A small working database in memory: a JSON tree loaded at first use from the file that the
// system property "firebase.seed" names, with listeners told of every change on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> root = new TreeMap<>();
    final List<Object[]> listeners = new ArrayList<>();
    final Handler main = new Handler(Looper.getMainLooper());
    boolean persistenceEnabled;
    long lastPushKey;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String seed = System.getProperty("firebase.seed");
            if (seed != null) {
                try (Reader reader = new FileReader(seed)) {
                    instance.root.putAll((Map<String, Object>) toValue(new JsonParser().parse(reader)));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read the seed " + seed, e);
                }
            }
        }
        return instance;
    }

    /** Whole numbers become Long, other numbers Double, objects sorted Maps. */
    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String text = primitive.getAsString();
            return text.matches("-?\\d+") ? (Object) Long.valueOf(text) : (Object) Double.valueOf(text);
        }
        return primitive.getAsString();
    }

    /**
     * Only stores the flag, which nothing here ever reads, so data is never kept on disk; the real
     * Firebase Realtime Database caches data on disk when persistence is enabled.
     */
    public void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized Object read(String path) {
        return DatabaseReference.find(root, path);
    }

    synchronized void write(String path, Object value) {
        List<String> keys = DatabaseReference.keys(path);
        Map<String, Object> node = root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        // A null value is stored under its key, so the key stays in the tree and is still listed
        // among its parent's children. In the real Firebase Realtime Database, writing null
        // deletes the node.
        node.put(keys.get(keys.size() - 1), value);
        for (Object[] listener : listeners) {
            String at = (String) listener[0];
            if (under(at, path) || under(path, at)) {
                deliver(at, (ValueEventListener) listener[1]);
            }
        }
    }

    /** Whether path is node itself or lies below it. */
    private static boolean under(String node, String path) {
        return node.isEmpty() || (path + "/").startsWith(node + "/");
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        deliver(path, listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.removeIf(entry -> entry[1] == listener);
    }

    void deliver(final String path, final ValueEventListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(read(path)));
            }
        });
    }
}
