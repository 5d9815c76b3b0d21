/*
 * runCatching drops every exception from the request, including cancellation.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.compose.foundation.relocation.BringIntoViewRequester

/** Scrolls the field into view, ignoring any failure. */
suspend fun bringIntoViewOnLaunch(bringIntoViewRequester: BringIntoViewRequester) {
    runCatching { bringIntoViewRequester.bringIntoView() }
}
