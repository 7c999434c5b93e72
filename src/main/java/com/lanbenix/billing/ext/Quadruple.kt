/*
 * A generic immutable four-value tuple, covariant in each type parameter, like Triple.
 */
package com.lanbenix.billing.ext

data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
