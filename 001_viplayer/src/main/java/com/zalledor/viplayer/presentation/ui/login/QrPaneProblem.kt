/*
 * Two QR pane problems: expiry, or failure with optional detail text.
 */
package com.zalledor.viplayer.presentation.ui.login

internal sealed interface QrPaneProblem {
    data object Expired : QrPaneProblem
    data class Failed(val detail: String?) : QrPaneProblem
}
