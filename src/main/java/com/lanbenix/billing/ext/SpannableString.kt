/*
 * Builds styled price, free-trial and legal-link texts for a billing screen as Android Spannable
 * helpers, most of them extensions on Context. The price helpers take a price in micros with a
 * currency code and divide it by one million. They format it with the default-locale currency
 * formatter set to that currency, and get a weekly figure by dividing by 52. Each text is wrapped
 * with BidiFormatter before spans are placed, and span ranges are found with indexOf on the
 * wrapped string. A setSpan that throws IndexOutOfBoundsException is caught and printed, so the
 * text comes back with that style missing.
 */
package com.lanbenix.billing.ext

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.text.BidiFormatter
import com.lanbenix.billing.R
import java.text.NumberFormat
import java.util.Currency

/**
 * originalPrice and salePrice are inserted as given, so only salePriceAndCurrency feeds the weekly
 * figure: 52_000_000 micros gives 52.0, and 52.0 / 52 formats as 1.00 in that currency.
 */
internal fun Context.createSalePriceSpans(originalPrice: String, salePrice: String, salePriceAndCurrency: Pair<Long, String>): Pair<Spannable, Spannable> {
    val (priceMicros, priceCurrencyCode) = salePriceAndCurrency
    // Dividing by the Double literal keeps the fraction, so 9_990_000 micros becomes 9.99 rather
    // than 9.
    val price = priceMicros / 1_000_000.0
    val format = NumberFormat.getCurrencyInstance()

    // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
    // code, and nothing here catches it.
    val currency = Currency.getInstance(priceCurrencyCode)
    format.currency = currency
    val weeklyPrice = format.format(price / 52)
    val weeklyPriceString = getString(R.string.weeklyPrice, weeklyPrice)
    // unicodeWrap can add direction marks around the text, which is why span positions are
    // searched in the wrapped string and not in weeklyPriceString.
    val weeklyPriceBidi = BidiFormatter.getInstance().unicodeWrap(weeklyPriceString)

    val salePriceString = getString(R.string.salePriceText, originalPrice, salePrice)
    val salePriceBidi = BidiFormatter.getInstance().unicodeWrap(salePriceString)

    val spannablePrice = SpannableString(salePriceBidi).apply {
        // indexOf finds only the first match. If originalPrice is absent it returns -1, so setSpan
        // gets a negative start and throws, and the catch leaves the text without a strikethrough.
        val startIndex = salePriceBidi.indexOf(originalPrice)
        val endIndex = startIndex + originalPrice.length
        try {
            setSpan(
                StrikethroughSpan(),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }

        // The localized year word is found the same way, and only its first occurrence is made
        // bold.
        val year = getString(R.string.bl_year)
        val startYearIndex = salePriceBidi.indexOf(year)
        val endYearIndex = startYearIndex + year.length
        try {
            setSpan(
                StyleSpan(Typeface.BOLD),
                startYearIndex,
                endYearIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }

    // The first element of the pair is the weekly line with no spans; the second is the styled
    // sale line.
    return Pair(SpannableString(weeklyPriceBidi), spannablePrice)
}

/**
 * The micros value is treated as the sale price and doubled to show a struck original. For
 * example, 10_000_000 gives a sale price of 10.0, an original of 20.0 and a weekly 10.0 / 52 ≈
 * 0.1923, which a two-decimal currency shows as 0.19.
 */
internal fun Context.createPriceSpans(priceText: String, priceAndCurrency: Pair<Long, String>): Pair<Spannable, Spannable> {
    val (priceMicros, priceCurrencyCode) = priceAndCurrency
    val salePrice = priceMicros / 1_000_000.0
    val price = salePrice * 2
    val format = NumberFormat.getCurrencyInstance()

    val currency = Currency.getInstance(priceCurrencyCode)
    format.currency = currency
    val originalPrice = format.format(price)
    val weeklyPrice = format.format(salePrice / 52)
    val weeklyPriceString = getString(R.string.weeklyPrice, weeklyPrice)
    val weeklyPriceBidi = BidiFormatter.getInstance().unicodeWrap(weeklyPriceString)

    val salePriceString = getString(R.string.salePriceText, originalPrice, priceText)
    val salePriceBidi = BidiFormatter.getInstance().unicodeWrap(salePriceString)

    val spannablePrice = SpannableString(salePriceBidi).apply {
        // The search uses the same formatted string that was put into the template, so a match
        // depends only on the template keeping it intact.
        val startIndex = salePriceBidi.indexOf(originalPrice)
        val endIndex = startIndex + originalPrice.length
        try {
            setSpan(
                StrikethroughSpan(),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }

        val year = getString(R.string.bl_year)
        val startYearIndex = salePriceBidi.indexOf(year)
        val endYearIndex = startYearIndex + year.length
        try {
            setSpan(
                StyleSpan(Typeface.BOLD),
                startYearIndex,
                endYearIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }

    return Pair(SpannableString(weeklyPriceBidi), spannablePrice)
}

/**
 * The strikethrough covers the whole resource string, including any template words around
 * priceText.
 */
internal fun Context.createStrikethroughText(priceText: String): Spannable {
    val string = getString(R.string.strikethroughPrice, priceText)

    return SpannableString(string).apply {
        try {
            setSpan(
                StrikethroughSpan(),
                0,
                string.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }
}

/**
 * No Context is needed here; the caller passes in the full text and the two link labels to find
 * inside it.
 */
internal fun createClickableTerms(
    text: String,
    tvTerms: String,
    tvPrivacy: String,
    linkColor: Int,
    onOpenTerms: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit
): SpannableString {
    val spannableString = SpannableString(text)
    val clickableSpanTerms = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onOpenTerms()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // A linkColor of 0 means no override, so the colour set by the base class is kept.
            linkColor.takeIf { it != 0 }?.let { ds.color = it }
            ds.isUnderlineText = true
        }
    }
    val clickableSpanPrivacyPolicy = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onOpenPrivacyPolicy()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            linkColor.takeIf { it != 0 }?.let { ds.color = it }
            ds.isUnderlineText = true
        }
    }

    // Set spans for the clickable parts
    val startIndexTerms = text.indexOf(tvTerms)
    // Unlike the price helpers, this has no try/catch: if tvTerms is not in text, indexOf returns
    // -1 and the IndexOutOfBoundsException reaches the caller.
    spannableString.setSpan(
        clickableSpanTerms,
        startIndexTerms,
        startIndexTerms + tvTerms.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // The privacy label is found separately, and only its first occurrence becomes clickable.
    val startIndexPrivacy = text.indexOf(tvPrivacy)
    spannableString.setSpan(
        clickableSpanPrivacyPolicy,
        startIndexPrivacy,
        startIndexPrivacy + tvPrivacy.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return spannableString
}


/**
 * freeTrialDays fills the freeTrialDays template, and the whole wrapped intro line is bold.
 */
internal fun Context.createFreeTrialText(priceText: String, freeTrialDays: Int): Spannable {
    val trialIntro = getString(R.string.freeTrialDays, freeTrialDays)
    val introPriceBidi = BidiFormatter.getInstance().unicodeWrap(trialIntro)

    val introSublabel = SpannableString(introPriceBidi).apply {
        try {
            this.setSpan(StyleSpan(Typeface.BOLD), 0, introPriceBidi.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }

    // Format subscription price string
    val sublabelFormat = getString(R.string.bl_label_price_weekly_trial_then)
    // String.format uses the default locale, and sublabelFormat must hold a placeholder for
    // priceText.
    val formattedPrice = String.format(sublabelFormat, priceText)

    // Create a Spannable string to hold different styles
    val cost = SpannableStringBuilder(introSublabel)
        .append("\n") // New line for the price text
        .append(formattedPrice)

    // SpannableStringBuilder keeps the bold span from introSublabel, and valueOf carries it into
    // the returned Spannable.
    return SpannableString.valueOf(cost)
}

/**
 * Does the same math as createPriceSpans, halving nothing and doubling the micros price for the
 * struck original, but returns one two-line text instead of a pair.
 */
internal fun Context.createPriceSummary(
    priceText: String,
    priceAndCurrency: Pair<Long, String>
): Spannable {
    val (priceMicros, priceCurrencyCode) = priceAndCurrency
    // The micros value is the sale price itself, as in createPriceSpans.
    val salePrice = priceMicros / 1_000_000.0
    // Shown struck through as the original price.
    val originalPrice = salePrice * 2
    val format = NumberFormat.getCurrencyInstance()

    val currency = Currency.getInstance(priceCurrencyCode)
    format.currency = currency
    val originalPriceFormatted = format.format(originalPrice)
    val salePriceFormatted = format.format(salePrice / 52)
    val weeklyPriceString = getString(R.string.weeklyPrice, salePriceFormatted)
    val weeklyPriceBidi = BidiFormatter.getInstance().unicodeWrap(weeklyPriceString)

    val salePriceString = getString(R.string.salePriceText, originalPriceFormatted, priceText)
    val salePriceBidi = BidiFormatter.getInstance().unicodeWrap(salePriceString)

    val spannablePrice = SpannableString(salePriceBidi).apply {
        val startIndex = salePriceBidi.indexOf(originalPriceFormatted)
        val endIndex = startIndex + originalPriceFormatted.length
        try {
            setSpan(
                StrikethroughSpan(),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
        val year = getString(R.string.bl_year)
        val startYearIndex = salePriceBidi.indexOf(year)
        val endYearIndex = startYearIndex + year.length
        try {
            setSpan(
                StyleSpan(Typeface.BOLD),
                startYearIndex,
                endYearIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }

    // The strikethrough and bold spans from spannablePrice are copied onto the second line after
    // the newline.
    val purchaseOptionStringWithDual = SpannableStringBuilder(weeklyPriceBidi)
        .append("\n")
        .append(spannablePrice)

    return SpannableString.valueOf(purchaseOptionStringWithDual)
}
