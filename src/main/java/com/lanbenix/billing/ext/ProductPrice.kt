package com.lanbenix.billing.ext

import com.android.billingclient.api.ProductDetails

/**
 * Calculates the minimum and maximum price offers for a given product.
 *
 * @param productDetails The [ProductDetails] object containing the product details.
 * @return A [Pair] where:
 * - `first` is the formatted minimum price (string).
 * - `second` is the formatted maximum price (string).
 *
 * ### Behavior Notes:
 * 1. **Multiple Offers:** If the product has multiple subscription offers, this function will scan all of them to find the absolute cheapest price and the most expensive price.
 * 2. **Free Trials:** Pricing phases with a price of `0` (e.g., Free Trials, Introductory Free periods) are ignored when looking for the minimum price.
 * 3. **Fallbacks:** If the product has no subscription offers, it returns `("Unavailable", "Unavailable")`.
 */
fun getPriceRange(productDetails: ProductDetails): Pair<String, String> {
    // Starting at the sentinels means the first non-zero price sets the minimum and any price sets
    // the maximum.
    var minPrice: Long = Long.MAX_VALUE
    var maxPrice: Long = Long.MIN_VALUE
    // "Unavailable" stays when there are no offers, or when every phase is free (minimum only).
    var minPriceFormatted = "Unavailable"
    var maxPriceFormatted = "Unavailable"

    // retrieve all subscription offers available for this product.
    val offerDetailsList = productDetails.subscriptionOfferDetails

    // if offer details exist, iterate through them to find price information.
    if (!offerDetailsList.isNullOrEmpty()) {
        // Offers and phases are combined across all base plans, so the two ends can come from
        // different offers or billing periods.
        for (offer in offerDetailsList) {
            // visit each pricing phase to extract pricing details.
            for (price in offer.pricingPhases.pricingPhaseList) {
                // skip free trials or zero-price phases for the minimum.
                if (price.priceAmountMicros >= 1 && price.priceAmountMicros < minPrice) {
                    minPrice = price.priceAmountMicros
                    minPriceFormatted = price.formattedPrice
                }
                // Zero-price phases are not filtered here; an all-free product reports its free
                // phase as the maximum.
                if (price.priceAmountMicros > maxPrice) {
                    maxPrice = price.priceAmountMicros
                    maxPriceFormatted = price.formattedPrice
                }
            }
        }
    }
    // Equal prices across phases give the same string in both positions.
    return Pair(minPriceFormatted, maxPriceFormatted) // return range.
}

/**
 * Retrieves the minimum formatted price for a given product.
 *
 * @param productDetails The product details containing subscription offer information and pricing.
 * @return The minimum price as a formatted string (e.g., "$9.99"), or "Unavailable" if no price information is found.
 *
 * This function extracts the lowest price from available subscription offer pricing phases.
 * - First checks if the product has subscription offers with pricing phases.
 * - If subscription offers exist, iterates through all available offers and pricing phases.
 * - Filters out zero-price phases (e.g., free trials) to find the lowest valid price >= 1.
 * - Returns the formatted string representation of the minimum price.
 * - If no valid price is found, returns "Unavailable".
 */
fun getMinFormattedPrice(productDetails: ProductDetails): String {
    // Same filter as getPriceRange, so this matches that function's first value.
    var minPrice: Long = Long.MAX_VALUE
    var minPriceFormatted = "Unavailable"
    // check if subscription offer details exist and contain pricing information.
    val offerDetailsList = productDetails.subscriptionOfferDetails
    if (!offerDetailsList.isNullOrEmpty()) {
        // iterate through all subscription offers available for this product.
        for (offer in offerDetailsList) {
            // examine the pricing phases for each offer (e.g., trial, intro, regular pricing).
            for (price in offer.pricingPhases.pricingPhaseList) {
                // find the lowest price by comparing current price with minimum found so far.
                if (price.priceAmountMicros >= 1 && price.priceAmountMicros < minPrice) {
                    minPrice = price.priceAmountMicros
                    minPriceFormatted = price.formattedPrice
                }
            }
        }
    }

    return minPriceFormatted
}

/**
 * Extracts the minimum price and its corresponding currency code from a product's subscription offering phases.
 *
 * This function examines all pricing phases available in the product's subscription offer details
 * and returns the lowest price found, along with its associated currency code.
 *
 * @param productDetails The [ProductDetails] object to analyze.
 * @return A Pair<Long, String> where:
 *         - first: The minimum price in micros (Long). Returns Long.MAX_VALUE if no price is found.
 *         - second: The currency code (String) corresponding to the minimum price. Returns empty string if none found.
 *
 * @note The function iterates through all offer details and their pricing phases to find the cheapest option
 *       where the price is >= 1 micro (filters out free trials with 0 price).
 */
