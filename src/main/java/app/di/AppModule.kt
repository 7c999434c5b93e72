/*
 * Registers a Koin view-model factory for each screen so that screens can obtain their view models
 * through Koin. The private module is reachable only through getModule, and defineModule fills it
 * with definitions when the module block runs. Each factory resolves its constructor arguments
 * with get(), which looks up a definition by the expected parameter type. If no loaded module
 * defines that type, creation fails when that view model is requested.
 */
package app.di

import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.list.BrokenScreenListViewModel
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.BrokenScreenOverlayViewModel
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.ElectricDrawViewModel
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.ElectricViewModel
import com.lanbenix.broken.screen.wallpaper.ui.funnysound.detail.FunnySoundDetailViewModel
import com.lanbenix.broken.screen.wallpaper.ui.funnysound.list.FunnySoundListViewModel
import com.lanbenix.broken.screen.wallpaper.ui.liedetector.LieDetectorViewModel
import com.lanbenix.broken.screen.wallpaper.ui.main.MainViewModel
import com.lanbenix.broken.screen.wallpaper.ui.settings.SettingsViewModel
import com.lanbenix.broken.screen.wallpaper.ui.splash.SplashViewModel
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail.WallpaperScreenDetailViewModel
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.list.WallpaperScreenListViewModel
import com.lanbenix.broken.screen.wallpaper.ui.webview.WebViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Built once when the file's top-level properties initialise, so every getModule call returns this
 * same Module instance.
 */
private val appModule = module {
    defineModule(this)
}

fun getModule() = appModule

/**
 * run makes the Module the receiver, so each viewModel call below adds a definition to it.
 */
private fun defineModule(module: Module): Unit = module.run {
    viewModel {
        SplashViewModel(
            get()
        )
    }
    viewModel {
        MainViewModel(
            get()
        )
    }

    viewModel {
        BrokenScreenListViewModel(
            get()
        )
    }

    viewModel {
        BrokenScreenOverlayViewModel(
            get()
        )
    }

    viewModel {
        WallpaperScreenListViewModel(
            get()
        )
    }

    viewModel {
        WallpaperScreenDetailViewModel(
            get()
        )
    }

    viewModel {
        SettingsViewModel(
            get()
        )
    }

    viewModel {
        FunnySoundListViewModel(
            get()
        )
    }

    viewModel {
        FunnySoundDetailViewModel(
            get()
        )
    }

    viewModel {
        // The two get() calls are resolved separately, each by its own parameter type.
        ElectricViewModel(
            get(),
            get()
        )
    }

    viewModel {
        LieDetectorViewModel(
            get()
        )
    }

    viewModel {
        ElectricDrawViewModel(
            get()
        )
    }

    viewModel {
        // With no constructor arguments, nothing is resolved from Koin here.
        WebViewModel()
    }
}
