package com.lanbenix.billing

/**
 * Shared product details, replaced as a whole map rather than edited in place: the same holder
 * as ProductDetailsHolder, under the name some callers use.
 */
typealias ProductDetailsStore = ProductDetailsHolder
