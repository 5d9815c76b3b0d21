/*
 * Gives every row a null content type, so all rows share one type.
 */
package com.zalledor.viplayer.presentation.ui.guide

class EpgGuideItemType(
    private val items: List<GuideViewModel.GuideRow>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here before null is returned.
        items[index]
        return null
    }
}
