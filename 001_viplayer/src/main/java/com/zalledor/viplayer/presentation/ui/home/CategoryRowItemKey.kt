/*
 * Adapts a key function that takes an index and a channel into an index-only form, looking the
 * channel up in items.
 */
package com.zalledor.viplayer.presentation.ui.home

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

class CategoryRowItemKey(private val key: Function2<Int, ChannelScreenModel, Any>, private val items: List<ChannelScreenModel>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items.get(index));
    }
}
