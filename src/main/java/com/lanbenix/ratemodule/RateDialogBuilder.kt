/*
 * Builds and shows a two-screen rating dialog: an AlertDialog whose content is one lazily inflated
 * RateDialogBinding reused on every show. Style setters change the bound views at once; the icon
 * IDs, tints and second-screen text colors are also kept in fields so setupDialog can reapply them
 * on each show. show detaches the root from any earlier parent, resets to the first screen, wires
 * the click listeners and creates a borderless wrap-content dialog. Picking a rating on either
 * screen fills the second screen with that rating's text and one action button, which calls
 * RateHelper, runs onFeedbackComplete and dismisses.
 */
package com.lanbenix.ratemodule

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import databinding.RateDialogBinding

/**
 * appId is used only by the give button, which passes it to RateHelper.openStoreListing;
 * onFeedbackComplete runs after any of the three second-screen action buttons, before the dialog
 * is dismissed.
 */
class RateDialogBuilder(
    private val context: Context,
    private val appId: String,
    private val onFeedbackComplete: () -> Unit
) {

    companion object {
        fun create(
            context: Context,
            appId: String,
            onFeedbackComplete: () -> Unit
        ): RateDialogBuilder {
            return RateDialogBuilder(context, appId, onFeedbackComplete)
        }
    }

    /**
     * Inflated without a parent on first access, so every setter and every show share one view
     * tree; a style setter called before show inflates it early, and setupDialog later works on
     * those same views.
     */
    private val binding: RateDialogBinding by lazy {
        RateDialogBinding.inflate(LayoutInflater.from(context))
    }

    // Khởi tạo dialogBuilder trực tiếp trong phần khai báo
    var dialogBuilder: AlertDialog.Builder? = AlertDialog.Builder(context)

    /**
     * Null until show runs; each show replaces it with a newly created AlertDialog, so isShowing
     * and dismissDialog see only the latest one.
     */
    var dialog: AlertDialog? = null

    // Style properties
    private var firstColors: Triple<Int, Int, Int>? = Triple(
        R.drawable.ic_rate_bad,
        R.drawable.ic_rate_good,
        R.drawable.ic_rate_excellent
    )
    /**
     * Holds drawable resource IDs, not colors, for the ask, send and give buttons, just as
     * firstColors holds the bad, good and excellent icons; both are kept so setupDialog can
     * reapply them on every show.
     */
    private var secondColors: Triple<Int, Int, Int>? = Triple(
        R.drawable.ic_ask,
        R.drawable.ic_send,
        R.drawable.ic_give
    )

    // Tint and text color properties
    private var firstTint: ColorStateList? =
        ContextCompat.getColorStateList(context, R.color.color_first_tint)
    /**
     * These defaults are read from the module's color resources when the builder is constructed;
     * the matching setters overwrite them, and setupDialog reapplies whatever is stored, null
     * included.
     */
    private var secondTint: ColorStateList? =
        ContextCompat.getColorStateList(context, R.color.color_second_tint)
    private var secondTextColors: ColorStateList? =
        ContextCompat.getColorStateList(context, R.color.color_second_text)
    
    // Style methods
    fun setAllCaps(allCaps: Boolean): RateDialogBuilder {
        // This value is not stored, so it lasts across shows only because the same binding views
        // are reused and setupDialog never resets it.
        binding.contentSecond.btnAsk.isAllCaps = allCaps
        binding.contentSecond.btnSend.isAllCaps = allCaps
        binding.contentSecond.btnGive.isAllCaps = allCaps
        return this
    }
    
    /**
     * The same drawable becomes the background of all three second-screen action buttons; it is
     * not stored either.
     */
    fun setButtonBackground(@DrawableRes resId: Int): RateDialogBuilder {
        binding.contentSecond.btnAsk.setBackgroundResource(resId)
        binding.contentSecond.btnSend.setBackgroundResource(resId)
        binding.contentSecond.btnGive.setBackgroundResource(resId)
        return this
    }
    
    fun setSecondButtonColors(
        @DrawableRes askId: Int,
        @DrawableRes sendId: Int,
        @DrawableRes giveId: Int
    ): RateDialogBuilder {
        // The triple is stored as well as applied, because setupDialog calls this method again
        // with the stored triple on every show; without storing it, the defaults would come back.
        secondColors = Triple(askId, sendId, giveId)
        binding.contentSecond.btnAsk.loadLeftDrawable(context, askId)
        binding.contentSecond.btnSend.loadLeftDrawable(context, sendId)
        binding.contentSecond.btnGive.loadLeftDrawable(context, giveId)
        return this
    }
    
    fun setSecondButtonTextColor(@ColorInt color: Int): RateDialogBuilder {
        binding.contentSecond.btnAsk.setTextColor(color)
        binding.contentSecond.btnSend.setTextColor(color)
        binding.contentSecond.btnGive.setTextColor(color)
        return this
    }
    
    /**
     * With a null typeface and a style other than NORMAL, TextView.setTypeface falls back to the
     * default family in that style.
     */
    fun setSecondButtonTypeface(typeface: Typeface?, style: Int = Typeface.NORMAL): RateDialogBuilder {
        binding.contentSecond.btnAsk.setTypeface(typeface, style)
        binding.contentSecond.btnSend.setTypeface(typeface, style)
        binding.contentSecond.btnGive.setTypeface(typeface, style)
        return this
    }
    
    fun setSecondTitleColor(@ColorInt color: Int): RateDialogBuilder {
        binding.contentSecond.tvTitle.setTextColor(color)
        return this
    }
    
    fun setSecondTitleTypeface(typeface: Typeface?, style: Int = Typeface.NORMAL): RateDialogBuilder {
        binding.contentSecond.tvTitle.setTypeface(typeface, style)
        return this
    }
    
    fun setSecondSubtitleColor(@ColorInt color: Int): RateDialogBuilder {
        binding.contentSecond.tvDescription.setTextColor(color)
        return this
    }
    
    fun setSecondSubtitleTypeface(typeface: Typeface?, style: Int = Typeface.NORMAL): RateDialogBuilder {
        binding.contentSecond.tvDescription.setTypeface(typeface, style)
        return this
    }

    /**
     * Null is stored and passed through, which clears the compound drawable tint on the three
     * first-screen items; setupDialog reapplies the stored value, null included.
     */
    fun setFirstTint(colorStateList: ColorStateList?): RateDialogBuilder {
        firstTint = colorStateList
        TextViewCompat.setCompoundDrawableTintList(binding.contentFirst.tvBad, colorStateList)
        TextViewCompat.setCompoundDrawableTintList(binding.contentFirst.tvGood, colorStateList)
        TextViewCompat.setCompoundDrawableTintList(binding.contentFirst.tvExcellent, colorStateList)
        return this
    }

    fun setFirstTextColor(@ColorInt color: Int): RateDialogBuilder {
        binding.contentFirst.tvBad.setTextColor(color)
        binding.contentFirst.tvGood.setTextColor(color)
        binding.contentFirst.tvExcellent.setTextColor(color)
        return this
    }

    fun setFirstTitleColor(@ColorInt color: Int): RateDialogBuilder {
        binding.contentFirst.tvTitle.setTextColor(color)
        return this
    }
    
    fun setFirstTitleTypeface(typeface: Typeface?, style: Int = Typeface.NORMAL): RateDialogBuilder {
        binding.contentFirst.tvTitle.setTypeface(typeface, style)
        return this
    }

    fun setFirstColors(
        @DrawableRes badId: Int,
        @DrawableRes goodId: Int,
        @DrawableRes excellentId: Int
    ): RateDialogBuilder {
        // Both screens get the same three icons, so the rating row on the second screen matches
        // the one picked on the first.
        firstColors = Triple(badId, goodId, excellentId)
        binding.contentFirst.tvBad.loadTopDrawable(context, badId)
        binding.contentFirst.tvGood.loadTopDrawable(context, goodId)
        binding.contentFirst.tvExcellent.loadTopDrawable(context, excellentId)
        // Also update the rating items of the second screen
        binding.contentSecond.tvBad.loadTopDrawable(context, badId)
        binding.contentSecond.tvGood.loadTopDrawable(context, goodId)
        binding.contentSecond.tvExcellent.loadTopDrawable(context, excellentId)
        return this
    }
    
    /**
     * Only the rating item labels on both screens are changed; titles, descriptions and buttons
     * keep their typefaces.
     */
    fun setTypeface(typeface: Typeface?, style: Int = Typeface.NORMAL): RateDialogBuilder {
        binding.contentFirst.tvBad.setTypeface(typeface, style)
        binding.contentFirst.tvGood.setTypeface(typeface, style)
        binding.contentFirst.tvExcellent.setTypeface(typeface, style)
        binding.contentSecond.tvBad.setTypeface(typeface, style)
        binding.contentSecond.tvGood.setTypeface(typeface, style)
        binding.contentSecond.tvExcellent.setTypeface(typeface, style)
        return this
    }

    fun setSecondTint(colorStateList: ColorStateList?): RateDialogBuilder {
        secondTint = colorStateList
        TextViewCompat.setCompoundDrawableTintList(binding.contentSecond.tvBad, colorStateList)
        TextViewCompat.setCompoundDrawableTintList(binding.contentSecond.tvGood, colorStateList)
        TextViewCompat.setCompoundDrawableTintList(binding.contentSecond.tvExcellent, colorStateList)
        return this
    }

    fun setSecondTextColors(colorStateList: ColorStateList?): RateDialogBuilder {
        secondTextColors = colorStateList
        // Unlike the tint setters, a null list is stored but not applied, so the views keep
        // whatever text colors they already have.
        colorStateList?.let {
            binding.contentSecond.tvBad.setTextColor(it)
            binding.contentSecond.tvGood.setTextColor(it)
            binding.contentSecond.tvExcellent.setTextColor(it)
        }
        return this
    }

    /**
     * This colors the top title and the second-screen title; setSecondTitleColor touches only the
     * latter, so whichever is called last wins there. The state methods change only its text, so
     * the color persists.
     */
    fun setTitleColor(@ColorInt color: Int): RateDialogBuilder {
        binding.tvTitle.setTextColor(color)
        binding.contentSecond.tvTitle.setTextColor(color)
        return this
    }
    
    /**
     * Only the top title is changed here, unlike setTitleColor, which also colors the
     * second-screen title.
     */
    fun setTitleTypeface(typeface: Typeface?, style: Int = Typeface.NORMAL): RateDialogBuilder {
        binding.tvTitle.setTypeface(typeface, style)
        return this
    }

    fun show() {
        try {
            (binding.root.parent as ViewGroup?)?.removeView(binding.root)
            // setupDialog runs on every show, so reopening always starts on the first screen with
            // the stored styles reapplied.
            setupDialog()
        } catch (e: NullPointerException) {
            setupDialog()
        }
        // create is called on the same AlertDialog.Builder each time, and its view is
        // binding.root, which setupDialog set.
        dialog = dialogBuilder?.create()
        // Window features must be requested before the dialog's content is installed, which
        // happens during show, so this has to come first.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The window wraps the layout, and with the transparent window background set next, only
        // what the layout draws itself is visible.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.show()
    }

    /**
     * Reads false before the first show and after the latest dialog is dismissed.
     */
    val isShowing: Boolean
        get() = dialog?.isShowing ?: false

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun setupDialog() {
        // Set up dialog view
        dialogBuilder?.setView(binding.root)
        (binding.root.parent as ViewGroup?)?.removeView(binding.root)

        // Initial setup
        binding.contentFirst.layoutContent.visibility = View.VISIBLE
        // Resets to the first screen, because the state methods leave the first screen hidden
        // after a rating was picked in an earlier showing.
        binding.contentSecond.layoutContent.visibility = View.GONE

        // Apply stored properties
        firstColors?.let { (bad, good, excellent) ->
            setFirstColors(bad, good, excellent)
        }
        // This calls the public setters with their own stored values; they store the same triple
        // again and reload the icons onto the fresh views.
        secondColors?.let { (ask, send, give) ->
            setSecondButtonColors(ask, send, give)
        }

        // Apply stored tints and colors
        setFirstTint(firstTint)
        setSecondTint(secondTint)
        // When secondTextColors is null this is a no-op, so the text colors from the layout or an
        // earlier call remain.
        setSecondTextColors(secondTextColors)

        // Set click listeners
        binding.contentFirst.tvBad.setOnClickListener { onFirstBadClicked(it) }
        // The rating rows on both screens route to the same three state methods, so the user can
        // change the rating from the second screen without going back.
        binding.contentFirst.tvGood.setOnClickListener { onFirstGoodClicked(it) }
        binding.contentFirst.tvExcellent.setOnClickListener { onFirstExcellentClicked(it) }

        binding.contentSecond.tvBad.setOnClickListener { onSecondBadClicked(it) }
        binding.contentSecond.tvGood.setOnClickListener { onSecondGoodClicked(it) }
        binding.contentSecond.tvExcellent.setOnClickListener { onSecondExcellentClicked(it) }

        // Second menu buttons
        binding.contentSecond.btnAsk.setOnClickListener { onAskClicked(it) }
        binding.contentSecond.btnSend.setOnClickListener { onSendClicked(it) }
        binding.contentSecond.btnGive.setOnClickListener { onGiveClicked(it) }
    }

    // Button click handlers
    private fun onAskClicked(view: View) {
        // Ask and send run the same steps; they differ only in which rating state shows them. The
        // order is helper call, then callback, then dismiss.
        RateHelper.sendFeedbackEmail(context)
        onFeedbackComplete.invoke()
        dismissDialog()
    }

    private fun onSendClicked(view: View) {
        RateHelper.sendFeedbackEmail(context)
        onFeedbackComplete.invoke()
        dismissDialog()
    }

    private fun onGiveClicked(view: View) {
        // This is the only use of appId in the builder.
        RateHelper.openStoreListing(context, appId)
        onFeedbackComplete.invoke()
        dismissDialog()
    }

    // First menu item clicks
    private fun onFirstBadClicked(view: View) {
        showBadState()
    }

    private fun onFirstGoodClicked(view: View) {
        showGoodState()
    }

    private fun onFirstExcellentClicked(view: View) {
        showExcellentState()
    }

    // Second menu item clicks
    private fun onSecondBadClicked(view: View) {
        showBadState()
    }

    private fun onSecondGoodClicked(view: View) {
        showGoodState()
    }

    private fun onSecondExcellentClicked(view: View) {
        showExcellentState()
    }

    // State management
    private fun showBadState() {
        // Each state method hides the first screen and shows exactly one action button: ask for
        // bad, send for good, give for excellent. Picking bad, for example, shows btnAsk and hides
        // btnSend and btnGive.
        binding.contentFirst.layoutContent.visibility = View.GONE
        binding.contentSecond.layoutContent.visibility = View.VISIBLE
        binding.contentSecond.tvTitle.text = context.getString(R.string.title_bad)
        binding.contentSecond.tvDescription.text = context.getString(R.string.description_bad)
        binding.contentSecond.btnAsk.visibility = View.VISIBLE
        binding.contentSecond.btnSend.visibility = View.GONE
        binding.contentSecond.btnGive.visibility = View.GONE
        
        // Visual feedback for selected rating
        binding.contentSecond.tvBad.isSelected = true
        // isSelected sets the view's selected state, which state-list drawables and colors such as
        // secondTint can key on to mark the chosen item; the other two are cleared so that only
        // one item is ever selected.
        binding.contentSecond.tvGood.isSelected = false
        binding.contentSecond.tvExcellent.isSelected = false
    }

    private fun showGoodState() {
        binding.contentFirst.layoutContent.visibility = View.GONE
        binding.contentSecond.layoutContent.visibility = View.VISIBLE
        binding.contentSecond.tvTitle.text = context.getString(R.string.title_good)
        binding.contentSecond.tvDescription.text = context.getString(R.string.description_good)
        binding.contentSecond.btnAsk.visibility = View.GONE
        binding.contentSecond.btnSend.visibility = View.VISIBLE
        binding.contentSecond.btnGive.visibility = View.GONE
        
        // Visual feedback for selected rating
        binding.contentSecond.tvBad.isSelected = false
        binding.contentSecond.tvGood.isSelected = true
        binding.contentSecond.tvExcellent.isSelected = false
    }

    private fun showExcellentState() {
        binding.contentFirst.layoutContent.visibility = View.GONE
        binding.contentSecond.layoutContent.visibility = View.VISIBLE
        binding.contentSecond.tvTitle.text = context.getString(R.string.title_excellent)
        binding.contentSecond.tvDescription.text = context.getString(R.string.description_excellent)
        binding.contentSecond.btnAsk.visibility = View.GONE
        binding.contentSecond.btnSend.visibility = View.GONE
        binding.contentSecond.btnGive.visibility = View.VISIBLE
        
        // Visual feedback for selected rating
        binding.contentSecond.tvBad.isSelected = false
        binding.contentSecond.tvGood.isSelected = false
        binding.contentSecond.tvExcellent.isSelected = true
    }
}
