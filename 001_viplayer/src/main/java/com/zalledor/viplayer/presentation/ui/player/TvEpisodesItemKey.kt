/*
 * Turns a per-season key function into a key lookup by list index over a fixed season list.
 */
package com.zalledor.viplayer.presentation.ui.player

import com.zalledor.viplayer.presentation.model.SeasonModel

class TvEpisodesItemKey(
    private val key: (SeasonModel) -> Any,
    private val items: List<SeasonModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
