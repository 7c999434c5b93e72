/*
 * Tells whether the current month is a given month or run of months. The month is read fresh on
 * every call through Calendar, in the default time zone.
 */
package com.solvenor.rollingapp.utils;

import androidx.annotation.NonNull;

import java.util.Calendar;

public final class MonthChecker {

    @NonNull
    public static final MonthChecker instance;

    private MonthChecker() {
    }

    /**
     * Calendar.MONTH is zero-based, so it is compared with the Calendar constants rather than with
     * 1 to 12.
     */
    public static boolean isOctober() {
        return Calendar.getInstance().get(Calendar.MONTH) == Calendar.OCTOBER;
    }

    public static boolean isDecember() {
        return Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER;
    }

    public static boolean isNovember() {
        return Calendar.getInstance().get(Calendar.MONTH) == Calendar.NOVEMBER;
    }

    /**
     * Each call builds a new Calendar for the current moment.
     */
    private static int month() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static boolean isJanuaryOrFebruary() {
        return month() == Calendar.JANUARY || month() == Calendar.FEBRUARY;
    }

    public static boolean isFebruary() {
        return month() == Calendar.FEBRUARY;
    }

    public static boolean isMarch() {
        return month() == Calendar.MARCH;
    }

    public static boolean isMarchOrApril() {
        return month() == Calendar.MARCH || month() == Calendar.APRIL;
    }

    /**
     * The range test relies on the month constants being consecutive: MAY is 4 and JULY is 6, so
     * months 4, 5 and 6 match.
     */
    public static boolean isMayToJuly() {
        return month() >= Calendar.MAY && month() <= Calendar.JULY;
    }

    public static boolean isJune() {
        return month() == Calendar.JUNE;
    }

    /**
     * Likewise, JUNE is 5 and AUGUST is 7.
     */
    public static boolean isJuneToAugust() {
        return month() >= Calendar.JUNE && month() <= Calendar.AUGUST;
    }

    public static boolean isJuly() {
        return month() == Calendar.JULY;
    }

    public static boolean isSeptember() {
        return month() == Calendar.SEPTEMBER;
    }

    public static boolean isOctoberOrNovember() {
        return month() == Calendar.OCTOBER || month() == Calendar.NOVEMBER;
    }

    static {
        instance = new MonthChecker();
    }
}
