/*
 * Starts Koin with the app, data, repository and view-model modules, registers the default
 * notification channel on Android 8 and later, then initializes Firebase and installs the Play
 * Integrity App Check provider. The DataStore is pulled from Koin on first use, so
 * wallpaperLocalDataSource only works once onCreate has run startKoin.
 */
package app.core

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LifecycleOwner
import com.lanbenix.adsmodule.AdsApplication
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStoreImpl
import com.lanbenix.broken.screen.wallpaper.extension.SdkVersion
import com.google.firebase.Firebase
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.initialize
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent
import app.di.getAppModule
import app.di.getDataModule
import app.di.getRepositoryModule
import app.di.getViewModelModule

class WallpaperApplication : AdsApplication() {

    // Resolved lazily, so Koin only has to be started by the time it is first read
    private val dataStoreLazy: Lazy<DataStore<Preferences>> =
        KoinJavaComponent.inject(DataStore::class.java)

    /**
     * Built once, on first read, around the DataStore; every later read returns that same wrapper.
     */
    val wallpaperLocalDataSource: PreferenceDataStore by lazy {
        PreferenceDataStoreImpl(dataStore)
    }

    private val dataStore: DataStore<Preferences>
        get() = dataStoreLazy.value



    override fun onCreate() {
        super.onCreate()

        // Koin setup runs first in onCreate so that later steps and components can resolve their
        // dependencies.
        startKoin {
            configureKoin(this@WallpaperApplication, this)
        }

        createNotificationChannel3()


        Firebase.initialize(this)
        val firebaseAppCheck = FirebaseAppCheck.getInstance()
        // FirebaseAppCheck.getInstance needs the default Firebase app, so Firebase.initialize on
        // the line above must run first.
        firebaseAppCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())

    }



    override fun onStart(owner: LifecycleOwner) {

    }

    /**
     * Notification channels exist only from Android 8 on. The localized string becomes the
     * channel's visible name. Creating the channel again with the same id on each launch does not
     * add a duplicate.
     */
    private fun createNotificationChannel3() {
        if (SdkVersion.isAtLeastOreo()) {
            val name = AppResources.StringRes.notificationChannelName
            val descriptionText = getString(name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                descriptionText,
                importance
            )

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun configureKoin(app: WallpaperApplication, koinApp: KoinApplication) {
        koinApp.androidContext(app)
        // Each call adds one module list, and all four are loaded into the same Koin instance.
        koinApp.modules(getAppModule())
        koinApp.modules(getDataModule())
        koinApp.modules(getRepositoryModule())
        koinApp.modules(getViewModelModule())
    }

    companion object {
        const val PREFS_FILE_NAME = "app_prefs.pb"
        var enabled = false
        const val NOTIFICATION_CHANNEL_ID = "CHANNEL_ID"
    }
}
