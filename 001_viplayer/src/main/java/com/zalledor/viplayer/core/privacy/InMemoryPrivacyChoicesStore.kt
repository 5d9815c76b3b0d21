/*
 * Holds privacy choices in a MutableStateFlow exposed read-only; each setter marks them decided
 * and publishes a new copy, so collectors see every change, and nothing survives process death.
 */
package com.zalledor.viplayer.core.privacy

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Non-persistent store. Starts undecided unless given other initial choices. */
class InMemoryPrivacyChoicesStore(initial: PrivacyChoices = PrivacyChoices()) : PrivacyChoicesStore {
    private val state = MutableStateFlow(initial)
    override val choices: StateFlow<PrivacyChoices> = state.asStateFlow()

    override fun setAnalyticsAllowed(allowed: Boolean) {
        state.value = state.value.copy(decided = true, analytics = allowed)
    }

    override fun setPersonalisedAdsAllowed(allowed: Boolean) {
        state.value = state.value.copy(decided = true, personalisedAds = allowed)
    }

    override fun setChoices(analytics: Boolean, personalisedAds: Boolean) {
        // Overrides the interface default so both values change in one emission, with no
        // intermediate state where only analytics is updated.
        state.value = state.value.copy(decided = true, analytics = analytics, personalisedAds = personalisedAds)
    }

    override fun reset() {
        state.value = PrivacyChoices()
    }
}
