// Stand-in for com.google.firebase:firebase-config (not served here): custom signals that a
// server's conditions would match; with no server they are only kept.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class CustomSignals {
    final Map<String, String> values;

    private CustomSignals(Map<String, String> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, String> values = new HashMap<>();

        public Builder put(String key, String value) {
            values.put(key, value);
            return this;
        }

        public CustomSignals build() {
            return new CustomSignals(new HashMap<>(values));
        }
    }
}
