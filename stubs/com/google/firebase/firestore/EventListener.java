// Stand-in for Firestore's EventListener: receives snapshot updates.
package com.google.firebase.firestore;

import android.support.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException e);
}
