package com.zalledor.viplayer.core.privacy

/**
 * User consent choices. Conservative defaults — nothing is allowed until [decided] becomes true,
 * which gates analytics emission (see [ConsentGatedAnalyticsTracker]) and personalised ads.
 *
 * [decidedAtMs] is the time of the latest choice, when one was recorded.
 */
data class PrivacyChoices(
    val decided: Boolean = false,
    val analytics: Boolean = false,
    val personalisedAds: Boolean = false,
    val decidedAtMs: Long? = null,
) {
    /** Effective consent for analytics — always `false` until the user has made an explicit choice. */
    val analyticsAllowed: Boolean get() = decided && analytics

    /** Effective consent for personalised ads — always `false` until the user has made an explicit choice. */
    val personalisedAdsAllowed: Boolean get() = decided && personalisedAds
}
