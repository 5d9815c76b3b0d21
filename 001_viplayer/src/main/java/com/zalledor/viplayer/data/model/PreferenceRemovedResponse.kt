/*
 * Serializable result saying whether a preference key was removed; removed is false when omitted.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PreferenceRemovedResponse(
    val key: String,
    val removed: Boolean = false
)
