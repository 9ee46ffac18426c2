// Stand-in for com.google.firebase.functions.HttpsCallableResult (firebase-functions is not
// served): what a callable function answered.
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
