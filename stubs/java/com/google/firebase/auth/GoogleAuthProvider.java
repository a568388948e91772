package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's GoogleAuthProvider (firebase-auth is not served): turns a Google
 * sign-in's ID token (or, without one, its access token) into a credential.
 */
public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken != null ? idToken : accessToken);
    }
}