fun getMinPriceAndCurrency(productDetails: ProductDetails): Pair<Long, String> {
    // Long.MAX_VALUE with "" means no paid phase was found; callers get a non-null pair even then.
    var minPrice: Long = Long.MAX_VALUE
    var currencyCodeForMinimumPrice = ""
    /**
     * Check if product has subscription offer details with at least one offer available.
     */
    val offerDetailsList = productDetails.subscriptionOfferDetails
    if (!offerDetailsList.isNullOrEmpty()) {
        /**
         * Iterate through all available offer details to examine their pricing phases.
         */
        for (offer in offerDetailsList) {
            /**
             * Examine each pricing phase within the current offer.
             * Pricing phases define the cost structure at different times (e.g., trial period,
             * regular billing period, etc.).
             */
            for (price in offer.pricingPhases.pricingPhaseList) {
                /**
                 * Check if current phase has a valid price (>= 1 micro) and is lower than minimum found so far.
                 * Free trials and other zero-price offerings are filtered out by the >= 1 condition.
                 */
                if (price.priceAmountMicros >= 1 && price.priceAmountMicros < minPrice) {
                    minPrice = price.priceAmountMicros
                    currencyCodeForMinimumPrice = price.priceCurrencyCode
                }
            }
        }
    }
    return Pair(minPrice, currencyCodeForMinimumPrice)
}

/**
 * Extracts pricing information from a given product.
 *
 * This function determines a product's price and currency code based on its type.
 * - For "inapp" (one-time purchase) products, it extracts the price from the one-time purchase offer.
 * - For other product types (e.g., "subs" for subscriptions), it calls [getMinPriceAndCurrency] to find the minimum available price.
 *
 * @param productDetails The [ProductDetails] object to analyze, or null.
 * @return A [Pair] of (Long, String), or null if the product is null or an "inapp" product has no one-time purchase offer:
 *         - first: The price in micros (one-millionth of the currency).
 *         - second: The ISO 4217 currency code (e.g., "USD").
 */
fun getPriceInfo(productDetails: ProductDetails?): Pair<Long, String>? {
    if (productDetails == null) {
        return null
    }
    // Any type other than "inapp", including unknown types, is treated as a subscription.
    return when (productDetails.productType) {
        "inapp" -> {
            // this block handles in-app (one-time) purchases.
            // retrieve the one-time purchase offer details.
            val oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails? =
                productDetails.oneTimePurchaseOfferDetails

            /**
             * If the offer details are available, extract and return the price and currency code.
             * Otherwise, return null.
             */
            oneTimePurchaseOfferDetails?.let {
                // Micros are millionths of the currency unit: 19990000 means 19.99.
                Pair(it.priceAmountMicros, it.priceCurrencyCode)
            }
        }

        else -> getMinPriceAndCurrency(productDetails)
    }
}

/**
 * Extracts and returns the formatted price of a product based on its product type.
 *
 * This function retrieves pricing information from a [ProductDetails] object and formats it as a string.
 * It handles two types of products:
 * - **In-app products** (non-subscription): Uses the product's one-time purchase price.
 * - **Subscription products**: Returns the minimum formatted price available.
 *
 * @param productDetails The [ProductDetails] containing pricing and product information.
 *                       Can be null, in which case "Unavailable" is returned.
 * @return A formatted price string (e.g., "$9.99", "₫99,000") or "Unavailable" if pricing data is not found.
 */
fun getFormattedPrice(productDetails: ProductDetails?): String {
    // Null input gives "Unavailable", while getPriceInfo returns null for the same input.
    if (productDetails == null) {
        return "Unavailable"
    }
    return when (productDetails.productType) {
        "inapp" -> { // this block handles in-app (one-time) purchases.
            // retrieve the one-time purchase offer details.
            val oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails? =
                productDetails.oneTimePurchaseOfferDetails
            /**
             * if the offer details are available, extract and return the formatted price.
             * otherwise, return "unavailable".
             */
            oneTimePurchaseOfferDetails?.formattedPrice
        }
        // for subscription products, get the minimum formatted price from available offers.
        else -> getMinFormattedPrice(productDetails)
    } ?: "Unavailable"
}
