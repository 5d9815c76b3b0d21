/*
 * String resources, part 6 of 6 (sports_empty_title to unknown_category),
 * in the shape the Compose resources plugin generates: each Res.string accessor names its
 * record in values/strings.commonMain.cvr by byte offset and size, and
 * _collectCommonMainString5Resources adds them to the name-keyed map.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.zalledor.viplayer.shared.resources

import kotlin.OptIn
import kotlin.String
import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

/**
 * Holds one lazily built StringResource for each sports, tvconnect and unknown string name and
 * hands the same instance out along two routes: the internal Res.string extension getters and the
 * map filled by _collectCommonMainString5Resources. Every property delegates to Kotlin's lazy,
 * which in its default synchronized mode runs the matching private init_ function once, on the
 * first read from either route, and caches the result. No call order is required, and filling the
 * map just forces all 31 lazies at once. The cited records sit end to end in
 * strings.commonMain.cvr, one byte apart, with offsets rising in the order the names appear here.
 */
private object CommonMainString5 {
  /**
   * The delegate keeps the built object. The first read calls init_sports_empty_title, and every
   * later read, through the getter or the map, returns that same StringResource rather than a
   * fresh one.
   */
  public val sports_empty_title: StringResource by
      lazy { init_sports_empty_title() }

  public val sports_filter_all: StringResource by
      lazy { init_sports_filter_all() }

  public val sports_live_empty: StringResource by
      lazy { init_sports_live_empty() }

  public val sports_live_empty_title: StringResource by
      lazy { init_sports_live_empty_title() }

  public val sports_minutes_short: StringResource by
      lazy { init_sports_minutes_short() }

  public val sports_offline_cached: StringResource by
      lazy { init_sports_offline_cached() }

  public val sports_playlist_unavailable: StringResource by
      lazy { init_sports_playlist_unavailable() }

  public val sports_playlist_unavailable_body: StringResource by
      lazy { init_sports_playlist_unavailable_body() }

  public val sports_see_all: StringResource by
      lazy { init_sports_see_all() }

  public val sports_time_am: StringResource by
      lazy { init_sports_time_am() }

  public val sports_time_pm: StringResource by
      lazy { init_sports_time_pm() }

  public val sports_waiting_channels: StringResource by
      lazy { init_sports_waiting_channels() }

  /**
   * Like every property here, this is a val backed by lazy, so its value cannot be replaced once
   * built; changing the string means changing its record or the numbers in
   * init_tvconnect_creating_code.
   */
  public val tvconnect_creating_code: StringResource by
      lazy { init_tvconnect_creating_code() }

  public val tvconnect_error: StringResource by
      lazy { init_tvconnect_error() }

  public val tvconnect_expires: StringResource by
      lazy { init_tvconnect_expires() }

  public val tvconnect_generate_pair_code: StringResource by
      lazy { init_tvconnect_generate_pair_code() }

  public val tvconnect_keep_open: StringResource by
      lazy { init_tvconnect_keep_open() }

  public val tvconnect_linked_tvs: StringResource by
      lazy { init_tvconnect_linked_tvs() }

  public val tvconnect_pair: StringResource by
      lazy { init_tvconnect_pair() }

  public val tvconnect_pair_code_label: StringResource by
      lazy { init_tvconnect_pair_code_label() }

  public val tvconnect_pair_code_value: StringResource by
      lazy { init_tvconnect_pair_code_value() }

  public val tvconnect_pair_error: StringResource by
      lazy { init_tvconnect_pair_error() }

  public val tvconnect_pair_success: StringResource by
      lazy { init_tvconnect_pair_success() }

  public val tvconnect_pairing: StringResource by
      lazy { init_tvconnect_pairing() }

  public val tvconnect_press_button: StringResource by
      lazy { init_tvconnect_press_button() }

  public val tvconnect_qr_url: StringResource by
      lazy { init_tvconnect_qr_url() }

