// Stand-in for com.google.firebase:firebase-functions, which the registry does not serve: the
// callable functions the app calls, run here on the Auth and Firestore stand-ins of the default
// app (as the back end does):
//   createUser {email, value (the password, AES-encrypted by the app's utils.AES), optins}
//       creates the (unverified) Auth account and users/<uid> {email, optins, favoritesHorses, notes};
//   updateFCMTokens {userId, token, action ADD|REMOVE} keeps fcmTokens/<userId> {tokens};
//   createDidomiPreferenceCenterURL {email} answers {preferenceCenterURL} for a known account.
package com.google.firebase.functions;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFunctions {
    private static final Map<String, FirebaseFunctions> INSTANCES = new HashMap<>();

    private final String region;

    private FirebaseFunctions(String region) {
        this.region = region;
    }

    public static synchronized FirebaseFunctions getInstance(String region) {
        FirebaseFunctions instance = INSTANCES.get(region);
        if (instance == null) {
            instance = new FirebaseFunctions(region);
            INSTANCES.put(region, instance);
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(region, name);
    }
}
