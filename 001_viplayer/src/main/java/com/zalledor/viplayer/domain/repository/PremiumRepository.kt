/*
 * Exposes premium status as a StateFlow that always holds a current value. refreshPremiumStatus
 * updates it, and verifyGooglePurchase takes a Play product id and purchase token and returns a
 * Boolean result.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.PremiumStatus
import kotlinx.coroutines.flow.StateFlow

interface PremiumRepository {
    /**
     * Current premium status as a StateFlow.
     */
    val premiumStatus: StateFlow<PremiumStatus>

    /**
     * Refreshes the premium status.
     */
    suspend fun refreshPremiumStatus()

    /**
     * Verifies a Google Play purchase.
     *
     * Arguments:
     * - [productId]: The product ID of the purchase.
     * - [purchaseToken]: The purchase token of the purchase.
     */
    suspend fun verifyGooglePurchase(productId: String, purchaseToken: String): Boolean
}
