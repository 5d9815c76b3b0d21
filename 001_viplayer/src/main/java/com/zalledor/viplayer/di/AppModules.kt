/*
 * Gathers every Koin module the app loads into one list that is handed over at startup.
 */
package com.zalledor.viplayer.di

import com.zalledor.viplayer.presentation.injection.presentationModule
import com.zalledor.viplayer.shared.sharedModule
import org.koin.core.module.Module

/**
 * Feature modules such as analyticsModule resolve dependencies supplied by the other modules
 * listed here.
 */
public val appModules: List<Module> = listOf(
    sharedModule,
    databaseModule,
    netModule,
    settingsModule,
    dataSourceModule,
    providerModule,
    repositoryModule,
    passkeyModule,
    browserModule,
    adModule,
    analyticsModule,
    pushModule,
    interactorModule,
    tvLauncherModule,
    presentationModule,
    viewModelModule,
)
