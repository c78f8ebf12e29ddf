// Stand-in for Cloud Firestore: one in-memory tree of documents, keyed by path, behind one lock.
// Tasks complete at once in the calling thread; snapshot listeners are called on the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    static final int SET = 0, MERGE = 1, UPDATE = 2;
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Registration> listeners = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * Settings are ignored here. Firestore applies them and throws if the instance was already
     * used.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public static void setLoggingEnabled(boolean enabled) {
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        synchronized (this) {
            try {
                Transaction t = new Transaction(this);
                // The function runs once, under the lock, on the calling thread. Firestore runs it
                // on a background thread and may retry it on contention.
                T result = function.apply(t);
                commit(t.writes);
                return Tasks.forResult(result);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    public synchronized Task<Void> clearPersistence() {
        // This deletes all data and drops every listener. Firestore only clears its local cache,
        // and the call fails while the instance is in use.
        docs.clear();
        for (Registration r : listeners) r.removed = true;
        listeners.clear();
        return Tasks.forResult(null);
    }

    synchronized DocumentSnapshot read(DocumentReference ref) {
        return snapshot(ref, docs.get(ref.path));
    }

    synchronized QuerySnapshot query(Query q) {
        List<DocumentSnapshot> all = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.subMap(q.path + "/", q.path + "/\uffff").entrySet()) {
            if (e.getKey().indexOf('/', q.path.length() + 1) < 0) all.add(snapshot(new DocumentReference(this, e.getKey()), e.getValue()));
        }
        return new QuerySnapshot(q.apply(all));
    }

    @SuppressWarnings("unchecked")
    private DocumentSnapshot snapshot(DocumentReference ref, Map<String, Object> data) {
        return new DocumentSnapshot(ref, (Map<String, Object>) Mapper.copy(data));
    }

    Task<Void> write(DocumentReference ref, Object data, int kind) {
        List<Object[]> w = new ArrayList<>();
        w.add(new Object[]{ref.path, Mapper.encode(data, Timestamp.now()), kind});
        try {
            commit(w);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    // Each write is {path, data (null deletes), kind}; all are applied, or none when an update misses.
    @SuppressWarnings("unchecked")
    private synchronized void commit(List<Object[]> writes) throws FirebaseFirestoreException {
        for (Object[] w : writes) {
            if ((int) w[2] == UPDATE && !docs.containsKey(w[0])) {
                throw new FirebaseFirestoreException("No document to update: " + w[0], FirebaseFirestoreException.Code.NOT_FOUND);
            }
        }
        for (Object[] w : writes) {
            String path = (String) w[0];
            Map<String, Object> data = (Map<String, Object>) w[1];
            if (data == null) {
                docs.remove(path);
            } else if ((int) w[2] == SET) {
                docs.put(path, data);
            } else {
                Map<String, Object> m = new LinkedHashMap<>();
                if (docs.containsKey(path)) m.putAll(docs.get(path));
                m.putAll(data);
                docs.put(path, m);
            }
        }
        for (Registration r : listeners) r.check();
    }

    synchronized ListenerRegistration listen(Object target, EventListener<?> listener) {
        Registration r = new Registration(target, listener);
        listeners.add(r);
        r.check();
        return r;
    }

    // Posts the target's current result whenever it differs from the one last posted.
    private class Registration implements ListenerRegistration {
        final Object target;
        final EventListener<Object> listener;
        Object last = this;
        volatile boolean removed;

        @SuppressWarnings("unchecked")
        Registration(Object target, EventListener<?> listener) {
            this.target = target;
            this.listener = (EventListener<Object>) listener;
        }

        void check() {
            final Object s;
            Object key;
            if (target instanceof Query) {
                QuerySnapshot qs = query((Query) target);
                s = qs;
                key = qs.key();
            } else {
                DocumentSnapshot ds = read((DocumentReference) target);
                s = ds;
                key = ds.key();
            }
            if (key.equals(last)) return;
            last = key;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Listeners never get an error here. Firestore reports failures such as
                    // permission denied through the second argument.
                    if (!removed) listener.onEvent(s, null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                listeners.remove(this);
            }
        }
    }
}
