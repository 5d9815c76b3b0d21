/*
 * Account screen state: loading, an error message, or data whose user details may be absent.
 */
package com.zalledor.viplayer.presentation.ui.account

sealed interface AccountUiState {
    data object Loading : AccountUiState
    data class Error(val message: String) : AccountUiState
    data class Data(
        val info: PlaylistAccountInfo,
        val account: AccountUserInfo? = null
    ) : AccountUiState
}
