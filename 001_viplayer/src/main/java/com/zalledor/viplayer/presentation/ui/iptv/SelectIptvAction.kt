/*
 * Binds one Iptv to a selection callback as a reusable no-argument action.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import com.zalledor.viplayer.domain.model.Iptv

internal class SelectIptvAction(
    private val onSelect: (Iptv) -> Unit,
    private val iptv: Iptv,
) : () -> Unit {
    override fun invoke() {
        onSelect(iptv)
    }
}
