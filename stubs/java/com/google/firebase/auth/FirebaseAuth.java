// Stand-in for com.google.firebase:firebase-auth, which the registry does not serve. Sign-in is not
// rebuilt: accounts live in memory for the process. They are created by the Functions stand-in
// (callable "createUser") through addAccount, start with an unverified email as a real sign-up
// does, and only a test's own call to verifyEmailForTesting verifies one.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The server side of an account. */
    static final class Account {
        final String uid;
        final String email;
        final String password;
        boolean emailVerified;

        Account(String uid, String email, String password) {
            this.uid = uid;
            this.email = email;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by lower-case email
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /**
     * Returns an already finished task, whereas the SDK completes it after a server round trip. A
     * null email throws NullPointerException here, not the SDK's IllegalArgumentException.
     */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Account account = accounts.get(email.toLowerCase(Locale.ROOT));
        if (account == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier."));
        }
        if (!account.password.equals(password)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        currentUser = new FirebaseUser(account);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    /**
     * Only checks that the account exists; no mail is sent, unlike the SDK.
     */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(email.toLowerCase(Locale.ROOT))) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier."));
        }
        return Tasks.forResult(null);
    }

    /**
     * Creates an unverified account (the server side of the "createUser" callable). Throws when
     * the email is already in use.
     */
    public synchronized FirebaseUser addAccount(String email, String password) {
        String key = email.toLowerCase(Locale.ROOT);
        if (accounts.containsKey(key)) {
            throw new IllegalArgumentException("The email address is already in use by another account.");
        }
        Account account = new Account(UUID.randomUUID().toString().replace("-", "").substring(0, 28), email, password);
        accounts.put(key, account);
        return new FirebaseUser(account);
    }

    /** Marks the account's email as verified, as following the verification link would. */
    public synchronized void verifyEmailForTesting(String email) {
        Account account = accounts.get(email.toLowerCase(Locale.ROOT));
        if (account == null) throw new IllegalArgumentException("No account for " + email);
        account.emailVerified = true;
    }
}
