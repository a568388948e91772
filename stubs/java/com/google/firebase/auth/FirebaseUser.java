package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stand-in for firebase-auth's FirebaseUser (firebase-auth is not served): the signed-in user as
 * the stand-in FirebaseAuth makes it, with only the members the app calls.
 */
public class FirebaseUser {

    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    FirebaseUser(String displayName, String email, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
