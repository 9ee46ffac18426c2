// Stand-in for com.google.firebase.firestore.Query (firebase-firestore is not served): the
// documents of one collection that pass its filters, in its order, from its cursor, up to its
// limit; read once (get) or followed (addSnapshotListener).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters; // {field, operator, value}
    private final List<Object[]> orders; // {field, Direction}
    private final Long limit;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), null, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters,
                  List<Object[]> orders, Long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    Query where(String field, String operator, Object value) {
        List<Object[]> f = new ArrayList<>(filters);
        f.add(new Object[]{field, operator, Values.toStore(value)});
        return new Query(firestore, collectionPath, f, orders, limit, startAfter);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, "<", value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, "<=", value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, ">=", value);
    }

    /**
     * An empty list is accepted here and matches no document; the real whereIn throws
     * IllegalArgumentException for an empty list and for one longer than its fixed maximum.
     */
    public Query whereIn(String field, List<? extends Object> values) {
        return where(field, "in", values);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[]{field, direction});
        return new Query(firestore, collectionPath, filters, o, limit, startAfter);
    }

    /**
     * A limit of zero or less is not checked here. Zero yields no documents, and a negative limit
     * fails later inside run, while the real Query throws IllegalArgumentException at once.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orders, limit, startAfter);
    }

    /**
     * A snapshot of a document that does not exist is accepted and then ignored in run, so the
     * query starts from the first match. The real Query rejects such a snapshot with
     * IllegalArgumentException.
     */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, filters, orders, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    /**
     * The returned Task has already completed when get returns. The real Query completes it
     * asynchronously, so listeners attached to it run later.
     */
    public Task<QuerySnapshot> get(Source source) {
        synchronized (firestore.lock) {
            Map<String, Map<String, Object>> base = source == Source.CACHE ? firestore.cache : firestore.documents;
            List<QueryDocumentSnapshot> docs = new ArrayList<>();
            List<DocumentChange> changes = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : run(base)) {
                if (source != Source.CACHE) firestore.cache.put(e.getKey(), e.getValue());
                QueryDocumentSnapshot doc = new QueryDocumentSnapshot(new DocumentReference(firestore, e.getKey()), e.getValue());
                docs.add(doc);
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc));
            }
            return Tasks.forResult(new QuerySnapshot(docs, changes));
        }
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, null, listener);
    }

    /** The matching documents of the given path-to-fields map, in query order. */
    List<Map.Entry<String, Map<String, Object>>> run(Map<String, Map<String, Object>> source) {
        List<Object[]> order = new ArrayList<>(orders);
        if (order.isEmpty()) {
            for (Object[] f : filters) {
                if (!f[1].equals("==") && !f[1].equals("in")) {
                    order.add(new Object[]{f[0], Direction.ASCENDING});
                    break;
                }
            }
        }
        String prefix = collectionPath + "/";
        List<Map.Entry<String, Map<String, Object>>> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : source.entrySet()) {
            String path = e.getKey();
            if (!path.startsWith(prefix) || path.indexOf('/', prefix.length()) >= 0) continue;
            if (!matches(e.getValue(), order)) continue;
            result.add(e);
        }
        Comparator<Map.Entry<String, Map<String, Object>>> comparator = comparator(order);
        Collections.sort(result, comparator);
        if (startAfter != null && startAfter.data != null) {
            Map.Entry<String, Map<String, Object>> cursor =
                    new java.util.AbstractMap.SimpleEntry<>(startAfter.reference.getPath(), startAfter.data);
            List<Map.Entry<String, Map<String, Object>>> after = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : result) {
                if (comparator.compare(e, cursor) > 0) after.add(e);
            }
            result = after;
        }
        if (limit != null && result.size() > limit) result = new ArrayList<>(result.subList(0, (int) (long) limit));
        return result;
    }

    private boolean matches(Map<String, Object> data, List<Object[]> order) {
        for (Object[] f : filters) {
            Object value = Values.get(data, (String) f[0]);
            if (value == Values.MISSING) return false;
            String op = (String) f[1];
            if (op.equals("==")) {
                if (!Values.equal(value, f[2])) return false;
            } else if (op.equals("in")) {
                boolean any = false;
                for (Object candidate : (List<?>) f[2]) any |= Values.equal(value, candidate);
                if (!any) return false;
            } else {
                if (!Values.sameType(value, f[2])) return false;
                int c = Values.compare(value, f[2]);
                boolean ok = op.equals("<") ? c < 0 : op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0;
                if (!ok) return false;
            }
        }
        // Ordering by a field leaves out the documents that lack it.
        for (Object[] o : order) {
            if (Values.get(data, (String) o[0]) == Values.MISSING) return false;
        }
        return true;
    }

    private static Comparator<Map.Entry<String, Map<String, Object>>> comparator(List<Object[]> order) {
        return (a, b) -> {
            Direction last = Direction.ASCENDING;
            for (Object[] o : order) {
                last = (Direction) o[1];
                int c = Values.compare(Values.get(a.getValue(), (String) o[0]), Values.get(b.getValue(), (String) o[0]));
                if (c != 0) return last == Direction.DESCENDING ? -c : c;
            }
            int c = a.getKey().compareTo(b.getKey());
            return last == Direction.DESCENDING ? -c : c;
        };
    }
}
