/*
 * String resources of the onboarding pages (onboarding_continue_body to onboarding_skip),
 * in the shape the Compose resources plugin generates: each Res.string accessor names its
 * record in values/onboarding.commonMain.cvr by byte offset and size, and
 * _collectCommonMainString6Resources adds them to the name-keyed map.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.zalledor.viplayer.shared.resources

import kotlin.OptIn
import kotlin.String
import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

/**
 * Holds the thirteen onboarding StringResource objects as lazy properties, each built once by its
 * private init_ function on first read and then shared by the internal Res.string getter and the
 * map filled by _collectCommonMainString6Resources. The lazy delegates use Kotlin's default
 * synchronized mode, so concurrent first reads still produce one instance. Unlike
 * CommonMainString5, every resource here points into onboarding.commonMain.cvr, whose cited
 * records start at offset 10 and sit one byte apart up to byte 1035. No call order is required,
 * and filling the map builds whatever has not yet been read.
 */
private object CommonMainString6 {
  /**
   * The first read calls init_onboarding_continue_body, and later reads, whether from the getter
   * or the collected map, return the cached object.
   */
  public val onboarding_continue_body: StringResource by
      lazy { init_onboarding_continue_body() }

  public val onboarding_continue_title: StringResource by
      lazy { init_onboarding_continue_title() }

  public val onboarding_dashboard_body: StringResource by
      lazy { init_onboarding_dashboard_body() }

  public val onboarding_dashboard_title: StringResource by
      lazy { init_onboarding_dashboard_title() }

  public val onboarding_done: StringResource by
      lazy { init_onboarding_done() }

  public val onboarding_library_body: StringResource by
      lazy { init_onboarding_library_body() }

  public val onboarding_library_title: StringResource by
      lazy { init_onboarding_library_title() }

  public val onboarding_next: StringResource by
      lazy { init_onboarding_next() }

  public val onboarding_playlist_body: StringResource by
      lazy { init_onboarding_playlist_body() }

  public val onboarding_playlist_title: StringResource by
      lazy { init_onboarding_playlist_title() }

  public val onboarding_remote_body: StringResource by
      lazy { init_onboarding_remote_body() }

  public val onboarding_remote_title: StringResource by
      lazy { init_onboarding_remote_title() }

  public val onboarding_skip: StringResource by
      lazy { init_onboarding_skip() }
}

/**
 * Callers must opt in to InternalResourceApi. Reading each property here forces all 13 lazies, and
 * put stores them under their bare names, replacing any value already held for the same key, so
 * repeated calls leave the same 13 entries.
 */
@InternalResourceApi
internal fun _collectCommonMainString6Resources(map: MutableMap<String, StringResource>) {
  // Keys equal the key argument of each StringResource, such as "onboarding_continue_body", never
  // the "string:"-prefixed id.
  map.put("onboarding_continue_body", CommonMainString6.onboarding_continue_body)
  map.put("onboarding_continue_title", CommonMainString6.onboarding_continue_title)
  map.put("onboarding_dashboard_body", CommonMainString6.onboarding_dashboard_body)
  map.put("onboarding_dashboard_title", CommonMainString6.onboarding_dashboard_title)
  map.put("onboarding_done", CommonMainString6.onboarding_done)
  map.put("onboarding_library_body", CommonMainString6.onboarding_library_body)
  map.put("onboarding_library_title", CommonMainString6.onboarding_library_title)
  map.put("onboarding_next", CommonMainString6.onboarding_next)
  map.put("onboarding_playlist_body", CommonMainString6.onboarding_playlist_body)
  map.put("onboarding_playlist_title", CommonMainString6.onboarding_playlist_title)
  map.put("onboarding_remote_body", CommonMainString6.onboarding_remote_body)
  map.put("onboarding_remote_title", CommonMainString6.onboarding_remote_title)
  // The list ends at 13 puts, matching the 13 lazy properties. A name added to CommonMainString6
  // without a put here could be read only through its Res.string getter.
  map.put("onboarding_skip", CommonMainString6.onboarding_skip)
}

/**
 * The getter reads the lazy property and has no backing field of its own, so each call site and
 * the map entry share one StringResource.
 */
internal val Res.string.onboarding_continue_body: StringResource
  get() = CommonMainString6.onboarding_continue_body

