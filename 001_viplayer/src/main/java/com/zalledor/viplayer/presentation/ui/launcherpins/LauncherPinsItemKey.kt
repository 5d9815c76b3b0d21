/*
 * Turns a key function of index and item into a lookup by index alone, passing items[index] with
 * it; an out-of-range index throws.
 */
package com.zalledor.viplayer.presentation.ui.launcherpins

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

internal class LauncherPinsItemKey(
    private val key: (Int, ChannelScreenModel) -> Any,
    private val items: List<ChannelScreenModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(
            index,
            items[index],
        )
}
