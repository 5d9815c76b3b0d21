/*
 * Represents the player screen as exactly one of four states; only Error carries data, a message
 * string.
 */
package com.zalledor.viplayer.presentation.model

/**
 * Player screen's high-level loading state.
 */
sealed interface PlayerUiState {
    data object Idle : PlayerUiState

    data object Loading : PlayerUiState

    data object Ready : PlayerUiState

    data class Error(val message: String) : PlayerUiState
}
