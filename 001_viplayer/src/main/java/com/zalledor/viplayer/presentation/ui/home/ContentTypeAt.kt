/*
 * Maps a list index to the content type that contentType gives for that item; an out-of-range
 * index throws.
 */
package com.zalledor.viplayer.presentation.ui.home

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

class ContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<ChannelScreenModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
