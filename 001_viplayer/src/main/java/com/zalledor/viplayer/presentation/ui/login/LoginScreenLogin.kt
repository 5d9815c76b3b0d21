/*
 * Launches the view model's URL-based login in the given scope and returns without waiting for it.
 */
package com.zalledor.viplayer.presentation.ui.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun loginScreenLogin(coroutineScope: CoroutineScope, viewModel: LoginViewModel, url: String) {
    coroutineScope.launch {
        viewModel.login(url)
    }
}
