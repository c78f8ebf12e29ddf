// Stand-in for Firestore's QuerySnapshot: the documents a query matched when it ran.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Not Iterable and without toObjects here, unlike Firestore's QuerySnapshot.
 */
public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    Object key() {
        List<Object> k = new ArrayList<>();
        for (DocumentSnapshot d : documents) k.add(d.key());
        return k;
    }
}
