// Stand-in for Firebase Cloud Messaging, which has no server here: a subscription completes from the
// topic name alone, and fails for a name outside [a-zA-Z0-9-_.~%].
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        // This needs no FirebaseApp, unlike Firebase, whose getInstance throws when none is
        // initialised.
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (topic != null && topic.matches("[a-zA-Z0-9_.~%-]+")) {
            source.setResult(null);
        } else {
            source.setException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        return source.getTask();
    }
}
