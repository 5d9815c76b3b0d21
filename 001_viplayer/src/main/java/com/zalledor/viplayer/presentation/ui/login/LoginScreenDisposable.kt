/*
 * Cancels the whole given coroutine scope when a Compose disposable effect ends, which stops any
 * login still running in that scope.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.runtime.DisposableEffectResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class LoginScreenDisposable(private val coroutineScope: CoroutineScope) : DisposableEffectResult {
    override fun dispose() {
        coroutineScope.cancel()
    }
}
