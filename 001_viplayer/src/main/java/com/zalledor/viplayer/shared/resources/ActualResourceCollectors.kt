/*
 * Collects every known resource of each kind into a name-keyed map, built once on first access
 * through a lazy delegate. Each lazy block creates an empty mutable map, passes it to collector
 * functions that fill it, and returns it. The Res extension accessors then expose that result as a
 * read-only Map.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.zalledor.viplayer.shared.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

private val allDrawableResources by lazy {
    val result: MutableMap<String, DrawableResource> = mutableMapOf()
    _collectCommonMainDrawable0Resources(result)
    result
}

internal fun Res.getAllDrawableResources(): Map<String, DrawableResource> = allDrawableResources

/**
 * The collector calls run in this order into one shared map, so the whole string set is ready
 * before the first lookup returns.
 */
private val allStringResources by lazy {
    val result: MutableMap<String, StringResource> = mutableMapOf()
    _collectCommonMainString0Resources(result)
    _collectCommonMainString1Resources(result)
    _collectCommonMainString2Resources(result)
    _collectCommonMainString3Resources(result)
    _collectCommonMainString4Resources(result)
    _collectCommonMainString5Resources(result)
    _collectCommonMainString6Resources(result)
    result
}

internal fun Res.getAllStringResources(): Map<String, StringResource> = allStringResources

/**
 * No collector is called here, so this map is always empty; the font map below behaves the same
 * way.
 */
private val allStringArrayResources by lazy {
    val result: MutableMap<String, StringArrayResource> = mutableMapOf()
    result
}

internal fun Res.getAllStringArrayResources(): Map<String, StringArrayResource> = allStringArrayResources

private val allPluralStringResources by lazy {
    val result: MutableMap<String, PluralStringResource> = mutableMapOf()
    _collectCommonMainPlurals0Resources(result)
    result
}

internal fun Res.getAllPluralStringResources(): Map<String, PluralStringResource> = allPluralStringResources

private val allFontResources by lazy {
    val result: MutableMap<String, FontResource> = mutableMapOf()
    result
}

internal fun Res.getAllFontResources(): Map<String, FontResource> = allFontResources
