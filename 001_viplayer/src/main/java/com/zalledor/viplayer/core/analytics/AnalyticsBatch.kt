/*
 * Serializable envelope that groups analytics records with platform, app version and a schema
 * version defaulting to the current constant.
 */
package com.zalledor.viplayer.core.analytics

import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsBatch(
    val schemaVersion: Int = SCHEMA_VERSION,
    val platform: String,
    val appVersion: String,
    val events: List<AnalyticsRecord>,
) {
    companion object {
        const val SCHEMA_VERSION = 1
    }
}
