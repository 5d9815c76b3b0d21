/*
 * Polls a QR login session every two seconds and stops when the session is authorized, when it
 * expires or when errors keep coming. Each outcome is written into the shared problem state, or
 * the access token is handed to onAuthorized. Data results are read as QrStatusResponse, and
 * anything that is neither Data nor Error is ignored.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import com.zalledor.viplayer.data.model.QrStatusResponse
import com.zalledor.viplayer.util.UIState
import kotlinx.coroutines.delay

/**
 * Polls status only while [state] is at least STARTED. Authorized or expired stops; other statuses keep polling.
 * After three consecutive Error results, shows [QrPaneProblem.Failed].
 */
@Suppress("LoopWithTooManyJumpStatements")
internal suspend fun pollQrStatus(
    state: Lifecycle.State,
    onPollStatus: suspend (String) -> UIState<*>,
    sessionId: String,
    onAuthorized: (String) -> Unit,
    qrProblem: MutableState<QrPaneProblem?>,
) {
    // Below STARTED nothing is polled, so a caller that reruns this on each lifecycle change
    // resumes polling when the screen starts again.
    if (!state.isAtLeast(Lifecycle.State.STARTED)) return

    var consecutiveFailures = 0

    while (true) {
        when (val result = onPollStatus(sessionId)) {
            is UIState.Data -> {
                // Only errors in a row count, so Error, Error, Data, Error leaves the counter at
                // 1.
                consecutiveFailures = 0
                val status = (result.data as? QrStatusResponse)?.status
                when (status) {
                    "authorized" -> {
                        val token = (result.data as? QrStatusResponse)?.access_token
                        // An authorized status with a missing or empty token is shown as a failure
                        // with no message.
                        if (!token.isNullOrEmpty()) {
                            onAuthorized(token)
                        } else {
                            qrProblem.value = QrPaneProblem.Failed(null)
                        }
                        return
                    }
                    "expired" -> {
                        qrProblem.value = QrPaneProblem.Expired
                        return
                    }
                }
            }
            is UIState.Error -> {
                // The third Error in a row fails the pane with that error's message.
                consecutiveFailures++
                if (consecutiveFailures >= 3) {
                    qrProblem.value = QrPaneProblem.Failed(result.error.message)
                    return
                }
            }
            else -> Unit
        }
        // Other statuses, including null, wait two seconds and poll again.
        delay(2000L)
    }
}
