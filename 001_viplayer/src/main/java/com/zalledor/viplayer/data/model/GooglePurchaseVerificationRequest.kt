/*
 * Serializable body pairing a product id with its purchase token, keyed by property name.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GooglePurchaseVerificationRequest(
    val product_id: String,
    val purchase_token: String
)
