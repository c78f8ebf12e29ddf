// Stand-in for Firestore's DocumentReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(db, path + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(db.read(this));
    }

    public Task<Void> set(Object data) {
        return db.write(this, data, FirebaseFirestore.SET);
    }

    public Task<Void> set(Object data, SetOptions options) {
        // The options are ignored, and every field given is merged, even under
        // SetOptions.mergeFields.
        return db.write(this, data, FirebaseFirestore.MERGE);
    }

    public Task<Void> update(Map<String, Object> data) {
        return db.write(this, data, FirebaseFirestore.UPDATE);
    }

    public Task<Void> update(String field, Object value) {
        // Dots stay in the key. Firestore reads them as a path into nested fields.
        return update(Collections.singletonMap(field, value));
    }

    public Task<Void> delete() {
        return db.write(this, null, FirebaseFirestore.SET);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.listen(this, listener);
    }
}
