package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's FacebookAuthProvider (firebase-auth is not served): turns a
 * Facebook access token into a credential.
 */
public class FacebookAuthProvider {

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken);
    }
}
