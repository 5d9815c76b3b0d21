/*
 * Registers settings singletons in Koin, both built from an injected settingsStore.
 */
package com.zalledor.viplayer.di

import com.zalledor.viplayer.data.repository.SettingsRepositoryImpl
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.presentation.onboarding.OnboardingStore
import org.koin.dsl.module

val settingsModule = module {
    single<SettingsRepository> { SettingsRepositoryImpl(settingsStore = get()) }
    // Bound by concrete class, so consumers inject OnboardingStore directly.
    single { OnboardingStore(settings = get()) }
}
