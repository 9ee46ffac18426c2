// Stand-in for com.google.firebase:firebase-firestore, which the registry does not serve: a small
// document store in memory, one per FirebaseApp name (the back end: it lives as long as the
// process, as a server outlives the app), and per FirebaseApp instance the client side: its local
// cache, settings, named queries from bundles and snapshot listeners (delivered on the main looper,
// as Firestore does).
//
// Setting: the documents are loaded from the JSON file named by the system property
// "firestore.data", else the environment variable FIRESTORE_DATA, else stubs/data/firestore.json
// (relative to the working directory) when it exists. The file holds one object per FirebaseApp
// name ("[DEFAULT]", "dataDB"), each mapping document paths to their fields:
//   {"dataDB": {"meetings/101": {"id": 101, "date": "${TODAY}"}, "Configuration/Ads/data/main": {...}}}
// Whole numbers load as Long, others as Double. "${TODAY}", "${TODAY+1}", "${TODAY-2}", ... in the
// text become the run date plus or minus days, as yyyy-MM-dd in the default time zone, and
// "${prop:NAME}" becomes the value of the system property NAME (empty when unset).
//
// A bundle (loadBundle) is JSON of the same kind: its documents go to the instance's cache only,
// its named queries become available to getNamedQuery:
//   {"documents": {"Configuration/Ads/data/main": {...}},
//    "namedQueries": {"ads": {"collection": "Configuration/Ads/data",
//                              "where": [["field", "==", value]], "orderBy": [["field", "desc"]], "limit": 10}}}
// Operators in "where": ==, <, <=, >, >=, in.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no document(), batch() or runTransaction(), unlike the Firestore SDK.
 */