  public val tvconnect_refresh: StringResource by
      lazy { init_tvconnect_refresh() }

  public val tvconnect_title_mobile: StringResource by
      lazy { init_tvconnect_title_mobile() }

  public val tvconnect_title_tv: StringResource by
      lazy { init_tvconnect_title_tv() }

  /**
   * unknown and unknown_category are separate lazies with separate records, and map keys match
   * whole names, so reading one never builds or returns the other.
   */
  public val unknown: StringResource by
      lazy { init_unknown() }

  /**
   * This is the last lazy in the object. Reading it builds only this resource and leaves the other
   * 30 unbuilt until they are read or the map is filled.
   */
  public val unknown_category: StringResource by
      lazy { init_unknown_category() }
}

/**
 * Callers must opt in to InternalResourceApi to use this. Each put reads a CommonMainString5
 * property, so one call builds whichever of the 31 resources are not yet built and stores them
 * under their bare names. Because put replaces the value for a key already present, a second call
 * leaves the map with the same 31 entries pointing at the same cached objects.
 */
@InternalResourceApi
internal fun _collectCommonMainString5Resources(map: MutableMap<String, StringResource>) {
  // Map keys match the key argument of each StringResource, such as "sports_empty_title", not its
  // id, which carries the "string:" prefix; a lookup with the prefixed id would not find this
  // entry.
  map.put("sports_empty_title", CommonMainString5.sports_empty_title)
  map.put("sports_filter_all", CommonMainString5.sports_filter_all)
  map.put("sports_live_empty", CommonMainString5.sports_live_empty)
  map.put("sports_live_empty_title", CommonMainString5.sports_live_empty_title)
  map.put("sports_minutes_short", CommonMainString5.sports_minutes_short)
  map.put("sports_offline_cached", CommonMainString5.sports_offline_cached)
  map.put("sports_playlist_unavailable", CommonMainString5.sports_playlist_unavailable)
  map.put("sports_playlist_unavailable_body", CommonMainString5.sports_playlist_unavailable_body)
  map.put("sports_see_all", CommonMainString5.sports_see_all)
  map.put("sports_time_am", CommonMainString5.sports_time_am)
  map.put("sports_time_pm", CommonMainString5.sports_time_pm)
  map.put("sports_waiting_channels", CommonMainString5.sports_waiting_channels)
  // The tvconnect entries follow the sports ones with nothing in between, matching how their
  // records continue the same offset run in the cvr file.
  map.put("tvconnect_creating_code", CommonMainString5.tvconnect_creating_code)
  map.put("tvconnect_error", CommonMainString5.tvconnect_error)
  map.put("tvconnect_expires", CommonMainString5.tvconnect_expires)
  map.put("tvconnect_generate_pair_code", CommonMainString5.tvconnect_generate_pair_code)
  map.put("tvconnect_keep_open", CommonMainString5.tvconnect_keep_open)
  map.put("tvconnect_linked_tvs", CommonMainString5.tvconnect_linked_tvs)
  map.put("tvconnect_pair", CommonMainString5.tvconnect_pair)
  map.put("tvconnect_pair_code_label", CommonMainString5.tvconnect_pair_code_label)
  map.put("tvconnect_pair_code_value", CommonMainString5.tvconnect_pair_code_value)
  map.put("tvconnect_pair_error", CommonMainString5.tvconnect_pair_error)
  map.put("tvconnect_pair_success", CommonMainString5.tvconnect_pair_success)
  map.put("tvconnect_pairing", CommonMainString5.tvconnect_pairing)
  map.put("tvconnect_press_button", CommonMainString5.tvconnect_press_button)
  map.put("tvconnect_qr_url", CommonMainString5.tvconnect_qr_url)
  map.put("tvconnect_refresh", CommonMainString5.tvconnect_refresh)
  map.put("tvconnect_title_mobile", CommonMainString5.tvconnect_title_mobile)
  map.put("tvconnect_title_tv", CommonMainString5.tvconnect_title_tv)
  map.put("unknown", CommonMainString5.unknown)
  // This closes the list at 31 entries, one per lazy property in CommonMainString5. A property
  // added there without a matching put here would be reachable only through its Res.string getter.
  map.put("unknown_category", CommonMainString5.unknown_category)
}

