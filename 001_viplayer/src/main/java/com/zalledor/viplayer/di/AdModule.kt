/*
 * Registers ad gating with Koin, binding premium, pacing and network interfaces to in-memory
 * object defaults, then builds one AdGate from them.
 */
package com.zalledor.viplayer.di

import com.zalledor.viplayer.core.ads.AdPacingStore
import com.zalledor.viplayer.core.ads.AssumeOnline
import com.zalledor.viplayer.core.ads.InMemoryAdPacingStore
import com.zalledor.viplayer.core.ads.NetworkAvailability
import com.zalledor.viplayer.core.monetization.InMemoryPremiumCache
import com.zalledor.viplayer.core.monetization.PremiumCache
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.presentation.ui.components.AdGate
import org.koin.dsl.module

/**
 * The ad-gate graph: the [PremiumCache], [AdPacingStore] and [NetworkAvailability] defaults and the [AdGate] itself.
 */
val adModule = module {
    // These bindings return existing objects, so every resolver shares the same instance.
    single<PremiumCache> { InMemoryPremiumCache }
    single<AdPacingStore> { InMemoryAdPacingStore }
    single<NetworkAvailability> { AssumeOnline }
    single {
        // Built on first request; PremiumRepository must be defined in the Koin graph, or
        // resolution fails there.
        AdGate(
            premiumRepository = get<PremiumRepository>(),
            premiumCache = get(),
            pacingStore = get(),
            network = get(),
        )
    }
}
