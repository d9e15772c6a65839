/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves; written from the app's callers. */
package com.google.firebase.remoteconfig;

/** Fetch settings; each fetch reads the published values afresh, so the interval is not kept. */
public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            // A negative interval is accepted; the library throws IllegalArgumentException.
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
