// Stand-in for com.google.firebase.firestore.EventListener (firebase-firestore is not served): a
// snapshot listener, called on the main thread with a snapshot or an error.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
