/*
 * Drawable resources, in the shape the Compose resources plugin generates: each Res.drawable
 * accessor names its whole file under drawable/ (offset and size -1: the file is read whole).
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.zalledor.viplayer.shared.resources

import kotlin.OptIn
import kotlin.String
import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Each resource is built by its init function on first access, and by lazy then keeps returning
 * that same instance.
 */
private object CommonMainDrawable0 {
  public val four_dot: DrawableResource by
      lazy { init_four_dot() }

  public val placeholder: DrawableResource by
      lazy { init_placeholder() }
}

/**
 * Registers both drawables under their plain names; reading the properties here forces both lazy
 * values to be built.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("four_dot", CommonMainDrawable0.four_dot)
  map.put("placeholder", CommonMainDrawable0.placeholder)
}

internal val Res.drawable.four_dot: DrawableResource
  get() = CommonMainDrawable0.four_dot

/**
 * One ResourceItem with an empty qualifier set, so this one XML file serves every locale, density
 * and theme.
 */
private fun init_four_dot(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:four_dot",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/drawable/four_dot.xml", -1, -1),
    )
)

internal val Res.drawable.placeholder: DrawableResource
  get() = CommonMainDrawable0.placeholder

/**
 * The placeholder is a PNG while four_dot is XML; both are addressed by their path under
 * composeResources.
 */
private fun init_placeholder(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:placeholder",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/drawable/placeholder.png", -1, -1),
    )
)
