/*
 * Reads prices and billing periods from Play Billing ProductDetails. The subscription helpers walk
 * every pricing phase of every offer, picking the lowest nonzero price or the first free phase.
 * The nullable wrappers send one-time products to their single offer and fall back to
 * "Unavailable" or null.
 */
package com.lanbenix.billing.ext

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

fun ProductDetails?.getBillingPeriodDays(): Int {
    // A null receiver passes a null string to toBillingDays; non-subscription products pass an
    // empty string.
    val iso8601 = this?.getBillingPeriodIso()
    return iso8601.toBillingDays()
}

fun ProductDetails.getBillingPeriodIso(): String {
    if (productType != BillingClient.ProductType.SUBS) return ""

    val offers = subscriptionOfferDetails ?: return ""
    if (offers.isEmpty()) return ""

    // Takes the billing period of the first free phase (priceAmountMicros 0), scanning offers in
    // order; gives empty when no phase is free.
    return offers.asSequence()
        .flatMap { offer -> offer.pricingPhases.pricingPhaseList.asSequence() }
        .firstOrNull { it.priceAmountMicros == 0L }
        ?.billingPeriod
        .orEmpty()
}

fun ProductDetails.getPriceRange(): Pair<String, String> {
    var minFormatted = "Unavailable"
    var maxFormatted = "Unavailable"
    var minMicros = Long.MAX_VALUE
    var maxMicros = Long.MIN_VALUE

    subscriptionOfferDetails?.let { offers ->
        for (offer in offers) {
            for (priceStage in offer.pricingPhases.pricingPhaseList) {
                val micros = priceStage.priceAmountMicros
                // The range starts at 1, so free phases are skipped; a later phase at an equal
                // price does not replace the first one.
                if (micros in 1 until minMicros) {
                    minFormatted = priceStage.formattedPrice
                    minMicros = micros
                }
                // Free phases can still set the maximum; with only free phases, max shows the free
                // price while min stays Unavailable.
                if (micros > maxMicros) {
                    maxFormatted = priceStage.formattedPrice
                    maxMicros = micros
                }
            }
        }
    }

    return minFormatted to maxFormatted
}

fun ProductDetails.getMinFormattedPrice(): String {
    var minFormatted = "Unavailable"
    var minMicros = Long.MAX_VALUE

    subscriptionOfferDetails?.let { offers ->
        for (offer in offers) {
            for (priceStage in offer.pricingPhases.pricingPhaseList) {
                val micros = priceStage.priceAmountMicros
                if (micros in 1 until minMicros) {
                    minFormatted = priceStage.formattedPrice
                    minMicros = micros
                }
            }
        }
    }

    return minFormatted
}

fun ProductDetails.getMinPriceMicrosAndCurrency(): Pair<Long, String> {
    var minMicros = Long.MAX_VALUE
    var currency = ""

    subscriptionOfferDetails?.let { offers ->
        for (offer in offers) {
            for (priceStage in offer.pricingPhases.pricingPhaseList) {
                val micros = priceStage.priceAmountMicros
                if (micros in 1 until minMicros) {
                    minMicros = micros
                    currency = priceStage.priceCurrencyCode
                }
            }
        }
    }

    // With no paid phase, returns Long.MAX_VALUE and an empty currency.
    return minMicros to currency
}

fun ProductDetails?.getPriceMicrosAndCurrency(): Pair<Long, String>? {
    if (this == null) return null

    // Any type other than INAPP, subscriptions included, gets the minimum paid subscription price.
    return if (productType == BillingClient.ProductType.INAPP) {
        oneTimePurchaseOfferDetails?.let { otp ->
            otp.priceAmountMicros to otp.priceCurrencyCode
        }
    } else {
        this.getMinPriceMicrosAndCurrency()
    }
}

fun ProductDetails?.getFormattedPrice(): String {
    if (this == null) return "Unavailable"

    return if (productType == BillingClient.ProductType.INAPP) {
        oneTimePurchaseOfferDetails?.let { otp ->
            otp.formattedPrice
        } ?: "Unavailable"
    } else {
        this.getMinFormattedPrice()
    }
}
