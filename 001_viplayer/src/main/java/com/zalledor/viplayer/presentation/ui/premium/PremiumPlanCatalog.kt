package com.zalledor.viplayer.presentation.ui.premium

import kotlinx.coroutines.flow.StateFlow

/**
 * Source of subscription plans for the premium screen.
 */
interface PremiumPlanCatalog {
    /**
     * Live subscription plans.
     */
    val plans: StateFlow<List<PremiumPlan>>

    /**
     * Re-pull the available plans and prices.
     */
    fun refresh()
}
