// Stand-in for com.google.firebase.firestore.FieldValue (firebase-firestore is not served): the
// markers update() applies to a field, removing it or adding elements to its array.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

/**
 * Has no serverTimestamp, increment or arrayRemove, unlike the Firestore SDK.
 */
public abstract class FieldValue {
    FieldValue() {}

    public static FieldValue delete() {
        return new Delete();
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new ArrayUnion(Arrays.asList(elements));
    }

    static final class Delete extends FieldValue {
        @Override
        public String toString() {
            return "delete";
        }
    }

    static final class ArrayUnion extends FieldValue {
        final List<Object> elements;

        ArrayUnion(List<Object> elements) {
            this.elements = elements;
        }

        @Override
        public String toString() {
            return "arrayUnion";
        }
    }
}
