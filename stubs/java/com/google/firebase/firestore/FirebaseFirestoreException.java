// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (firebase-firestore is not
// served): the error a read, write or listener reports.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Only four codes exist in this stub; the real enum has many more, such as OK and
     * PERMISSION_DENIED.
     */
    public enum Code {
        INVALID_ARGUMENT,
        NOT_FOUND,
        FAILED_PRECONDITION,
        UNAVAILABLE
    }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
