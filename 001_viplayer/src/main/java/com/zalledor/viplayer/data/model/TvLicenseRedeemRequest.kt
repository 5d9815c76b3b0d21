/*
 * Serializes a license redeem request; SerialName writes deviceUid under the device_uid key.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TvLicenseRedeemRequest(
    val code: String,
    @SerialName("device_uid") val deviceUid: String
)
