// Holds the billing module's resource ids under the names its views use; each is the generated R's.
package com.lanbenix.billing;

public final class BillingResources {
    private BillingResources() {
    }

    public static final class Attr {
        private Attr() {
        }

        /** A host theme that sets it styles the onboarding's continue button itself. */
        public static final int continueButtonBackground = R.attr.continueButtonBackground;
    }

    public static final class StringRes {
        private StringRes() {
        }

        public static final int trialDescription = R.string.bl_trial_description;
    }
}
