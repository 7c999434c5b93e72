package preload

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.lanbenix.languagepicker.utils.LanguageUtils

/**
 * Asks Play feature delivery, in the background, for the resources of every language the picker
 * offers, so that a language picked later applies without waiting for its download.
 */
class LanguagePreloader private constructor(private val context: Context) {

    /** [onComplete] runs once the request has finished, whether or not it succeeded. */
    fun preload(onComplete: (() -> Unit)?) {
        val locales = LanguageUtils.getSupportedLanguageItems(context).map { it.locale }
        if (locales.isEmpty()) {
            onComplete?.invoke()
            return
        }
        SplitInstallManagerFactory.create(context)
            .deferredLanguageInstall(locales)
            .addOnCompleteListener { onComplete?.invoke() }
    }

    companion object {
        @Volatile
        private var instance: LanguagePreloader? = null

        @JvmStatic
        fun getInstance(context: Context): LanguagePreloader =
            instance ?: synchronized(this) {
                instance ?: LanguagePreloader(context.applicationContext).also { instance = it }
            }
    }
}
