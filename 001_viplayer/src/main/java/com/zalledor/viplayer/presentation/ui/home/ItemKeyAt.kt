/*
 * Turns a per-item key function into an index lookup over items, throwing on an out-of-range
 * index.
 */
package com.zalledor.viplayer.presentation.ui.home

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<ChannelScreenModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
