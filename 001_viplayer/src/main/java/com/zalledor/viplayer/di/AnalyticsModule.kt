/*
 * Registers Koin definitions so that the gated tracker, the backend tracker and the consent sync
 * all share one PrivacyChoicesStore built over SettingsStore. The senders, the choices store and
 * AppInfo are resolved from the container when each consumer is built. The app version comes from
 * an optional AppVersionProvider and falls back to AppInfo.sharedBuild.
 */
package com.zalledor.viplayer.di

import com.zalledor.viplayer.core.analytics.AnalyticsBatchSender
import com.zalledor.viplayer.core.analytics.AnalyticsTracker
import com.zalledor.viplayer.core.analytics.BackendAnalyticsTracker
import com.zalledor.viplayer.core.analytics.HttpAnalyticsBatchSender
import com.zalledor.viplayer.core.analytics.NoOpAnalyticsTracker
import com.zalledor.viplayer.core.privacy.ConsentGatedAnalyticsTracker
import com.zalledor.viplayer.core.privacy.HttpPrivacyConsentSender
import com.zalledor.viplayer.core.privacy.PrivacyChoicesStore
import com.zalledor.viplayer.core.privacy.PrivacyConsentSender
import com.zalledor.viplayer.core.privacy.PrivacyConsentSync
import com.zalledor.viplayer.core.privacy.SettingsStorePrivacyChoicesStore
import com.zalledor.viplayer.core.settings.SettingsStore
import com.zalledor.viplayer.presentation.ui.settings.AppVersionProvider
import com.zalledor.viplayer.shared.AppInfo
import com.zalledor.viplayer.shared.ioDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.module.Module
import org.koin.dsl.module

/** Analytics and privacy-consent wiring; the tracker is gated by the user's privacy choices. */
public val analyticsModule: Module = module {
    // As a single, every get() below returns this same store instance.
    single<PrivacyChoicesStore> { SettingsStorePrivacyChoicesStore(get()) }
    // The delegate is NoOpAnalyticsTracker, so events passed through this binding reach no other
    // tracker.
    single<AnalyticsTracker> { ConsentGatedAnalyticsTracker(NoOpAnalyticsTracker, get()) }
    single<AnalyticsBatchSender> { HttpAnalyticsBatchSender(get()) }
    // Being a factory, each resolution builds a new tracker with its own CoroutineScope;
    // SupervisorJob keeps one failed child job from cancelling its siblings.
    factory<BackendAnalyticsTracker> {
        // getOrNull yields null when no AppVersionProvider is registered, so the elvis below uses
        // sharedBuild then, or when appVersion() itself returns null.
        val appVersion = getOrNull<AppVersionProvider>()?.appVersion()
        BackendAnalyticsTracker(
            sender = get(),
            privacy = get(),
            platform = get<AppInfo>().platform,
            appVersion = appVersion ?: get<AppInfo>().sharedBuild,
            scope = CoroutineScope(SupervisorJob() + ioDispatcher),
        )
    }
    single<PrivacyConsentSender> { HttpPrivacyConsentSender(get()) }
    // As a single, the app version is read once, at first resolution.
    single<PrivacyConsentSync> {
        val appVersion = getOrNull<AppVersionProvider>()?.appVersion()
        PrivacyConsentSync(
            sender = get(),
            privacy = get(),
            settings = get(),
            platform = get<AppInfo>().platform,
            appVersion = appVersion ?: get<AppInfo>().sharedBuild,
        )
    }
}
