// Firebase realtime database replacement: a path in the tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Delivers the value at this path once, on the main thread, after the caller returns.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                try {
                    String file = System.getProperty("firebase.database.file");
                    snapshot = new DataSnapshot(new JSONObject(Files.readString(Paths.get(file))));
                } catch (Exception e) {
                    // A missing or malformed file cancels the read, where Firebase cancels on
                    // server or rules failures.
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                listener.onDataChange(path.isEmpty() ? snapshot : snapshot.child(path));
            }
        });
    }
}
