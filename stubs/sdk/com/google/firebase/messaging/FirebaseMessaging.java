// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging; no registry
// serves it): the default app's messaging instance. Only the members the app calls.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }
}
