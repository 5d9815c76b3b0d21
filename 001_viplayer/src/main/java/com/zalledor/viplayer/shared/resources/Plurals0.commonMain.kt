/*
 * Plural string resources, in the shape the Compose resources plugin generates: each
 * Res.plurals accessor names its record (one text per quantity) in
 * values/strings.commonMain.cvr by byte offset and size.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.zalledor.viplayer.shared.resources

import kotlin.OptIn
import kotlin.String
import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource

private object CommonMainPlurals0 {
  public val search_results_count: PluralStringResource by
      lazy { init_search_results_count() }
}

@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  map.put("search_results_count", CommonMainPlurals0.search_results_count)
}

internal val Res.plurals.search_results_count: PluralStringResource
  get() = CommonMainPlurals0.search_results_count

private fun init_search_results_count(): PluralStringResource =
    org.jetbrains.compose.resources.PluralStringResource(
  "plurals:search_results_count", "search_results_count",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8167, 72),
    )
)
