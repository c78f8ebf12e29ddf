// Stand-in for FirebaseUI's FirestorePagingOptions: the query, the page config and the model class.
package com.firebase.ui.firestore.paging;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.paging.PagedList;

import com.google.firebase.firestore.Query;

public class FirestorePagingOptions<T> {
    final Query query;
    final PagedList.Config config;
    final Class<T> modelClass;

    private FirestorePagingOptions(Query query, PagedList.Config config, Class<T> modelClass) {
        this.query = query;
        this.config = config;
        this.modelClass = modelClass;
    }

    public static class Builder<T> {
        private Query query;
        private PagedList.Config config;
        private Class<T> modelClass;

        // Accepted only: the stand-in loads when startListening is called.
        public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
            return this;
        }

        public Builder<T> setQuery(Query query, PagedList.Config config, Class<T> modelClass) {
            this.query = query;
            this.config = config;
            this.modelClass = modelClass;
            return this;
        }

        public FirestorePagingOptions<T> build() {
            // This builds without a query. FirebaseUI's builder throws when setQuery was not
            // called.
            return new FirestorePagingOptions<>(query, config, modelClass);
        }
    }
}
