/*
 * Maps a list index to the content type that its season model produces, for lookups by index.
 */
package com.zalledor.viplayer.presentation.ui.player

import com.zalledor.viplayer.presentation.model.SeasonModel

class TvEpisodesItemContentType(
    private val contentType: (SeasonModel) -> Any?,
    private val items: List<SeasonModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
