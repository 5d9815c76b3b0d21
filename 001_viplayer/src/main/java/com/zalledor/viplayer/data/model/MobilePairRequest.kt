/*
 * Serializable payload with one code whose serialized key is pair_code, the same as the property
 * name.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MobilePairRequest(
    val pair_code: String
)
