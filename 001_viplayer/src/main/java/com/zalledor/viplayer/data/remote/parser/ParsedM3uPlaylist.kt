/*
 * Holds one parsed M3U playlist: category and channel response models together with the raw
 * entries.
 */
package com.zalledor.viplayer.data.remote.parser

import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.data.remote.model.ChannelResponse

data class ParsedM3uPlaylist(
    val categories: List<CategoryResponse>,
    val channels: List<ChannelResponse>,
    val entries: List<M3uEntry>,
)
