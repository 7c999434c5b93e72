// Stand-in for the Pangle mediation adapter of Google Mobile Ads (no registry serves it): only the members the app calls.
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter {
    private static int gdprConsent = -1;
    private static int paConsent = -1;

    public static void setGDPRConsent(int gdpr) {
        gdprConsent = gdpr;
    }

    public static void setPAConsent(int pa) {
        paConsent = pa;
    }

    public static int getGDPRConsent() {
        return gdprConsent;
    }

    public static int getPAConsent() {
        return paConsent;
    }
}
