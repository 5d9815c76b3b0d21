/*
 * Ties QR polling to the lifecycle, so every emitted lifecycle state starts pollQrStatus afresh.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.zalledor.viplayer.util.UIState
import kotlinx.coroutines.flow.collectLatest

/** Restarts QR status polling on every lifecycle state change. */
internal suspend fun observeQrStatus(
    lifecycleOwner: LifecycleOwner,
    onPollStatus: suspend (String) -> UIState<*>,
    sessionId: String,
    onAuthorized: (String) -> Unit,
    qrProblem: MutableState<QrPaneProblem?>,
): Nothing {
    // collectLatest cancels the running poll when the state changes, which stops polling even in
    // the middle of the delay. The return type Nothing means this never returns normally.
    lifecycleOwner.lifecycle.currentStateFlow.collectLatest { state ->
        pollQrStatus(
            state = state,
            onPollStatus = onPollStatus,
            sessionId = sessionId,
            onAuthorized = onAuthorized,
            qrProblem = qrProblem,
        )
    }
}
