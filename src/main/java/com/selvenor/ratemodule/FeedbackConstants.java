/*
 * Holds the preference key that RateDialogs sets to true when the user accepts.
 */
package com.selvenor.ratemodule;

public class FeedbackConstants {
    public final static String FEEDBACK_TYPE = "feedback";

}
