/*
 * Launches the view model's username-and-password login in the given scope and returns at once, so
 * the outcome is seen only through the view model's state.
 */
package com.zalledor.viplayer.presentation.ui.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun loginScreenLoginDirect(
    coroutineScope: CoroutineScope,
    viewModel: LoginViewModel,
    url: String,
    username: String,
    password: String,
) {
    coroutineScope.launch {
        viewModel.loginDirect(url, username, password)
    }
}
