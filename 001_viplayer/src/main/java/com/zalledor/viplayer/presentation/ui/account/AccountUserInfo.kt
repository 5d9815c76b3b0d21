package com.zalledor.viplayer.presentation.ui.account

/** Brief user details shown on the Account screen. */
data class AccountUserInfo(
    val username: String,
    val email: String
)