/**
 * The getter has no backing field and simply reads the lazy property, so code using
 * Res.string.sports_empty_title shares one object with the map entry and triggers at most one
 * construction.
 */
internal val Res.string.sports_empty_title: StringResource
  get() = CommonMainString5.sports_empty_title

/**
 * Builds id "string:sports_empty_title" and key "sports_empty_title" with a single ResourceItem
 * whose qualifier set is empty, so this one record is the default for every locale and theme. The
 * record covers bytes 9242 to 9279 (9242 + 38 − 1).
 */
private fun init_sports_empty_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_empty_title", "sports_empty_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9242, 38),
    )
)

internal val Res.string.sports_filter_all: StringResource
  get() = CommonMainString5.sports_filter_all

/**
 * Offset 9281 equals 9242 + 38 + 1, because each offset is the previous offset plus its size plus
 * one. Growing this 29-byte record to 32 bytes would push every later offset here up by 3, for
 * example 9311 to 9314 and 10899 to 10902.
 */
private fun init_sports_filter_all(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_filter_all", "sports_filter_all",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9281, 29),
    )
)

internal val Res.string.sports_live_empty: StringResource
  get() = CommonMainString5.sports_live_empty

/**
 * The 65 bytes from 9311 end at 9375, and sports_live_empty_title starts at 9377, keeping the
 * single-byte spacing between neighbours.
 */
private fun init_sports_live_empty(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_live_empty", "sports_live_empty",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9311, 65),
    )
)

internal val Res.string.sports_live_empty_title: StringResource
  get() = CommonMainString5.sports_live_empty_title

/**
 * 9377 = 9311 + 65 + 1. This 47-byte title ends at 9423, and byte 9424 separates it from
 * sports_minutes_short at 9425.
 */
private fun init_sports_live_empty_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_live_empty_title", "sports_live_empty_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9377, 47),
    )
)

internal val Res.string.sports_minutes_short: StringResource
  get() = CommonMainString5.sports_minutes_short

private fun init_sports_minutes_short(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_minutes_short", "sports_minutes_short",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9425, 32),
    )
)

internal val Res.string.sports_offline_cached: StringResource
  get() = CommonMainString5.sports_offline_cached

/**
 * 9458 = 9425 + 32 + 1. The 69 bytes then end at 9526, and sports_playlist_unavailable picks up at
 * 9528.
 */
private fun init_sports_offline_cached(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_offline_cached", "sports_offline_cached",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9458, 69),
    )
)

internal val Res.string.sports_playlist_unavailable: StringResource
  get() = CommonMainString5.sports_playlist_unavailable

/**
 * sports_playlist_unavailable (63 bytes at 9528) and its _body record (132 bytes at 9592) are
 * separate resources, and 9528 + 63 + 1 = 9592 places them side by side.
 */
private fun init_sports_playlist_unavailable(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_playlist_unavailable", "sports_playlist_unavailable",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9528, 63),
    )
)

internal val Res.string.sports_playlist_unavailable_body: StringResource
  get() = CommonMainString5.sports_playlist_unavailable_body

/**
 * At 132 bytes this is the largest record cited by this object. It spans 9592 to 9723, so
 * sports_see_all begins at 9725.
 */
private fun init_sports_playlist_unavailable_body(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_playlist_unavailable_body", "sports_playlist_unavailable_body",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9592, 132),
    )
)

internal val Res.string.sports_see_all: StringResource
  get() = CommonMainString5.sports_see_all

