// Stand-in for the User Messaging Platform (UMP) consent SDK (no registry serves it): only the members the app calls.
package com.google.android.ump;

/**
 * The consent information in this package ignores these parameters and reports success whatever
 * they hold.
 */
public class ConsentRequestParameters {
    private final ConsentDebugSettings consentDebugSettings;
    private final String consentSyncId;

    private ConsentRequestParameters(ConsentDebugSettings consentDebugSettings, String consentSyncId) {
        this.consentDebugSettings = consentDebugSettings;
        this.consentSyncId = consentSyncId;
    }

    public ConsentDebugSettings getConsentDebugSettings() {
        return consentDebugSettings;
    }

    public String getConsentSyncId() {
        return consentSyncId;
    }

    public static class Builder {
        private ConsentDebugSettings consentDebugSettings;
        private String consentSyncId;

        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            this.consentDebugSettings = consentDebugSettings;
            return this;
        }

        public Builder setConsentSyncId(String consentSyncId) {
            this.consentSyncId = consentSyncId;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(consentDebugSettings, consentSyncId);
        }
    }
}
