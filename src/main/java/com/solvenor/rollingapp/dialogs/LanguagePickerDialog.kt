/*
 * A dialog fragment that lists the languages from LanguageUtils and preselects the one matching
 * the app's current locale. When the user confirms, it requests a Play split install of that
 * language, switches the app locales through AppCompatDelegate, passes the selection to the caller
 * and dismisses. createInstance must be used so the theme and callback fields are set before
 * onCreate reads the theme. The adapter keeps the selection, and confirm reads it from there.
 */
package com.solvenor.rollingapp.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanbenix.languagepicker.activity.LanguageAdapter
import com.lanbenix.languagepicker.utils.LanguageUtils
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.solvenor.rollingapp.R
import com.lanbenix.languagepicker.extensions.setSingleClick
import app.databinding.LanguagePickerDialogBinding
import model.LanguageItem
import java.util.Locale

class LanguagePickerDialog : DialogFragment() {

    companion object {

        private val TAG: String = LanguagePickerDialog::class.java.simpleName
        val tag: String
            get() = TAG

        /**
         * The theme and callback are written straight into fields, not into fragment arguments;
         * the callback is read again only when the user confirms.
         */
        fun createInstance(
            @StyleRes theme: Int = R.style.LanguagePickerDialog,
            onPositiveClick: (LanguageItem?) -> Unit,
        ) = LanguagePickerDialog().apply {
            this.onPositiveClick = onPositiveClick
            this.themeResId = theme
        }
    }

    private var onPositiveClick: ((LanguageItem?) -> Unit)? = null
    private var themeResId = 0
    private var binding: LanguagePickerDialogBinding? = null
    private lateinit var languageAdapter: LanguageAdapter

    private var languages: List<LanguageItem> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a dialog built without createInstance, themeResId stays 0, and DialogFragment then
        // picks a default theme for STYLE_NORMAL.
        setStyle(STYLE_NORMAL, themeResId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Binding stays nullable, so the setup methods below do nothing when it is null.
        binding = LanguagePickerDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLanguageList()
        setupClickListeners()
    }

    /**
     * Returns the app-specific locale set through AppCompatDelegate; the list is empty when the
     * app follows the system language.
     */
    private fun getCurrentLocale(): Locale {
        val locales = AppCompatDelegate.getApplicationLocales()
        return if (locales.isEmpty) {
            // Fallback to device default locale
            Locale.getDefault()
        } else {
            // Get the primary locale
            locales[0] ?: Locale.getDefault()
        }
    }

    /**
     * The split install is started but not awaited: the locale switch and onChangeLocale run at
     * once, whatever the install result.
     */
    private fun applyLanguage(ctx: Context, locale: Locale, onChangeLocale: () -> Unit) {
        // request the language module install
        val manager = SplitInstallManagerFactory.create(ctx)
        val request = SplitInstallRequest.newBuilder().addLanguage(locale).build()
        manager.startInstall(request)
        AppCompatDelegate.setApplicationLocales(
            LocaleListCompat.create(locale),
        )
        onChangeLocale()
    }

    private fun setupClickListeners() {
        binding?.let { binding ->
            binding.cancelText.setSingleClick {
                dismiss()
            }
            binding.confirmText.setSingleClick {
                // With no selected language or no attached context, confirm only dismisses and the
                // callback is not called.
                languageAdapter.selectedLanguage?.let { _ ->
                    context?.let { _ ->
                        applyLanguage(requireContext(), languageAdapter.selectedLanguage!!.locale) {
                            // The caller receives the adapter's selectedLanguage as read at this
                            // moment.
                            onPositiveClick?.invoke(languageAdapter.selectedLanguage)
                            dismiss()
                        }
                    } ?: run {
                        dismiss()
                    }
                } ?: run {
                    dismiss()
                }

            }
        }

    }

    private fun setupLanguageList() {
        // With no context, the list is empty and nothing is shown.
        this.languages = context?.let {
            LanguageUtils.getLanguageItems(it)
        } ?: listOf()

        val currentLocale = getCurrentLocale()
        val selectedIndex =
            languages.indexOfFirst {
                it.locale == currentLocale
            }
        // If no item's locale equals the current one, for example the app uses a locale not in the
        // list, indexOfFirst gives -1 and the first item is preselected.
        val defaultSelectedPosition = if (selectedIndex == -1) {
            0
        } else {
            selectedIndex
        }

        // The adapter is built once per fragment instance, so when the view is rebuilt its
        // starting position stays the one from first creation; only the data is refreshed below.
        if (!::languageAdapter.isInitialized) {
            languageAdapter = LanguageAdapter(defaultSelectedPosition, ::onLanguageIndexSelected)
        }
        languageAdapter.updateLanguages(languages)

        binding?.let { binding ->
            binding.languageList.layoutManager = LinearLayoutManager(binding.languageList.context)
            binding.languageList.adapter = languageAdapter
            (binding.languageList.layoutManager as LinearLayoutManager).scrollToPosition(
                defaultSelectedPosition
            )
        }
    }

    private fun onLanguageIndexSelected(position: Int) {
        // The selection is read from the adapter when confirming
    }
}
