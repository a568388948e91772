package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's AuthResult (firebase-auth is not served): the result type of the
 * stand-in sign-in task. The app calls none of its members.
 */
public interface AuthResult {
}
