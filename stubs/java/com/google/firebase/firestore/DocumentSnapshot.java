// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore is not served):
// a document's fields as read at one moment, or a document that does not exist.
package com.google.firebase.firestore;

import java.util.Map;

/**
 * Has no typed getters such as getString or getLong, nor getReference or getMetadata, unlike the
 * Firestore SDK.
 */
public class DocumentSnapshot {
    final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public boolean exists() {
        return data != null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) Values.copy(data);
    }

    /** The value at a dotted field path, or null. Whole numbers are Long, others Double. */
    public Object get(String field) {
        if (data == null) return null;
        Object value = Values.get(data, field);
        return value == Values.MISSING ? null : Values.copy(value);
    }

    /** The value at a dotted field path mapped to the class, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(String field, Class<T> valueType) {
        Object value = get(field);
        return value == null ? null : (T) Values.convert(value, valueType, field);
    }

    /** The document mapped to the class, or null when it does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Values.toObject(data, valueType, reference.getPath());
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.getPath() + ", data=" + data + "}";
    }
}
