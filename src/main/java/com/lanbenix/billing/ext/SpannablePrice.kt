/*
 * Builds styled price strings from a store price given in micro-units plus an ISO currency code.
 * Each price is formatted with the default locale's currency format, wrapped as a left-to-right
 * run, and inserted into a localized string resource, and the whole message is then wrapped for
 * bidi direction. Spans are placed by searching the finished string for the exact wrapped
 * substrings inserted earlier, so the searched text and the inserted text must stay identical. The
 * builders return the weekly line and the sale line either as a pair or joined by a newline, or
 * return a single styled line.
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
import androidx.core.text.TextDirectionHeuristicsCompat
import com.lanbenix.billing.R
import java.text.NumberFormat
import java.util.Currency

/**
 * Returns the weekly line first and the sale line second. originalPrice and salePrice are shown as
 * given, while the weekly figure is derived only from salePriceAndCurrency.
 */
fun Context.buildSalePriceSpans(
    originalPrice: String,
    salePrice: String,
    salePriceAndCurrency: Pair<Long, String>
): Pair<Spannable, Spannable> {
    // Price is given in micro-units; spread over 52 weeks
    val weeklyPriceText = wrapLtr(
        NumberFormat.getCurrencyInstance().apply {
            // Currency.getInstance throws IllegalArgumentException for a code that is not a valid
            // ISO 4217 code. Example: (52_000_000, "USD") gives 52_000_000 / 1_000_000 = 52.0, and
            // 52.0 / 52 = 1.0, which formats as $1.00 in a US locale.
            currency = Currency.getInstance(salePriceAndCurrency.second)
        }.format((salePriceAndCurrency.first.toDouble() / 1_000_000) / 52)
    )
    val weeklyMessage = getString(R.string.bl_weekly_price, weeklyPriceText)
    // Wrapping the filled message gives it a direction estimated from its content, so it reads
    // correctly when shown inside text of the other direction.
    val bidiDayPriceString = BidiFormatter.getInstance().unicodeWrap(weeklyMessage)
    val saleMessage = getString(
        R.string.bl_sale_price,
        wrapLtr(originalPrice),
        wrapLtr(salePrice)
    )
    val bidiSalePriceString = BidiFormatter.getInstance().unicodeWrap(saleMessage)
    val saleSpannable = SpannableString(bidiSalePriceString).apply {
        // wrapLtr gives the same output for the same input, so re-wrapping originalPrice yields
        // exactly the substring that was inserted into the message.
        val originalToStrike = wrapLtr(originalPrice)
        val start = bidiSalePriceString.indexOf(originalToStrike)
        val end = start + originalToStrike.length
        // If the substring is not found, start is -1 and setSpan throws IndexOutOfBoundsException.
        // The catch only logs it, so the string is returned without this span.
        try {
            setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (throwable: IndexOutOfBoundsException) {
            throwable.printStackTrace()
        }
    }.apply {
        // Only the first occurrence of the bl_year text is bolded, and only if bl_sale_price
        // contains that text literally.
        val yearToBold = getString(R.string.bl_year)
        val start = bidiSalePriceString.indexOf(yearToBold)
        val end = start + yearToBold.length
        try {
            setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (throwable: IndexOutOfBoundsException) {
            throwable.printStackTrace()
        }
    }

    // The weekly line carries no spans; it is copied into a SpannableString only to fit the return
    // type.
    return SpannableString(bidiDayPriceString) to saleSpannable
}

/**
 * Works like buildSalePriceSpans, but the struck-through price is computed as twice the given
 * price. For example, 29_990_000 micros gives 29.99 * 2 = 59.98, and priceText is shown as the
 * current price.
 */
fun Context.buildWeeklyPriceSpans(
    priceText: String,
    priceAndCurrency: Pair<Long, String>
): Pair<Spannable, Spannable> {
    val originalPrice = wrapLtr(
        NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(priceAndCurrency.second)
        }.format((priceAndCurrency.first.toDouble() / 1_000_000) * 2)
    )
    val weeklyPriceText = wrapLtr(
        NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(priceAndCurrency.second)
        }.format((priceAndCurrency.first.toDouble() / 1_000_000) / 52)
    )
    val weeklyMessage = getString(R.string.bl_weekly_price, weeklyPriceText)
    val bidiDayPriceString = BidiFormatter.getInstance().unicodeWrap(weeklyMessage)
    val saleMessage = getString(
        R.string.bl_sale_price,
        originalPrice,
        wrapLtr(priceText)
    )
    val bidiSalePriceString = BidiFormatter.getInstance().unicodeWrap(saleMessage)
    val saleSpannable = SpannableString(bidiSalePriceString).apply {
        // originalPrice was wrapped when it was built, so it is already the exact substring
        // inserted into the message.
        val originalToStrike = originalPrice
        val start = bidiSalePriceString.indexOf(originalToStrike)
        val end = start + originalToStrike.length
        try {
            setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (throwable: IndexOutOfBoundsException) {
            throwable.printStackTrace()
        }
    }.apply {
        val yearToBold = getString(R.string.bl_year)
        val start = bidiSalePriceString.indexOf(yearToBold)
        val end = start + yearToBold.length
        try {
            setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (throwable: IndexOutOfBoundsException) {
            throwable.printStackTrace()
        }
    }

    return SpannableString(bidiDayPriceString) to saleSpannable
}

/**
 * Produces one line from bl_discount_price_per_year, filled with the doubled price, the current
 * price and the year word. The doubled price is struck through and the current price is bold.
 */
fun Context.buildStrikethroughPriceText(
    priceText: String,
    priceAndCurrency: Pair<Long, String>
): Spannable {
    val originalPrice = wrapLtr(
        NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(priceAndCurrency.second)
        }.format((priceAndCurrency.first.toDouble() / 1_000_000) * 2)
    )
    val wrappedPriceText = wrapLtr(priceText)
    val suffix = getString(R.string.bl_year)
    val message = getString(
        R.string.bl_discount_price_per_year,
        originalPrice,
        wrappedPriceText,
        suffix
    )
    val bidiString = BidiFormatter.getInstance().unicodeWrap(message)
    return SpannableString(bidiString).apply {
        // Strike on the original price only
        val originalIndex = bidiString.indexOf(originalPrice)
        // A missing substring is checked for up front, so the span is simply left off and nothing
        // is thrown.
        if (originalIndex != -1) {
            setSpan(
                StrikethroughSpan(),
                originalIndex,
                originalIndex + originalPrice.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Bold the main price text
        val priceIndex = bidiString.indexOf(wrappedPriceText)
        if (priceIndex != -1) {
            setSpan(
                StyleSpan(Typeface.BOLD),
                priceIndex,
                priceIndex + wrappedPriceText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}

/**
 * Strikes through the whole bl_original_price message, including any fixed words around priceText;
 * no bidi wrapping is applied here.
 */
fun Context.strikethroughText(priceText: String): Spannable {
    return SpannableString(
        getString(R.string.bl_original_price, priceText)
    ).apply {
        try {
            val text = this.toString()
            setSpan(StrikethroughSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (throwable: IndexOutOfBoundsException) {
            throwable.printStackTrace()
        }
    }
}

/**
 * Makes the first occurrence of tvTerms and of tvPrivacy inside text clickable, each calling its
 * own callback. Both must occur in text, since a -1 index makes setSpan throw and nothing here
 * catches it. Clicks reach onClick only when the TextView has a movement method such as
 * LinkMovementMethod.
 */
fun createTermsPrivacySpannable(
    text: String,
    tvTerms: String,
    tvPrivacy: String,
    color: Int,
    onOpenTerms: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit
): SpannableString {
    val spannable = SpannableString(text)
    
    val termsClickable = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onOpenTerms.invoke()
        }

        // super applies the paint's default link color and underline. A color of 0 keeps that
        // default, any other value replaces it, and underline is always forced on.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            if (color != 0) {
                ds.color = color
            }
            ds.isUnderlineText = true
        }
    }
    
    val privacyClickable = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onOpenPrivacyPolicy.invoke()
        }

        // Uses the same drawing rule as the terms link, so both links look alike.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            if (color != 0) {
                ds.color = color
            }
            ds.isUnderlineText = true
        }
    }
    
    val termsStartIndex = text.indexOf(tvTerms)
    spannable.setSpan(
        termsClickable,
        termsStartIndex,
        termsStartIndex + tvTerms.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    
    val privacyStartIndex = text.indexOf(tvPrivacy)
    spannable.setSpan(
        privacyClickable,
        privacyStartIndex,
        privacyStartIndex + tvPrivacy.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    
    return spannable
}

/**
 * Builds two lines: the bl_free_trial_days message in bold, then the bl_price_weekly_trial_then
 * message filled with priceText, unstyled.
 */
fun Context.freeTrialText(
    priceText: String,
    freeTrialDays: Int
): Spannable {
    val firstLineRaw = getString(
        R.string.bl_free_trial_days,
        freeTrialDays
    )
    // The bold span covers the full wrapped length, so the added bidi marks fall inside it.
    val firstLine = BidiFormatter.getInstance().unicodeWrap(firstLineRaw)
    val firstLineSpannable = SpannableString(firstLine).apply {
        try {
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                firstLine.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (throwable: IndexOutOfBoundsException) {
            throwable.printStackTrace()
        }
    }
    // String.format uses the default locale, and priceText fills the resource's format specifier.
    val secondLine = String.format(
        getString(R.string.bl_price_weekly_trial_then),
        priceText
    )
    // An exclusive-exclusive span does not grow over text appended at its end, so the bold stays
    // on the first line only.
    val result = SpannableStringBuilder(firstLineSpannable)
        .append("\n")
        .append(secondLine)
    // valueOf copies the builder's text and spans into a new SpannableString to match the return
    // type.
    return SpannableString.valueOf(result)
}

/**
 * Same content as buildWeeklyPriceSpans, but returned as one Spannable: the weekly line, a
 * newline, then the styled sale line.
 */
fun Context.buildYearlyPriceSpannable(
    priceText: String,
    priceAndCurrency: Pair<Long, String>
): Spannable {
    val originalPrice = wrapLtr(
        NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(priceAndCurrency.second)
        }.format((priceAndCurrency.first.toDouble() / 1_000_000) * 2)
    )
    val weeklyPriceText = wrapLtr(
        NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(priceAndCurrency.second)
        }.format((priceAndCurrency.first.toDouble() / 1_000_000) / 52)
    )
    val weeklyMessage = getString(R.string.bl_weekly_price, weeklyPriceText)
    val bidiDayPriceString = BidiFormatter.getInstance().unicodeWrap(weeklyMessage)
    val saleMessage = getString(
        R.string.bl_sale_price,
        originalPrice,
        wrapLtr(priceText)
    )
    val bidiSalePriceString = BidiFormatter.getInstance().unicodeWrap(saleMessage)
    val saleSpannable = SpannableString(bidiSalePriceString).apply {
        // Strike on the original price only
        val originalIndex = bidiSalePriceString.indexOf(originalPrice)
        // With a -1 index, the exception is caught and logged and the span is skipped, as in the
        // other builders.
        try {
            setSpan(
                StrikethroughSpan(),
                originalIndex,
                originalIndex + originalPrice.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (throwable: IndexOutOfBoundsException) {
            throwable.printStackTrace()
        }

        // Bold the year text
        val yearToBold = getString(R.string.bl_year)
        val boldIndex = bidiSalePriceString.indexOf(yearToBold)
        try {
            setSpan(
                StyleSpan(Typeface.BOLD),
                boldIndex,
                boldIndex + yearToBold.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (throwable: IndexOutOfBoundsException) {
            throwable.printStackTrace()
        }
    }
    // Appending saleSpannable carries its strikethrough and bold spans over, shifted past the
    // weekly line and the newline.
    val combined = SpannableStringBuilder(bidiDayPriceString)
        .append("\n")
        .append(saleSpannable)
    return SpannableString.valueOf(combined)
}

/**
 * Wraps s in Unicode bidi marks as a left-to-right run, so a currency symbol and its digits keep
 * their order inside right-to-left text.
 */
private fun wrapLtr(s: String): String =
    BidiFormatter.getInstance().unicodeWrap(s, TextDirectionHeuristicsCompat.LTR)
