// Stand-in for FirebaseUI's ObservableSnapshotArray: the snapshots an adapter shows, and their models.
package com.firebase.ui.firestore;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

public class ObservableSnapshotArray<T> {
    private final Class<T> modelClass;
    List<DocumentSnapshot> snapshots = new ArrayList<>();

    ObservableSnapshotArray(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public DocumentSnapshot getSnapshot(int index) {
        return snapshots.get(index);
    }

    public T get(int index) {
        // The snapshot is converted again on each call. FirebaseUI caches the parsed models.
        return snapshots.get(index).toObject(modelClass);
    }

    public int size() {
        return snapshots.size();
    }
}
