// Stand-in for com.google.firebase:firebase-config (not served here): the result type of
// FirebaseRemoteConfig.ensureInitialized().
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
}