/**
 * Builds id "string:onboarding_continue_body" and key "onboarding_continue_body" with one
 * ResourceItem whose qualifier set is empty, making it the default for every locale and theme. Its
 * 120 bytes span 10 to 129 of onboarding.commonMain.cvr.
 */
private fun init_onboarding_continue_body(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_continue_body", "onboarding_continue_body",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    10, 120),
    )
)

internal val Res.string.onboarding_continue_title: StringResource
  get() = CommonMainString6.onboarding_continue_title

/**
 * 131 = 10 + 120 + 1, because each offset here is the previous offset plus its size plus one.
 * Enlarging this 69-byte title by 5 bytes would move every later offset up by 5, for example 201
 * to 206 and 1005 to 1010.
 */
private fun init_onboarding_continue_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_continue_title", "onboarding_continue_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    131, 69),
    )
)

internal val Res.string.onboarding_dashboard_body: StringResource
  get() = CommonMainString6.onboarding_dashboard_body

/**
 * Each body record is larger than its title: 121 bytes here against 46 for
 * onboarding_dashboard_title at 323. The other pairs follow the same pattern at 120/69, 127/64,
 * 132/61 and 114/59.
 */
private fun init_onboarding_dashboard_body(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_dashboard_body", "onboarding_dashboard_body",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    201, 121),
    )
)

internal val Res.string.onboarding_dashboard_title: StringResource
  get() = CommonMainString6.onboarding_dashboard_title

private fun init_onboarding_dashboard_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_dashboard_title", "onboarding_dashboard_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    323, 46),
    )
)

internal val Res.string.onboarding_done: StringResource
  get() = CommonMainString6.onboarding_done

/**
 * 370 = 323 + 46 + 1. These 39 bytes end at 408, and onboarding_library_body follows at 410.
 */
private fun init_onboarding_done(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_done", "onboarding_done",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    370, 39),
    )
)

internal val Res.string.onboarding_library_body: StringResource
  get() = CommonMainString6.onboarding_library_body

private fun init_onboarding_library_body(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_library_body", "onboarding_library_body",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    410, 127),
    )
)

internal val Res.string.onboarding_library_title: StringResource
  get() = CommonMainString6.onboarding_library_title

private fun init_onboarding_library_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_library_title", "onboarding_library_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    538, 64),
    )
)

internal val Res.string.onboarding_next: StringResource
  get() = CommonMainString6.onboarding_next

/**
 * onboarding_next sits at 603, immediately after onboarding_library_title (538 + 64 + 1).
 */
private fun init_onboarding_next(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_next", "onboarding_next",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    603, 31),
    )
)

internal val Res.string.onboarding_playlist_body: StringResource
  get() = CommonMainString6.onboarding_playlist_body

/**
 * At 132 bytes this is the largest onboarding record, spanning 635 to 766, and 635 is 603 + 31 +
 * 1.
 */
private fun init_onboarding_playlist_body(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_playlist_body", "onboarding_playlist_body",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    635, 132),
    )
)

internal val Res.string.onboarding_playlist_title: StringResource
  get() = CommonMainString6.onboarding_playlist_title

private fun init_onboarding_playlist_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_playlist_title", "onboarding_playlist_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    768, 61),
    )
)

internal val Res.string.onboarding_remote_body: StringResource
  get() = CommonMainString6.onboarding_remote_body

/**
 * 830 = 768 + 61 + 1. The 114 bytes end at 943, leaving one byte before onboarding_remote_title at
 * 945.
 */
private fun init_onboarding_remote_body(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_remote_body", "onboarding_remote_body",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    830, 114),
    )
)

internal val Res.string.onboarding_remote_title: StringResource
  get() = CommonMainString6.onboarding_remote_title

private fun init_onboarding_remote_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_remote_title", "onboarding_remote_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    945, 59),
    )
)

internal val Res.string.onboarding_skip: StringResource
  get() = CommonMainString6.onboarding_skip

/**
 * The last record runs from 1005 to 1035 (1005 + 31 − 1). onboarding_skip and onboarding_next both
 * have size 31 but different offsets, 1005 and 603, so each reads its own record.
 */
private fun init_onboarding_skip(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:onboarding_skip", "onboarding_skip",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/onboarding.commonMain.cvr",
    1005, 31),
    )
)
