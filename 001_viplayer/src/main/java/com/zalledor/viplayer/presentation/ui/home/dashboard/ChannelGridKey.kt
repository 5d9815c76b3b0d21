/*
 * Adapts a key function that takes an index and a channel into the index-only lambda by looking up
 * items at that index.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

class ChannelGridKey(
    private val key: (Int, ChannelScreenModel) -> Any,
    private val items: List<ChannelScreenModel>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
