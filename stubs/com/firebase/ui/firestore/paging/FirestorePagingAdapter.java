// Stand-in for FirebaseUI's FirestorePagingAdapter: loads a Query page by page as rows near the end are bound.
package com.firebase.ui.firestore.paging;

import android.support.v7.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public abstract class FirestorePagingAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirestorePagingOptions<T> options;
    private final List<DocumentSnapshot> items = new ArrayList<>();
    private boolean loading;
    private boolean more;
    private boolean listening;
    // Bumped by refresh/stopListening so that pages of an earlier load are dropped.
    private int generation;

    public FirestorePagingAdapter(FirestorePagingOptions<T> options) {
        this.options = options;
    }

    // Loads the first page; called again while listening, does nothing.
    public void startListening() {
        if (listening) return;
        listening = true;
        refresh();
    }

    public void stopListening() {
        listening = false;
        generation++;
        loading = false;
    }

    // Drops what is loaded and loads the first page again.
    public void refresh() {
        generation++;
        load(options.query, options.config.initialLoadSizeHint, true);
    }

    private void load(Query query, final int size, final boolean first) {
        loading = true;
        final int g = generation;
        query.limit(size).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                if (g != generation) return;
                // No loading-state callback is made. FirebaseUI's adapter reports loading, loaded,
                // finished and error states through onLoadingStateChanged.
                loading = false;
                List<DocumentSnapshot> page = snapshot.getDocuments();
                more = page.size() >= size;
                if (first) {
                    items.clear();
                    items.addAll(page);
                    notifyDataSetChanged();
                } else {
                    items.addAll(page);
                    notifyItemRangeInserted(items.size() - page.size(), page.size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected DocumentSnapshot getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, items.get(position).toObject(options.modelClass));
        if (position >= items.size() - options.config.prefetchDistance && more && !loading) {
            load(options.query.startAfter(items.get(items.size() - 1)), options.config.pageSize, false);
        }
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
