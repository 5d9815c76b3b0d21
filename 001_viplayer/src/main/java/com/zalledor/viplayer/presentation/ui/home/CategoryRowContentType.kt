/*
 * Gives every index a null content type, though the lookup still throws for an index outside
 * items.
 */
package com.zalledor.viplayer.presentation.ui.home

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

class CategoryRowContentType(private val items: List<ChannelScreenModel>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items.get(index);
        // The items carry no content type.
        return null
    }
}
