/*
 * Holds a single int constant in a nested class; both constructors are private.
 */
package com.tiktok;

public final class b_2 {
    private b_2() {
    }

    public static final class a_2 {
        public static final int a = 2131363281;
        private a_2() {

        }
    }
}
