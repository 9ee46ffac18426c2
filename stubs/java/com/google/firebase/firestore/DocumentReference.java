// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore is not served):
// one document path; read, followed, written whole (set) or field by field (update, dotted paths,
// FieldValue markers).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<DocumentSnapshot> get(Source source) {
        synchronized (firestore.lock) {
            if (source == Source.CACHE) {
                Map<String, Object> cached = firestore.cache.get(path);
                if (cached == null) {
                    return Tasks.forException(new FirebaseFirestoreException(
                            "Failed to get document from cache: " + path, FirebaseFirestoreException.Code.UNAVAILABLE));
                }
                return Tasks.forResult(new DocumentSnapshot(this, cached));
            }
            Map<String, Object> data = firestore.documents.get(path);
            if (data != null) firestore.cache.put(path, data);
            else firestore.cache.remove(path);
            return Tasks.forResult(new DocumentSnapshot(this, data));
        }
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(null, this, listener);
    }

    /** Replaces the whole document with the fields of a map or of a model object. */
    public Task<Void> set(Object data) {
        Map<String, Object> fields = new LinkedHashMap<>();
        Map<?, ?> source = data instanceof Map ? (Map<?, ?>) data : (Map<?, ?>) Values.toStore(data);
        for (Map.Entry<?, ?> e : source.entrySet()) fields.put((String) e.getKey(), e.getValue());
        Map<String, Object> document = new LinkedHashMap<>();
        apply(document, fields, false);
        firestore.write(path, document);
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore.lock) {
            Map<String, Object> current = firestore.documents.get(path);
            if (current == null) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> updated = (Map<String, Object>) Values.copy(current);
            apply(updated, data, true);
            firestore.write(path, updated);
            return Tasks.forResult(null);
        }
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        // An unpaired last extra argument is silently dropped here, whereas the Firestore SDK
        // throws IllegalArgumentException when field names and values do not alternate.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    @SuppressWarnings("unchecked")
    private static void apply(Map<String, Object> document, Map<String, Object> fields, boolean dottedPaths) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            String key = e.getKey();
            Object value = e.getValue();
            Object target;
            // Passed to set(), a delete marker only leaves the field out here, whereas the
            // Firestore SDK throws IllegalArgumentException for delete() outside update() or a
            // merging set().
            if (value instanceof FieldValue.Delete) {
                target = Values.MISSING;
            } else if (value instanceof FieldValue.ArrayUnion) {
                Object existing = dottedPaths ? Values.get(document, key) : document.get(key);
                List<Object> list = existing instanceof List ? (List<Object>) existing : new java.util.ArrayList<>();
                for (Object element : ((FieldValue.ArrayUnion) value).elements) {
                    Object stored = Values.toStore(element);
                    boolean present = false;
                    for (Object o : list) present |= Values.equal(o, stored);
                    if (!present) list.add(stored);
                }
                target = list;
            } else {
                target = Values.toStore(value);
            }
            if (dottedPaths) {
                Values.set(document, key, target);
            } else if (target == Values.MISSING) {
                document.remove(key);
            } else {
                document.put(key, target);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).firestore == firestore
                && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
