/*
 * Lists the sold product ids and maps each to its billing period for lookups.
 */
package com.zalledor.viplayer.domain.model

/** Premium product ids on sale and the billing period of each. */
object PremiumProducts {
    const val MONTHLY = "monthly"
    const val YEARLY = "yearly"
    val ALL = listOf(MONTHLY, YEARLY)

    val PERIODS = mapOf(
        MONTHLY to PremiumPeriod.MONTH,
        YEARLY to PremiumPeriod.YEAR,
    )

    fun isSold(productId: String): Boolean = productId in ALL

    /**
     * Unknown ids give null, never PremiumPeriod.OTHER.
     */
    fun periodOf(productId: String): PremiumPeriod? = PERIODS[productId]
}
