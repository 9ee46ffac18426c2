// Stand-in for com.google.firebase:firebase-config, which the registry does not serve: the values
// of the default app's Remote Config, fetched from a settings file and used once activated.
//
// Setting: the JSON file named by the system property "remoteconfig.data", else the environment
// variable REMOTECONFIG_DATA, else stubs/data/remoteconfig.json (relative to the working
// directory) when it exists: {"key": "value", ...}. A key that is not there reads as "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final Map<FirebaseApp, FirebaseRemoteConfig> INSTANCES = new IdentityHashMap<>();

    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        synchronized (INSTANCES) {
            FirebaseRemoteConfig instance = INSTANCES.get(app);
            if (instance == null) {
                instance = new FirebaseRemoteConfig();
                INSTANCES.put(app, instance);
            }
            return instance;
        }
    }

    /** Reads the settings file; the values apply after activate(). */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // minimumFetchIntervalInSeconds is ignored, so every call rereads the file. The real
        // client serves its cached values while they are younger than that interval.
        String setting = System.getProperty("remoteconfig.data");
        if (setting == null) setting = System.getenv("REMOTECONFIG_DATA");
        if (setting == null && new File("stubs/data/remoteconfig.json").exists()) setting = "stubs/data/remoteconfig.json";
        Map<String, String> values = new HashMap<>();
        if (setting != null) {
            try {
                String text = new String(Files.readAllBytes(new File(setting).toPath()), StandardCharsets.UTF_8);
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    values.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (IOException | RuntimeException e) {
                return Tasks.forException(new FirebaseRemoteConfigException("Fetch failed: " + e.getMessage()));
            }
        }
        synchronized (this) {
            fetched = values;
        }
        return Tasks.forResult(null);
    }

    /** True when fetched values were made active. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) return Tasks.forResult(false);
        active = fetched;
        fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.get(key);
        return new FirebaseRemoteConfigValue(value == null ? "" : value);
    }
}
