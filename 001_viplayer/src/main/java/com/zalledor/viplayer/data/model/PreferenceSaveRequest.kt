/*
 * Serializable request body holding one string value to save as a preference.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PreferenceSaveRequest(
    val value: String
)
