// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (firebase-config is not
// served): one value of the active Remote Config.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }
}
