/*
 * Registers the Koin singletons that every target shares: build info and a foreground-only
 * lifecycle.
 */
package com.zalledor.viplayer.shared

import com.zalledor.viplayer.core.lifecycle.AlwaysForegroundAppLifecycle
import com.zalledor.viplayer.core.lifecycle.AppLifecycle
import org.koin.dsl.module

/**
 * The platform-neutral bindings shared by every target.
 */
val sharedModule = module {
    // Uses every default, so platform comes from this target's platformName().
    single { AppInfo() }
    // A lifecycle that always reports the app as being in the foreground.
    single<AppLifecycle> { AlwaysForegroundAppLifecycle }
}
