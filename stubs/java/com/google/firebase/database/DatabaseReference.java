// Stand-in for Firebase Realtime Database (not served here): see README.md, "Stand-ins".
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A '/'-separated path into the FirebaseDatabase tree. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** The node at path under node, or null where a key is absent. */
    static Object find(Object node, String path) {
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", keys(this.path + "/" + path)));
    }

    /** A child with a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        synchronized (database) {
            database.lastPushKey = Math.max(database.lastPushKey + 1, System.currentTimeMillis());
            return child(String.format("-%019d", database.lastPushKey));
        }
    }

    /** Stores a String, Boolean, Number or Map as it is, any other object as its public fields. */
    public void setValue(Object value) {
        if (value != null && !(value instanceof String || value instanceof Boolean
                || value instanceof Number || value instanceof Map)) {
            Map<String, Object> fields = new TreeMap<>();
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        fields.put(field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            value = fields;
        }
        database.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** Hears the node once, as it is now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
