/*
 * Describes an available update, decoded with kotlinx.serialization: version numbers, optional
 * text and named assets.
 */
package com.zalledor.viplayer.core.update

import kotlinx.serialization.Serializable

/**
 * Only versionName and versionCode must be present when decoding; absent properties take their
 * defaults.
 */
@Serializable
data class UpdateManifest(
    val versionName: String,
    val versionCode: Int,
    val minSupportedVersionCode: Int = 0,
    val published: String? = null,
    val notes: String? = null,
    val assets: Map<String, UpdateAsset> = emptyMap(),
)
