/*
 * Chooses which sale to show right now: it builds dated seasonal campaigns for last year and this
 * year and returns the first stage window containing the current time. If none matches, it falls
 * back to a 30-minute limited offer whose start comes from getLimitedOfferStart. Each SaleStage
 * carries both its time windows and the drawables, colours and layout values for that campaign.
 * hasActiveOffer is a yes/no wrapper over the same lookup.
 */
package app.sale

import android.content.Context
import android.graphics.Color
import app.saletime.getLimitedOfferStart
import com.lanbenix.billing.R
import com.lanbenix.billing.ext.dateEndMillis
import com.lanbenix.billing.ext.dateStartMillis
import java.util.Calendar

object SaleOffers {

    /**
     * Returns the matched campaign paired with the exact window that contains now, or null to null
     * when nothing matches.
     */
    fun getCurrentOffer(context: Context): Pair<SaleStage?, Pair<Long, Long>?> {
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply { timeInMillis = now }
        val year = calendar.get(Calendar.YEAR)

        // Including last year's offers matters because the New Year Sale's second stage ends in
        // year + 1. In early January it is the previous year's instance that covers today.
        val offers = buildSeasonalOffers(year - 1) + buildSeasonalOffers(year)

        // Seasonal campaigns are checked before the limited offer, so they always take precedence.
        // Within them, list order decides.
        for (offer in offers) {
            for (stage in offer.stages) {
                // The range is inclusive at both ends. Where two windows both contain now, such as
                // adjacent stages sharing a date, the one listed first is returned.
                if (now in stage.first..stage.second) {
                    return offer to stage
                }
            }
        }

        // Fallback to limited time offer
        val limited = buildLimitedOffer(context)
        for (stage in limited.stages) {
            if (now in stage.first..stage.second) {
                return limited to stage
            }
        }

        // Both parts are null together, which is what hasActiveOffer tests for.
        return null to null
    }

    /**
     * Rebuilt on every call, so its window follows whatever getLimitedOfferStart returns at that
     * moment.
     */
    private fun buildLimitedOffer(context: Context): SaleStage {
        val start = getLimitedOfferStart(context)
        // 30 × 60 × 1000 = 1,800,000 ms added to the stored start.
        val end = start + (30 * 60 * 1000)  // 30 minutes
        return SaleStage(
            name = "Limited Time Offer",
            stages = listOf(start to end),
            backgroundResId = R.drawable.bg_limited_offer,
            offImageResId = R.drawable.img_off_default,
            buttonBuyBackgroundResId = R.drawable.bg_button_buy,
            closeButtonResId = R.drawable.ic_close,
            timerDigitBackgroundResId = R.drawable.bg_timer_digit,
            mainTextColor = Color.WHITE,
            secondaryTextColor = Color.parseColor("#CFADFF"),
            backgroundRatio = 314 to 552,
            closeButtonVerticalBias = 0.14f,
            giftBoxResId = R.raw.gift_box
        )
    }

    /**
     * The year parameter anchors every date. Only the New Year end date crosses into year + 1, so
     * calling this for year - 1 and year covers a window that straddles January.
     */
    private fun buildSeasonalOffers(year: Int): List<SaleStage> {
        val closeBtn = R.drawable.ic_close
        val timerBg = R.drawable.bg_timer_digit
        val ratio = 314 to 552
        val giftBox = R.raw.gift_box

        // Order here is the match priority used by getCurrentOffer. Each campaign has two
        // consecutive stage windows.
        return listOf(
            SaleStage(
                name = "Black Friday",
                stages = listOf(
                    dateStartMillis(year, 11, 18) to dateEndMillis(year, 11, 25),
                    dateStartMillis(year, 11, 25) to dateEndMillis(year, 12, 3)
                ),
                backgroundResId = R.drawable.bg_black_friday,
                offImageResId = R.drawable.img_off_black_friday,
                buttonBuyBackgroundResId = R.drawable.bg_button_buy,
                closeButtonResId = closeBtn,
                timerDigitBackgroundResId = timerBg,
                mainTextColor = Color.WHITE,
                secondaryTextColor = Color.parseColor("#CDCED4"),
                backgroundRatio = ratio,
                closeButtonVerticalBias = 0.14f,
                giftBoxResId = giftBox
            ),
            SaleStage(
                name = "Christmas Sale",
                stages = listOf(
                    dateStartMillis(year, 12, 8) to dateEndMillis(year, 12, 15),
                    dateStartMillis(year, 12, 15) to dateEndMillis(year, 12, 25)
                ),
                backgroundResId = R.drawable.bg_christmas,
                offImageResId = R.drawable.img_off_default,
                buttonBuyBackgroundResId = R.drawable.bg_button_buy,
                closeButtonResId = closeBtn,
                timerDigitBackgroundResId = timerBg,
                mainTextColor = Color.WHITE,
                secondaryTextColor = Color.parseColor("#D7D7D7"),
                backgroundRatio = 322 to 552,
                closeButtonVerticalBias = 0.22f,
                giftBoxResId = R.raw.gift_box_christmas
            ),
            SaleStage(
                name = "New Year Sale",
                stages = listOf(
                    dateStartMillis(year, 12, 26) to dateEndMillis(year, 12, 28),
                    dateStartMillis(year, 12, 28) to dateEndMillis(year + 1, 1, 5)
                ),
                backgroundResId = R.drawable.bg_new_year,
                offImageResId = R.drawable.img_off_new_year,
                buttonBuyBackgroundResId = R.drawable.bg_button_buy_new_year,
                closeButtonResId = R.drawable.ic_close_new_year,
                timerDigitBackgroundResId = R.drawable.bg_timer_digit_new_year,
                mainTextColor = Color.parseColor("#CF4031"),
                secondaryTextColor = Color.parseColor("#908989"),
                backgroundRatio = ratio,
                closeButtonVerticalBias = 0.14f,
                giftBoxResId = giftBox
            )
        )
    }
    /**
     * True only when getCurrentOffer found a matching window. It performs the full lookup,
     * including building the limited offer.
     */
    fun hasActiveOffer(context: Context): Boolean {
        val (stage, range) = getCurrentOffer(context)
        return stage != null && range != null
    }
}
