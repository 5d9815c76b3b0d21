/*
 * Binds one Iptv to an editor-opening callback, so invoking it needs no arguments.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import com.zalledor.viplayer.domain.model.Iptv

internal class OpenEditorAction(
    private val onOpenEditor: (Iptv) -> Unit,
    private val iptv: Iptv,
) : () -> Unit {
    override fun invoke() {
        onOpenEditor(iptv)
    }
}
