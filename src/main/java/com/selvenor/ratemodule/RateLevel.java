/*
 * Three rating levels with fixed codes 0 to 2, passed as ints through fragment arguments.
 */
package com.selvenor.ratemodule;

public enum RateLevel {
    BAD(0), GOOD(1), EXCELLENT(2);
    private int value;

    RateLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
