// Stand-in for com.google.firebase.firestore.Source (firebase-firestore is not served): where a
// read is answered from, the document store (DEFAULT, SERVER) or the instance's local cache only.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