public class FirebaseFirestore {
    private static final Map<FirebaseApp, FirebaseFirestore> INSTANCES = new IdentityHashMap<>();
    private static final Map<String, TreeMap<String, Map<String, Object>>> BACK_ENDS = new HashMap<>();
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(?:TODAY(?:([+-])(\\d+))?|prop:([^}]+))\\}");

    /** The documents as the back end holds them, by path; also the lock of every access to them. */
    final TreeMap<String, Map<String, Object>> documents;
    final Object lock;
    /** What this instance has seen: documents read, written, or loaded from bundles. */
    final TreeMap<String, Map<String, Object>> cache = new TreeMap<>();
    private final Map<String, Query> namedQueries = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private boolean started;

    private FirebaseFirestore(FirebaseApp app) {
        synchronized (BACK_ENDS) {
            TreeMap<String, Map<String, Object>> backEnd = BACK_ENDS.get(app.getName());
            if (backEnd == null) {
                backEnd = new TreeMap<>(loadDataFile(app.getName()));
                BACK_ENDS.put(app.getName(), backEnd);
            }
            documents = backEnd;
            lock = backEnd;
        }
    }

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseFirestore instance = INSTANCES.get(app);
            if (instance == null) {
                instance = new FirebaseFirestore(app);
                INSTANCES.put(app, instance);
            }
            return instance;
        }
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        synchronized (lock) {
            if (started && !settings.equals(this.settings)) {
                throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no "
                        + "longer be changed. You can only call setFirestoreSettings() before calling any other "
                        + "methods on a FirebaseFirestore object.");
            }
            this.settings = settings;
        }
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath.isEmpty() || collectionPath.split("/", -1).length % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an "
                    + "odd number of segments, but " + collectionPath + " has an even number.");
        }
        start();
        return new CollectionReference(this, collectionPath);
    }

    /** The query a loaded bundle named so, or null. */
    public Task<Query> getNamedQuery(String name) {
        start();
        synchronized (lock) {
            return Tasks.forResult(namedQueries.get(name));
        }
    }

    /**
     * Returns a plain Task that is already finished, whereas the Firestore SDK returns a
     * LoadBundleTask that reports progress.
     */
    public Task<Void> loadBundle(InputStream bundleData) {
        start();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = bundleData.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            JsonObject bundle = JsonParser.parseString(expandPlaceholders(bytes.toString("UTF-8"))).getAsJsonObject();
            synchronized (lock) {
                if (bundle.has("documents")) {
                    for (Map.Entry<String, Object> e : asDocuments(bundle.get("documents")).entrySet()) {
                        cache.put(e.getKey(), asFields(e.getValue()));
                    }
                }
                if (bundle.has("namedQueries")) {
                    for (Map.Entry<String, JsonElement> e : bundle.getAsJsonObject("namedQueries").entrySet()) {
                        namedQueries.put(e.getKey(), namedQuery(e.getValue().getAsJsonObject()));
                    }
                }
            }
            return Tasks.forResult(null);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(new FirebaseFirestoreException("Could not load bundle: " + e.getMessage(),
                    FirebaseFirestoreException.Code.INVALID_ARGUMENT));
        }
    }

    /** Clears the local cache; refused once the instance has started, as Firestore does. */
    public Task<Void> clearPersistence() {
        synchronized (lock) {
            if (started) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "Persistence cannot be cleared while the firestore instance is running.",
                        FirebaseFirestoreException.Code.FAILED_PRECONDITION));
            }
            cache.clear();
            return Tasks.forResult(null);
        }
    }

    private void start() {
        synchronized (lock) {
            started = true;
        }
    }

    private Query namedQuery(JsonObject spec) {
        Query query = new Query(this, spec.get("collection").getAsString());
        if (spec.has("where")) {
            for (JsonElement w : spec.getAsJsonArray("where")) {
                List<?> clause = (List<?>) Values.fromJson(w);
                query = query.where((String) clause.get(0), (String) clause.get(1), clause.get(2));
            }
        }
        if (spec.has("orderBy")) {
            for (JsonElement o : spec.getAsJsonArray("orderBy")) {
                List<?> clause = (List<?>) Values.fromJson(o);
                boolean desc = clause.size() > 1 && "desc".equalsIgnoreCase((String) clause.get(1));
                query = query.orderBy((String) clause.get(0), desc ? Query.Direction.DESCENDING : Query.Direction.ASCENDING);
            }
        }
        if (spec.has("limit")) query = query.limit(spec.get("limit").getAsLong());
        return query;
    }

    /**
     * A write made on the back end, next to the database (as a Cloud Function does): it reaches
     * the documents and the listeners without starting this app's client instance.
     */
    public static void writeOnServer(FirebaseApp app, String path, Map<String, Object> fields) {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = fields == null ? null : (Map<String, Object>) Values.toStore(fields);
        getInstance(app).write(path, data);
    }

    /** A document as the back end holds it, or null. */
    public static Map<String, Object> readOnServer(FirebaseApp app, String path) {
        FirebaseFirestore firestore = getInstance(app);
        synchronized (firestore.lock) {
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) Values.copy(firestore.documents.get(path));
            return data;
        }
    }

    // ---- writes and listeners

    /** Stores (or, for null, deletes) a document and tells the listeners whose results change. */
    void write(String path, Map<String, Object> data) {
        synchronized (lock) {
            if (data == null) {
                documents.remove(path);
                cache.remove(path);
            } else {
                documents.put(path, data);
                cache.put(path, data);
            }
            for (Listener listener : new ArrayList<>(listeners)) listener.refresh();
        }
    }

    @SuppressWarnings("unchecked")
    ListenerRegistration listen(Query query, DocumentReference document, EventListener<?> callback) {
        start();
        synchronized (lock) {
            Listener listener = new Listener(query, document, (EventListener<Object>) callback);
            listeners.add(listener);
            listener.refresh();
            return listener;
        }
    }

    private final class Listener implements ListenerRegistration {
        private final Query query;
        private final DocumentReference document;
        private final EventListener<Object> callback;
        private Map<String, Map<String, Object>> last; // null before the first snapshot
        private volatile boolean active = true;

        Listener(Query query, DocumentReference document, EventListener<Object> callback) {
            this.query = query;
            this.document = document;
            this.callback = callback;
        }

        /** Called with the lock held: works out the new snapshot and posts it if anything changed. */
        void refresh() {
            Map<String, Map<String, Object>> now = new LinkedHashMap<>();
            Object snapshot;
            if (document != null) {
                Map<String, Object> data = documents.get(document.getPath());
                if (data != null) now.put(document.getPath(), data);
                if (last != null && sameDocuments(last, now)) return;
                snapshot = new DocumentSnapshot(document, data);
            } else {
                for (Map.Entry<String, Map<String, Object>> e : query.run(documents)) now.put(e.getKey(), e.getValue());
                List<QueryDocumentSnapshot> docs = new ArrayList<>();
                List<DocumentChange> changes = new ArrayList<>();
                if (last != null) {
                    for (Map.Entry<String, Map<String, Object>> e : last.entrySet()) {
                        if (!now.containsKey(e.getKey())) {
                            changes.add(new DocumentChange(DocumentChange.Type.REMOVED, snapshotOf(e)));
                        }
                    }
                }
                for (Map.Entry<String, Map<String, Object>> e : now.entrySet()) {
                    QueryDocumentSnapshot doc = snapshotOf(e);
                    docs.add(doc);
                    Map<String, Object> before = last == null ? null : last.get(e.getKey());
                    if (before == null) changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc));
                    else if (!Values.equal(before, e.getValue())) changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, doc));
                }
                if (last != null && changes.isEmpty()) return;
                snapshot = new QuerySnapshot(docs, changes);
            }
            cache.putAll(now);
            last = now;
            new Handler(Looper.getMainLooper()).post(() -> {
                // The error argument is always null here, whereas the Firestore SDK can pass a
                // FirebaseFirestoreException, for example when access is denied.
                if (active) callback.onEvent(snapshot, null);
            });
        }

        private QueryDocumentSnapshot snapshotOf(Map.Entry<String, Map<String, Object>> e) {
            return new QueryDocumentSnapshot(new DocumentReference(FirebaseFirestore.this, e.getKey()), e.getValue());
        }

        private boolean sameDocuments(Map<String, Map<String, Object>> a, Map<String, Map<String, Object>> b) {
            if (!a.keySet().equals(b.keySet())) return false;
            for (Map.Entry<String, Map<String, Object>> e : a.entrySet()) {
                if (!Values.equal(e.getValue(), b.get(e.getKey()))) return false;
            }
            return true;
        }

        @Override
        public void remove() {
            active = false;
            synchronized (lock) {
                listeners.remove(this);
            }
        }
    }

    // ---- the data file

    private static Map<String, Map<String, Object>> loadDataFile(String appName) {
        String setting = System.getProperty("firestore.data");
        if (setting == null) setting = System.getenv("FIRESTORE_DATA");
        if (setting == null && new File("stubs/data/firestore.json").exists()) setting = "stubs/data/firestore.json";
        if (setting == null) return new TreeMap<>();
        try {
            String text = new String(Files.readAllBytes(new File(setting).toPath()), StandardCharsets.UTF_8);
            JsonObject all = JsonParser.parseString(expandPlaceholders(text)).getAsJsonObject();
            Map<String, Map<String, Object>> result = new TreeMap<>();
            if (all.has(appName)) {
                for (Map.Entry<String, Object> e : asDocuments(all.get(appName)).entrySet()) {
                    result.put(e.getKey(), asFields(e.getValue()));
                }
            }
            return result;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the Firestore data file " + setting, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asDocuments(JsonElement element) {
        return (Map<String, Object>) Values.fromJson(element);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asFields(Object value) {
        return (Map<String, Object>) value;
    }

    /** Replaces ${TODAY}, ${TODAY+n}, ${TODAY-n} (yyyy-MM-dd from the run date) and ${prop:NAME}. */
    static String expandPlaceholders(String text) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        LocalDate today = LocalDate.now();
        while (m.find()) {
            String value;
            if (m.group(3) != null) {
                value = System.getProperty(m.group(3), "");
            } else {
                long days = m.group(2) == null ? 0 : Long.parseLong(m.group(2)) * ("-".equals(m.group(1)) ? -1 : 1);
                value = today.plusDays(days).toString();
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }
}
