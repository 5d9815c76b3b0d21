/*
 * Gives a null content type for every index, yet still reads items[index], so an out-of-range
 * index throws.
 */
package com.zalledor.viplayer.presentation.ui.launcherpins

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

internal class LauncherPinsContentType(
    private val items: List<ChannelScreenModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        items[index].let {
            null
        }
}
