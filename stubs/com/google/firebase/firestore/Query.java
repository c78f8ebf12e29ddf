// Stand-in for Firestore's Query: equality filters, one order, limit and startAfter over the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private List<Object[]> where = new ArrayList<>();
    private String order;
    private boolean descending;
    private long limit = -1;
    private DocumentSnapshot after;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.where = new ArrayList<>(where);
        q.order = order;
        q.descending = descending;
        q.limit = limit;
        q.after = after;
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        Query q = copy();
        q.where.add(new Object[]{field, Mapper.encode(value, null)});
        return q;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        // A second orderBy replaces the first here; Firestore adds it as a further sort key.
        q.order = field;
        q.descending = direction == Direction.DESCENDING;
        return q;
    }

    public Query limit(long limit) {
        Query q = copy();
        // A limit of 0 gives an empty result here; Firestore throws for a limit that is not
        // positive.
        q.limit = limit;
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query q = copy();
        q.after = snapshot;
        return q;
    }

    public Task<QuerySnapshot> get() {
        // The query runs now and the Task is already complete, whereas Firestore's get finishes
        // later.
        return Tasks.forResult(db.query(this));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.listen(this, listener);
    }

    boolean matches(DocumentSnapshot s) {
        Map<String, Object> d = s.data;
        for (Object[] w : where) {
            if (!d.containsKey(w[0]) || Mapper.compare(d.get(w[0]), w[1]) != 0) return false;
        }
        return (order == null || d.containsKey(order)) && (after == null || compare(s, after) > 0);
    }

    // The order field, then the document id, both in the query's direction.
    int compare(DocumentSnapshot a, DocumentSnapshot b) {
        int c = order == null ? 0 : Mapper.compare(a.data.get(order), b.data.get(order));
        if (c == 0) c = a.getId().compareTo(b.getId());
        return descending ? -c : c;
    }

    List<DocumentSnapshot> apply(List<DocumentSnapshot> docs) {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (DocumentSnapshot s : docs) {
            if (matches(s)) out.add(s);
        }
        Collections.sort(out, new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                return Query.this.compare(a, b);
            }
        });
        return limit >= 0 && out.size() > limit ? out.subList(0, (int) limit) : out;
    }
}
