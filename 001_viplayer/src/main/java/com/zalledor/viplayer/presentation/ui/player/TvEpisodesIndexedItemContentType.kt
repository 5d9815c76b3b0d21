/*
 * Gives every season in the list the same null content type.
 */
package com.zalledor.viplayer.presentation.ui.player

import com.zalledor.viplayer.presentation.model.SeasonModel

class TvEpisodesIndexedItemContentType(
	private val items: List<SeasonModel>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		// All items share the same (null) content type; the lookup only checks the index.
		items[index]
		return null
	}
}