private fun init_sports_see_all(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:sports_see_all", "sports_see_all",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9725, 34),
    )
)

internal val Res.string.sports_time_am: StringResource
  get() = CommonMainString5.sports_time_am

/**
 * sports_time_am and sports_time_pm share size 26 but sit at 9760 and 9787, 27 apart (26 + 1), so
 * each still resolves to its own record.
 */
private fun init_sports_time_am(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:sports_time_am", "sports_time_am",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9760, 26),
    )
)

internal val Res.string.sports_time_pm: StringResource
  get() = CommonMainString5.sports_time_pm

private fun init_sports_time_pm(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:sports_time_pm", "sports_time_pm",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9787, 26),
    )
)

internal val Res.string.sports_waiting_channels: StringResource
  get() = CommonMainString5.sports_waiting_channels

/**
 * The 79 bytes at 9814 run to 9892, the end of the sports group, and the next offset, 9894, is the
 * first tvconnect one.
 */
private fun init_sports_waiting_channels(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_waiting_channels", "sports_waiting_channels",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9814, 79),
    )
)

internal val Res.string.tvconnect_creating_code: StringResource
  get() = CommonMainString5.tvconnect_creating_code

/**
 * The first tvconnect record follows sports_waiting_channels directly (9814 + 79 + 1 = 9894), so
 * the sports and tvconnect names share one file and one unbroken offset sequence.
 */
private fun init_tvconnect_creating_code(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_creating_code", "tvconnect_creating_code",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9894, 63),
    )
)

internal val Res.string.tvconnect_error: StringResource
  get() = CommonMainString5.tvconnect_error

/**
 * 9958 = 9894 + 63 + 1. The error record is 75 bytes and ends at 10032.
 */
private fun init_tvconnect_error(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_error", "tvconnect_error",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9958, 75),
    )
)

internal val Res.string.tvconnect_expires: StringResource
  get() = CommonMainString5.tvconnect_expires

/**
 * The 45 bytes from 10034 end at 10078, and tvconnect_generate_pair_code starts at 10080.
 */
private fun init_tvconnect_expires(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_expires", "tvconnect_expires",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10034, 45),
    )
)

internal val Res.string.tvconnect_generate_pair_code: StringResource
  get() = CommonMainString5.tvconnect_generate_pair_code

/**
 * 10080 = 10034 + 45 + 1, and the 64 bytes end at 10143.
 */
private fun init_tvconnect_generate_pair_code(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_generate_pair_code", "tvconnect_generate_pair_code",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10080, 64),
    )
)

internal val Res.string.tvconnect_keep_open: StringResource
  get() = CommonMainString5.tvconnect_keep_open

/**
 * At 115 bytes this is the second-largest record here, running from 10145 to 10259.
 */
private fun init_tvconnect_keep_open(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_keep_open", "tvconnect_keep_open",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10145, 115),
    )
)

internal val Res.string.tvconnect_linked_tvs: StringResource
  get() = CommonMainString5.tvconnect_linked_tvs

/**
 * 10261 = 10145 + 115 + 1. The 44 bytes end at 10304, with tvconnect_pair following at 10306.
 */
private fun init_tvconnect_linked_tvs(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_linked_tvs", "tvconnect_linked_tvs",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10261, 44),
    )
)

internal val Res.string.tvconnect_pair: StringResource
  get() = CommonMainString5.tvconnect_pair

/**
 * tvconnect_pair, tvconnect_pair_code_label and tvconnect_pairing are distinct keys with distinct
 * records at 10306, 10337 and 10561, and a map lookup selects one of them only on an exact name
 * match.
 */
private fun init_tvconnect_pair(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_pair", "tvconnect_pair",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10306, 30),
    )
)

internal val Res.string.tvconnect_pair_code_label: StringResource
  get() = CommonMainString5.tvconnect_pair_code_label

private fun init_tvconnect_pair_code_label(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_pair_code_label", "tvconnect_pair_code_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10337, 49),
    )
)

