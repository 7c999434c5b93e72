/*
 * Inflates the sheet layout and confirm button from AdsResources ids and forwards each confirm tap
 * to the optional listener. When the dialog starts, it reaches the sheet container and sets its
 * behavior state.
 */
package com.lanbenix.adsmodule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with a confirm button that notifies the listener and dismisses the sheet.
 * The sheet opens fully expanded.
 */
class AdBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Stays null until setListener is called; a confirm tap with no listener still dismisses the
     * sheet.
     */
    private var listener: AdBottomSheetListener? = null

    fun setListener(listener: AdBottomSheetListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            AdsResources.IntegerIds.bottomSheetLayout,
            container,
            false,
        )
        view.findViewById<Button>(AdsResources.IdIds.confirmButton).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        try {
            // After super.onStart() the inflated view sits inside the dialog's sheet container,
            // which carries the BottomSheetBehavior. If the cast or lookup fails, the error is
            // printed and the sheet keeps its default state.
            val bottomSheet = requireView().parent as View
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/** Told when the user confirms the sheet. */
fun interface AdBottomSheetListener {
    fun onConfirm()
}
