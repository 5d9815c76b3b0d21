/*
 * Display-ready account fields, where text values already hold placeholders like "-" or "0" when
 * the source was blank.
 */
package com.zalledor.viplayer.presentation.ui.account

data class PlaylistAccountInfo(
    val typeLabel: String,
    val username: String,
    val status: String,
    val isActive: Boolean,
    val expiryDate: String,
    val isTrial: Boolean,
    val activeConnections: String,
    val createdAt: String,
    val maxConnections: String,
)
