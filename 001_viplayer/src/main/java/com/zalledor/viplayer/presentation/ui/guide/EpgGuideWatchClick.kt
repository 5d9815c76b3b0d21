/*
 * Click handler that passes one guide row to the watch callback each time it is invoked.
 */
package com.zalledor.viplayer.presentation.ui.guide

internal class EpgGuideWatchClick(
    private val onWatchChannel: (GuideViewModel.GuideRow) -> Unit,
    private val row: GuideViewModel.GuideRow,
) : () -> Unit {
    override fun invoke() {
        onWatchChannel(row)
    }
}
