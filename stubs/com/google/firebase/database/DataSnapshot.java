// Firebase realtime database replacement: the value at one path of the JSON tree.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object child = value;
        for (String key : path.split("/")) {
            child = child instanceof JSONObject ? ((JSONObject) child).opt(key) : null;
        }
        return new DataSnapshot(child);
    }

    /**
     * Gives a JSONObject for an object, where Firebase gives a Map.
     */
    public Object getValue() {
        return value;
    }
}