internal val Res.string.tvconnect_pair_code_value: StringResource
  get() = CommonMainString5.tvconnect_pair_code_value

/**
 * The 57 bytes at 10387 sit directly after tvconnect_pair_code_label (10337 + 49 + 1), so the
 * label and value records are neighbours in the file.
 */
private fun init_tvconnect_pair_code_value(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_pair_code_value", "tvconnect_pair_code_value",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10387, 57),
    )
)

internal val Res.string.tvconnect_pair_error: StringResource
  get() = CommonMainString5.tvconnect_pair_error

/**
 * tvconnect_pair_error and tvconnect_pair_success, 56 bytes at 10445 and 58 bytes at 10502, are
 * adjacent: 10445 + 56 + 1 = 10502.
 */
private fun init_tvconnect_pair_error(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_pair_error", "tvconnect_pair_error",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10445, 56),
    )
)

internal val Res.string.tvconnect_pair_success: StringResource
  get() = CommonMainString5.tvconnect_pair_success

private fun init_tvconnect_pair_success(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_pair_success", "tvconnect_pair_success",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10502, 58),
    )
)

internal val Res.string.tvconnect_pairing: StringResource
  get() = CommonMainString5.tvconnect_pairing

/**
 * The 41 bytes from 10561 end at 10601, and 10561 is 10502 + 58 + 1.
 */
private fun init_tvconnect_pairing(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_pairing", "tvconnect_pairing",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10561, 41),
    )
)

internal val Res.string.tvconnect_press_button: StringResource
  get() = CommonMainString5.tvconnect_press_button

/**
 * The 82 bytes from 10603 end at 10684, leaving byte 10685 between this record and
 * tvconnect_qr_url at 10686.
 */
private fun init_tvconnect_press_button(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_press_button", "tvconnect_press_button",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10603, 82),
    )
)

internal val Res.string.tvconnect_qr_url: StringResource
  get() = CommonMainString5.tvconnect_qr_url

/**
 * The 44 bytes at 10686 end at 10729, and the offset is 10603 + 82 + 1.
 */
private fun init_tvconnect_qr_url(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_qr_url", "tvconnect_qr_url",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10686, 44),
    )
)

internal val Res.string.tvconnect_refresh: StringResource
  get() = CommonMainString5.tvconnect_refresh

/**
 * The 37 bytes from 10731 end at 10767, and tvconnect_title_mobile starts at 10769.
 */
private fun init_tvconnect_refresh(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_refresh", "tvconnect_refresh",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10731, 37),
    )
)

internal val Res.string.tvconnect_title_mobile: StringResource
  get() = CommonMainString5.tvconnect_title_mobile

/**
 * tvconnect_title_mobile and tvconnect_title_tv are both 50 bytes, at 10769 and 10820, which are
 * 51 apart.
 */
private fun init_tvconnect_title_mobile(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_title_mobile", "tvconnect_title_mobile",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10769, 50),
    )
)

internal val Res.string.tvconnect_title_tv: StringResource
  get() = CommonMainString5.tvconnect_title_tv

private fun init_tvconnect_title_tv(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:tvconnect_title_tv", "tvconnect_title_tv",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10820, 50),
    )
)

internal val Res.string.unknown: StringResource
  get() = CommonMainString5.unknown

/**
 * unknown takes the 27 bytes from 10871 to 10897, and unknown_category starts at 10899 after the
 * one-byte gap.
 */
private fun init_unknown(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:unknown", "unknown",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10871, 27),
    )
)

internal val Res.string.unknown_category: StringResource
  get() = CommonMainString5.unknown_category

/**
 * This last record runs from 10899 to 10930 (10899 + 32 − 1), the highest byte this object cites
 * in strings.commonMain.cvr.
 */
private fun init_unknown_category(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:unknown_category", "unknown_category",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10899, 32),
    )
)
