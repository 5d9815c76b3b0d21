/*
 * Wraps a row-based key function so callers pass only an index, looking up the row in items.
 */
package com.zalledor.viplayer.presentation.ui.guide

class EpgGuideItemKey(
    private val key: (index: Int, GuideViewModel.GuideRow) -> Any,
    private val items: List<GuideViewModel.GuideRow>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
