/*
 * Registers four repository singletons in Koin, each bound to an interface so that callers request
 * the interface type. singleOf builds each class from its constructor and resolves every parameter
 * from the container. Whatever those constructors need must therefore be declared in a module
 * loaded with this one, or the first lookup fails.
 */
package app.di

import com.lanbenix.broken.screen.wallpaper.data.repository.BrokenScreenRepository
import com.lanbenix.broken.screen.wallpaper.data.repository.BrokenScreenRepositoryImpl
import com.lanbenix.broken.screen.wallpaper.data.repository.ElectricRepository
import com.lanbenix.broken.screen.wallpaper.data.repository.ElectricRepositoryImpl
import com.lanbenix.broken.screen.wallpaper.data.repository.FirestoreWallpaperScreenRepository
import com.lanbenix.broken.screen.wallpaper.data.repository.FunnySoundRepository
import com.lanbenix.broken.screen.wallpaper.data.repository.FunnySoundRepositoryImpl
import com.lanbenix.broken.screen.wallpaper.data.repository.SettingsRepository
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val repositoryModule: Module =
    module {
        defineRepositories()
    }

private fun Module.defineRepositories() {
    singleOf(::BrokenScreenRepositoryImpl) {
        bind<BrokenScreenRepository>()
    }
    // The class name differs from the bound type here: anyone requesting SettingsRepository
    // receives this Firestore-backed instance.
    singleOf(::FirestoreWallpaperScreenRepository) {
        bind<SettingsRepository>()
    }
    singleOf(::FunnySoundRepositoryImpl) {
        bind<FunnySoundRepository>()
    }
    singleOf(::ElectricRepositoryImpl) {
        bind<ElectricRepository>()
    }
}
