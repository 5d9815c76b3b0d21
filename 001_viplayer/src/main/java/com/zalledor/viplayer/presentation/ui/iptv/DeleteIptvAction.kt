/*
 * Stores one Iptv in shared Compose state as the pending target, then sets the
 * showDeleteDialogState flag; no deletion happens here.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.compose.runtime.MutableState

import com.zalledor.viplayer.domain.model.Iptv

internal class DeleteIptvAction(
    private val iptv: Iptv,
    private val selectedIptvState: MutableState<Iptv?>,
    private val showDeleteDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedIptvState.value = iptv
        showDeleteDialogState.value = true
    }
}
