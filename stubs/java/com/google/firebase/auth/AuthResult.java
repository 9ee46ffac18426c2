// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth is not served): the user a
// sign-in signed in.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
