/*
 * Defines the observable source of consent choices that the gated tracker reads on every call.
 */
package com.zalledor.viplayer.core.privacy

import kotlinx.coroutines.flow.StateFlow

/**
 * Home for the current [PrivacyChoices].
 *
 * [setChoices] sets both values at once; [setAnalyticsAllowed]/[setPersonalisedAdsAllowed] set one
 * each. [reset] returns to the undecided state.
 */
interface PrivacyChoicesStore {
    val choices: StateFlow<PrivacyChoices>
    fun setAnalyticsAllowed(allowed: Boolean)
    fun setPersonalisedAdsAllowed(allowed: Boolean)

    /** Sets both choices. */
    fun setChoices(analytics: Boolean, personalisedAds: Boolean) {
        // The default runs two setters in order, so observers may briefly see the new analytics
        // value paired with the old ads value.
        setAnalyticsAllowed(analytics)
        setPersonalisedAdsAllowed(personalisedAds)
    }

    /** Clears the choices back to "not yet decided". */
    fun reset()
}
