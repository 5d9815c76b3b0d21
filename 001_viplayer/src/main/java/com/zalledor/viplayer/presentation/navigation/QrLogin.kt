/*
 * Serializable navigation route whose only argument is a required sessionId string.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable data class QrLogin(val sessionId: String) : Route
