// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigException (firebase-config is
// not served): why a fetch failed.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
