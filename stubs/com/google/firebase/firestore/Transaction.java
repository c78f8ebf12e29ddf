// Stand-in for Firestore's Transaction: reads see current data, writes wait for the commit.
package com.google.firebase.firestore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        @Nullable
        TResult apply(@NonNull Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore db;
    final List<Object[]> writes = new ArrayList<>();

    Transaction(FirebaseFirestore db) {
        this.db = db;
    }

    /**
     * Reads after writes are allowed here; Firestore requires all reads first.
     */
    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        return db.read(ref);
    }

    public Transaction set(DocumentReference ref, Object data) {
        return add(ref, data, FirebaseFirestore.SET);
    }

    public Transaction set(DocumentReference ref, Object data, SetOptions options) {
        return add(ref, data, FirebaseFirestore.MERGE);
    }

    public Transaction update(DocumentReference ref, Map<String, Object> data) {
        return add(ref, data, FirebaseFirestore.UPDATE);
    }

    private Transaction add(DocumentReference ref, Object data, int kind) {
        // Server timestamps are fixed here, when the write is queued.
        writes.add(new Object[]{ref.path, Mapper.encode(data, Timestamp.now()), kind});
        return this;
    }
}
