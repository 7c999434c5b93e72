package com.solvenor.rollingapp.utils;

import java.util.Calendar;

public final class MonthChecker {

    @d7.l_2
    public static final MonthChecker instance;

    private MonthChecker() {
    }

    public final boolean isOctober() {
        // Calendar months start at 0; uses the device's default time zone and locale, evaluated on
        // each call.
        return Calendar.getInstance().get(Calendar.MONTH) == Calendar.OCTOBER;
    }

    public final boolean isDecember() {
        return Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER;
    }

    public final boolean isNovember() {
        return Calendar.getInstance().get(Calendar.MONTH) == Calendar.NOVEMBER;
    }

    static {
        instance = new MonthChecker();
    }
}
