/*
 * Carries a decoded premium-status payload, in which only is_premium must be present.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

/**
 * Property names serve directly as serialized keys, and absent optional keys decode to their null
 * defaults.
 */
@Serializable
data class PremiumStatusResponse(
    val is_premium: Boolean,
    val premium_until: String? = null,
    val trial_expires_at: String? = null,
    val product_id: String? = null,
    val base_plan_id: String? = null,
    val source: String? = null,
    val subscription_status: String? = null,
    val auto_renewing: Boolean? = null,
    val is_test: Boolean? = null
)
