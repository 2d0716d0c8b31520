// Stand-in for Firebase Authentication's credential (see FirebaseAuth): the Google id token.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
