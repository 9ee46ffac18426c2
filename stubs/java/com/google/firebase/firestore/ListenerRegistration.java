// Stand-in for com.google.firebase.firestore.ListenerRegistration (firebase-firestore is not
// served): the handle that stops a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
