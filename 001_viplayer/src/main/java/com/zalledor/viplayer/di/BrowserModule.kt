/*
 * Koin module that supplies the browser-history dependency once it is loaded into a Koin
 * application.
 */
package com.zalledor.viplayer.di

import com.zalledor.viplayer.core.browser.BrowserHistory
import com.zalledor.viplayer.core.browser.NoBrowserHistory
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Binds [BrowserHistory] to [NoBrowserHistory].
 */
val browserModule: Module = module {
    // Each lookup returns the same shared NoBrowserHistory value.
    single<BrowserHistory> { NoBrowserHistory }
}
