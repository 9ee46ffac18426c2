// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served): the signed-in
// account as last read; reload() refreshes isEmailVerified from the account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth.Account account;
    private boolean emailVerified;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
        this.emailVerified = account.emailVerified;
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        return account.email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * Finishes at once, whereas the SDK's reload fetches the account from the server.
     */
    public Task<Void> reload() {
        synchronized (FirebaseAuth.getInstance()) {
            emailVerified = account.emailVerified;
        }
        return Tasks.forResult(null);
    }

    /** No mail leaves this machine; verifying is FirebaseAuth.verifyEmailForTesting. */
    public Task<Void> sendEmailVerification() {
        return Tasks.forResult(null);
    }
}
