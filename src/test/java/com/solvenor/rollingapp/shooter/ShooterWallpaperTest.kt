package com.solvenor.rollingapp.shooter

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.MainActivityNew
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.services.RollingLiveWallpaperServices
import com.solvenor.rollingapp.services.ShadowAndroidGraphics
import com.solvenor.rollingapp.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The live wallpaper in shooter mode: what its game reports opens the service's overlays. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class ShooterWallpaperTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The visible wallpaper's game, as its shooter layer calls out to the service. */
    private fun visibleShooter(): ShooterRenderer.ShooterListener {
        AppSettings.setWallpaperMode(4)
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.setupService(RollingLiveWallpaperServices::class.java)
        service.onCreateApplication()
        // What a shown engine sets (Robolectric attaches no wallpaper engine to a window).
        ReflectionHelpers.setField(service, "visible", true)
        val layer = ReflectionHelpers.getField<ShooterRenderer>(ReflectionHelpers.getField(service, "game"), "shooterLayer")
        return ReflectionHelpers.getField(layer, "listener")
    }

    private fun overlay(): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.single()
    }

    @Test
    fun aClearedBonusLevelOffersItsChestAndEquipGrantsTheShip() {
        visibleShooter().onVictory(5)
        overlay().findViewById<View>(R.id.btnVictoryEquip).performClick()

        val won = RewardCatalog.getTrialsEndingBetween(0, Long.MAX_VALUE).single()
        assertEquals(won.key, ShooterSettings.getShip(false).id)
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivityNew::class.java.name, main.component!!.className)
        assertEquals(won.key, main.getStringExtra("shooter_open_choose_highlight"))
    }

    @Test
    fun aShipHitShowsTheGameOverCardWhosePlayOpensTheShooterScreen() {
        visibleShooter().onShipDestroyed(4)
        overlay().findViewById<View>(R.id.btnShooterPrimary).performClick()

        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivityNew::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("open_customize_shooter", false))
    }
}
