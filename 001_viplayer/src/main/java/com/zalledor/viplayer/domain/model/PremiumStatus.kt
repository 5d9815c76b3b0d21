package com.zalledor.viplayer.domain.model

import kotlinx.serialization.Serializable

/** Per-user premium entitlement. */
@Serializable
data class PremiumStatus(
    val isPremium: Boolean = false,
    val premiumUntil: String? = null,
    val trialExpiresAt: String? = null,
    val productId: String? = null,
    val subscriptionStatus: String? = null,
    val autoRenewing: Boolean? = null,
)
