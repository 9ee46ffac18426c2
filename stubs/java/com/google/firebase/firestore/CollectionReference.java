// Stand-in for com.google.firebase.firestore.CollectionReference (firebase-firestore is not
// served): a collection path, queried as a whole or used to reach one of its documents.
package com.google.firebase.firestore;

/**
 * Has no add() and no document() without an argument, unlike the Firestore SDK.
 */
public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath + "/" + documentPath);
    }
}
