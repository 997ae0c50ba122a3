// Stand-in for the Firebase Realtime Database client, which no registry serves here. It stands in
// for the database server too: one tree of nested maps in memory for the process. Listeners hear
// on the main thread after the call that caused the event has returned.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final LinkedHashMap<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> childListeners = new ArrayList<>();
    private final List<Registration> pending = new ArrayList<>();
    private long lastKey;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** The time in milliseconds, raised where needed to stay above the last key made. */
    synchronized String newKey() {
        lastKey = Math.max(lastKey + 1, System.currentTimeMillis());
        return "-" + lastKey;
    }

    /** The listener hears no later change, nor its first answer if that is still to come. */
    void removeListener(Object listener) {
        for (List<Registration> registrations : Arrays.asList(childListeners, pending)) {
            for (Iterator<Registration> i = registrations.iterator(); i.hasNext(); ) {
                if (i.next().listener == listener) {
                    i.remove();
                }
            }
        }
    }

    void addListener(List<String> path, Object listener) {
        pending.add(new Registration(path, listener));
        if (pending.size() == 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    deliverPending();
                }
            });
        }
    }

    /**
     * Answers the listeners added since the last turn with the data as it is now: every child
     * listener's onChildAdded calls first, then the single value events.
     */
    private void deliverPending() {
        List<Registration> turn = new ArrayList<>(pending);
        pending.clear();
        for (Registration registration : turn) {
            if (registration.listener instanceof ChildEventListener) {
                ChildEventListener listener = (ChildEventListener) registration.listener;
                childListeners.add(registration);
                String previous = null;
                for (Map.Entry<String, Object> child : children(registration.path).entrySet()) {
                    listener.onChildAdded(new DataSnapshot(child.getKey(), child.getValue()), previous);
                    previous = child.getKey();
                }
            }
        }
        for (Registration registration : turn) {
            if (registration.listener instanceof ValueEventListener) {
                List<String> path = registration.path;
                String key = path.isEmpty() ? null : path.get(path.size() - 1);
                ((ValueEventListener) registration.listener).onDataChange(new DataSnapshot(key, copy(get(path))));
            }
        }
    }

    void set(List<String> path, Object value) {
        List<Map<String, Object>> before = new ArrayList<>();
        for (Registration registration : childListeners) {
            before.add(children(registration.path));
        }
        write(path, normalize(value));
        for (int i = 0; i < before.size(); i++) {
            announceChanges((ChildEventListener) childListeners.get(i).listener, before.get(i), children(childListeners.get(i).path));
        }
    }

    private void announceChanges(final ChildEventListener listener, Map<String, Object> before, Map<String, Object> after) {
        Set<String> keys = new LinkedHashSet<>(before.keySet());
        keys.addAll(after.keySet());
        for (String key : keys) {
            final Object old = before.get(key);
            final Object now = after.get(key);
            if (Objects.equals(old, now)) {
                continue;
            }
            final DataSnapshot snapshot = new DataSnapshot(key, now == null ? old : now);
            post(new Runnable() {
                @Override
                public void run() {
                    if (old == null) {
                        listener.onChildAdded(snapshot, null);
                    } else if (now == null) {
                        listener.onChildRemoved(snapshot);
                    } else {
                        listener.onChildChanged(snapshot, null);
                    }
                }
            });
        }
    }

    private Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** A copy of the children of the node at the path; none when it is empty or a plain value. */
    private Map<String, Object> children(List<String> path) {
        Object node = get(path);
        if (node instanceof Map) {
            return copy((Map<?, ?>) node);
        }
        return new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private void write(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, value);
        }
        // A node left with no children is gone, as in the real database.
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(path.get(i));
            node = parents.get(i);
        }
    }

    /** Whole numbers are kept as Long and maps as copies; empty maps count as no value. */
    private static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        return value;
    }

    private static Object copy(Object value) {
        return value instanceof Map ? copy((Map<?, ?>) value) : value;
    }

    private static LinkedHashMap<String, Object> copy(Map<?, ?> map) {
        LinkedHashMap<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class Registration {
        final List<String> path;
        final Object listener;

        Registration(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
