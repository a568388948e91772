package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's AuthCredential (firebase-auth is not served): holds the provider's
 * token for the stand-in FirebaseAuth.
 */
public class AuthCredential {

    final String token;

    AuthCredential(String token) {
        this.token = token;
    }
}
