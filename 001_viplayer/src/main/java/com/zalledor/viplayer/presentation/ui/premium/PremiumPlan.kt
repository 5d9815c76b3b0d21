package com.zalledor.viplayer.presentation.ui.premium

import com.zalledor.viplayer.domain.model.PremiumPeriod

/**
 * A display-ready subscription plan.
 *
 * @param productId the store product identifier.
 * @param formattedPrice the store-localised price string, or null when unavailable.
 * @param period which cadence this row represents.
 * @param title optional store product title.
 */
data class PremiumPlan(
    val productId: String,
    val formattedPrice: String?,
    val period: PremiumPeriod,
    val title: String? = null,
) {
    /** Formatted price, or `null` when it is missing or blank. */
    val displayPrice: String?
        get() = formattedPrice?.takeIf { it.isNotBlank() }
}
