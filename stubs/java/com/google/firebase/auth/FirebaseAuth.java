/*
 * Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase:firebase-auth is not served here).
 * A plain sign-in service on this device: it keeps the accounts created through it in memory, signs in only a
 * matching email and password, and holds the signed-in user until signOut. It answers with Play services' Tasks.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        passwords.put(email, password);
        users.put(email, new FirebaseUser(UUID.randomUUID().toString(), email));
        return signIn(email);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new Exception("The email address or the password is wrong."));
        }
        return signIn(email);
    }

    /** A Google credential can't be checked here: the sign-in is refused. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new Exception("Sign-in with a Google account is not available here."));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signIn(String email) {
        currentUser = users.get(email);
        return Tasks.forResult(new AuthResult(currentUser));
    }
}
