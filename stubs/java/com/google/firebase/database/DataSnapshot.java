// Stand-in for Firebase Realtime Database (not served here): see README.md, "Stand-ins".
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The value at one path of the tree when it was read. */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (String key : ((Map<String, Object>) value).keySet()) {
                children.add(child(key));
            }
        }
        return children;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(DatabaseReference.find(value, name));
    }

    public Object getValue() {
        return value;
    }

    /** Fills a new instance's fields of the same names as the keys; other keys are skipped. */
    public <T> T getValue(Class<T> type) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equals(entry.getKey())) {
                        field.setAccessible(true);
                        Object v = entry.getValue();
                        field.set(object, v instanceof Long && field.getType() == Integer.class ? (Object) ((Long) v).intValue() : v);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
