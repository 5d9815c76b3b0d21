/*
 * Builds lazy-list keys from both an item's index and its season model.
 */
package com.zalledor.viplayer.presentation.ui.player

import com.zalledor.viplayer.presentation.model.SeasonModel

class TvEpisodesIndexedItemKey(
	private val key: (index: Int, SeasonModel) -> Any,
	private val items: List<SeasonModel>
) : (Int) -> Any {
	override fun invoke(index: Int): Any = key(index, items[index])
}
