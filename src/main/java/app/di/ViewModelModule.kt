/*
 * Builds one Koin module that registers the app's screen view models and exposes it through
 * getModule. The module is created once, when the file's top-level values are initialised, and its
 * definitions are added by defineViewModels.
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
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.list.WallpaperListViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The block runs with the new module as its receiver, so passing this lets defineViewModels add
 * definitions to it.
 */
private val module = module {
    defineViewModels(this)
}

/**
 * Returns the same Module instance on every call rather than building a new one.
 */
fun getModule() = module

// Registers every screen's view model as a factory; constructor dependencies are resolved by type.
private fun defineViewModels(module: Module) {
    module.viewModel { SplashViewModel(get()) }
    module.viewModel { MainViewModel(get()) }
    module.viewModel { BrokenScreenListViewModel(get()) }
    module.viewModel { BrokenScreenOverlayViewModel(get()) }
    module.viewModel { WallpaperListViewModel(get()) }
    module.viewModel { WallpaperScreenDetailViewModel(get()) }
    module.viewModel { SettingsViewModel(get()) }
    module.viewModel { FunnySoundListViewModel(get()) }
    module.viewModel { FunnySoundDetailViewModel(get()) }
    // This is the only view model here taking two constructor arguments, so both parameter types
    // need definitions in the loaded modules.
    module.viewModel { ElectricViewModel(get(), get()) }
    module.viewModel { LieDetectorViewModel(get()) }
    module.viewModel { ElectricDrawViewModel(get()) }
}
