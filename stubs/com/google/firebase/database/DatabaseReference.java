// Stand-in for the Firebase Realtime Database client: a path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    /** Writes the value here; null removes the node. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    /** A child under a new key that sorts after every key made before it. */
    public DatabaseReference push() {
        return child(database.newKey());
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(path, listener);
    }
}
