/*
 * String resources, part 5 of 6 (privacy_prompt_body to sports_empty_events),
 * in the shape the Compose resources plugin generates: each Res.string accessor names its
 * record in values/strings.commonMain.cvr by byte offset and size, and
 * _collectCommonMainString4Resources adds them to the name-keyed map.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.zalledor.viplayer.shared.resources

import kotlin.OptIn
import kotlin.String
import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

/**
 * Supplies 34 StringResource handles for the shared module. Each handle is built by its init_
 * function the first time its property is read, then cached. A Res.string extension getter exists
 * for every property and simply returns it. _collectCommonMainString4Resources reads every
 * property to register it under its name in a caller's map, which forces all 34 handles to be
 * built at once. Each init_ function sets the id to the key with a "string:" prefix and points a
 * single ResourceItem with no qualifiers at a byte range of strings.commonMain.cvr. No text is
 * loaded here; the handles only say where to find it.
 */
private object CommonMainString4 {
  /**
   * In Kotlin, lazy with no mode argument is synchronized, so init_privacy_prompt_body runs at
   * most once even if several threads read this property first at the same moment. Every later
   * read returns the same instance, which is what both the map and the getter hand out.
   */
  public val privacy_prompt_body: StringResource by
      lazy { init_privacy_prompt_body() }

  /**
   * Each property must call its own init_ function. If two properties shared one, two names would
   * resolve to the same .cvr record and one key would show the other's text.
   */
  public val privacy_prompt_title: StringResource by
      lazy { init_privacy_prompt_title() }

  public val qr_login_expired: StringResource by
      lazy { init_qr_login_expired() }

  public val reaction_dislike: StringResource by
      lazy { init_reaction_dislike() }

  public val reaction_like: StringResource by
      lazy { init_reaction_like() }

  public val register: StringResource by
      lazy { init_register() }

  public val retry: StringResource by
      lazy { init_retry() }

  public val search_clear: StringResource by
      lazy { init_search_clear() }

  /**
   * Reading one property initializes the CommonMainString4 object itself, but the lazy bodies of
   * the other properties stay unevaluated until each is read.
   */
  public val search_empty_prompt: StringResource by
      lazy { init_search_empty_prompt() }

  public val search_key_back: StringResource by
      lazy { init_search_key_back() }

  public val search_key_clear: StringResource by
      lazy { init_search_key_clear() }

  public val search_key_space: StringResource by
      lazy { init_search_key_space() }

  public val search_label: StringResource by
      lazy { init_search_label() }

  public val search_min_characters: StringResource by
      lazy { init_search_min_characters() }

  public val search_no_results: StringResource by
      lazy { init_search_no_results() }

  public val search_phone_description: StringResource by
      lazy { init_search_phone_description() }

  public val search_results_title: StringResource by
      lazy { init_search_results_title() }

  public val search_title: StringResource by
      lazy { init_search_title() }

  public val search_tv_description: StringResource by
      lazy { init_search_tv_description() }

  public val season_label: StringResource by
      lazy { init_season_label() }

  public val series: StringResource by
      lazy { init_series() }

  public val settings: StringResource by
      lazy { init_settings() }

  public val settings_privacy_ads_summary: StringResource by
      lazy { init_settings_privacy_ads_summary() }

  public val settings_privacy_ads_title: StringResource by
      lazy { init_settings_privacy_ads_title() }

  public val settings_privacy_analytics_summary: StringResource by
      lazy { init_settings_privacy_analytics_summary() }

  public val settings_privacy_analytics_title: StringResource by
      lazy { init_settings_privacy_analytics_title() }

  public val sports_all_events_title: StringResource by
      lazy { init_sports_all_events_title() }

  public val sports_badge_finished: StringResource by
      lazy { init_sports_badge_finished() }

  public val sports_badge_live: StringResource by
      lazy { init_sports_badge_live() }

  public val sports_badge_starting_soon: StringResource by
      lazy { init_sports_badge_starting_soon() }

  public val sports_cached_banner: StringResource by
      lazy { init_sports_cached_banner() }

  public val sports_day_tomorrow: StringResource by
      lazy { init_sports_day_tomorrow() }

  public val sports_day_yesterday: StringResource by
      lazy { init_sports_day_yesterday() }

  /**
   * Last record of this group: 9170 + 71 = 9241 is the highest offset-plus-size referenced by any
   * accessor here.
   */
  public val sports_empty_events: StringResource by
      lazy { init_sports_empty_events() }
}

/**
 * Registers every resource of this group under its plain key, so callers can find it by name
 * instead of through a Res.string accessor. The map is changed in place and nothing is returned.
 * Each put reads a property and so forces that property's lazy init, which means one call builds
 * all 34 handles.
 */
@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  // put overwrites an existing entry, so if several collectors fill one map and share a key, the
  // one that runs last wins; none of the 34 keys repeats within this function.
  map.put("privacy_prompt_body", CommonMainString4.privacy_prompt_body)
  map.put("privacy_prompt_title", CommonMainString4.privacy_prompt_title)
  map.put("qr_login_expired", CommonMainString4.qr_login_expired)
  map.put("reaction_dislike", CommonMainString4.reaction_dislike)
  map.put("reaction_like", CommonMainString4.reaction_like)
  map.put("register", CommonMainString4.register)
  map.put("retry", CommonMainString4.retry)
  map.put("search_clear", CommonMainString4.search_clear)
  map.put("search_empty_prompt", CommonMainString4.search_empty_prompt)
  map.put("search_key_back", CommonMainString4.search_key_back)
  map.put("search_key_clear", CommonMainString4.search_key_clear)
  map.put("search_key_space", CommonMainString4.search_key_space)
  map.put("search_label", CommonMainString4.search_label)
  // The quoted key is typed separately from the property name. If the two diverged, a lookup by
  // the resource's real key would miss this entry while the Res.string accessor kept working, so
  // the mismatch would only show in name-based lookups.
  map.put("search_min_characters", CommonMainString4.search_min_characters)
  map.put("search_no_results", CommonMainString4.search_no_results)
  map.put("search_phone_description", CommonMainString4.search_phone_description)
  map.put("search_results_title", CommonMainString4.search_results_title)
  map.put("search_title", CommonMainString4.search_title)
  map.put("search_tv_description", CommonMainString4.search_tv_description)
  map.put("season_label", CommonMainString4.season_label)
  map.put("series", CommonMainString4.series)
  map.put("settings", CommonMainString4.settings)
  map.put("settings_privacy_ads_summary", CommonMainString4.settings_privacy_ads_summary)
  map.put("settings_privacy_ads_title", CommonMainString4.settings_privacy_ads_title)
  // Because of the lazy cache, the StringResource stored here is the same instance that
  // Res.string.settings_privacy_analytics_summary returns.
  map.put("settings_privacy_analytics_summary", CommonMainString4.settings_privacy_analytics_summary)
  map.put("settings_privacy_analytics_title", CommonMainString4.settings_privacy_analytics_title)
  map.put("sports_all_events_title", CommonMainString4.sports_all_events_title)
  map.put("sports_badge_finished", CommonMainString4.sports_badge_finished)
  map.put("sports_badge_live", CommonMainString4.sports_badge_live)
  map.put("sports_badge_starting_soon", CommonMainString4.sports_badge_starting_soon)
  map.put("sports_cached_banner", CommonMainString4.sports_cached_banner)
  map.put("sports_day_tomorrow", CommonMainString4.sports_day_tomorrow)
  map.put("sports_day_yesterday", CommonMainString4.sports_day_yesterday)
  // After this call the map has gained up to 34 entries; fewer are added when some keys were
  // already present and got replaced.
  map.put("sports_empty_events", CommonMainString4.sports_empty_events)
}

/**
 * Extension properties cannot hold a backing field, so the getter forwards to CommonMainString4 on
 * each read. All callers therefore share the single cached handle rather than building a fresh
 * StringResource per access.
 */
internal val Res.string.privacy_prompt_body: StringResource
  get() = CommonMainString4.privacy_prompt_body

/**
 * Builds the handle: id "string:privacy_prompt_body", key privacy_prompt_body, and one
 * ResourceItem with an empty qualifier set covering 119 bytes from offset 7366, that is bytes 7366
 * through 7484. 119 is the largest size in this group.
 */
private fun init_privacy_prompt_body(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:privacy_prompt_body", "privacy_prompt_body",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7366, 119),
    )
)

internal val Res.string.privacy_prompt_title: StringResource
  get() = CommonMainString4.privacy_prompt_title

/**
 * 7366 + 119 = 7485, and this record starts at 7486, one byte later; it spans 44 bytes and ends
 * before 7530.
 */
private fun init_privacy_prompt_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:privacy_prompt_title", "privacy_prompt_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7486, 44),
    )
)

internal val Res.string.qr_login_expired: StringResource
  get() = CommonMainString4.qr_login_expired

/**
 * 7486 + 44 = 7530, and this record starts at 7531. That one-byte step repeats between every
 * adjacent pair in this group except search_phone_description and search_results_title. A size
 * that grew without the later offsets moving would therefore overlap the next record.
 */
private fun init_qr_login_expired(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:qr_login_expired", "qr_login_expired",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7531, 56),
    )
)

internal val Res.string.reaction_dislike: StringResource
  get() = CommonMainString4.reaction_dislike

/**
 * 36 bytes from 7588 end at 7624, leaving the one-byte step before reaction_like at 7625.
 */
private fun init_reaction_dislike(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:reaction_dislike", "reaction_dislike",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7588, 36),
    )
)

internal val Res.string.reaction_like: StringResource
  get() = CommonMainString4.reaction_like

/**
 * The two reaction strings are separate records even though both are short; 7625 + 29 = 7654, and
 * register follows at 7655.
 */
private fun init_reaction_like(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:reaction_like", "reaction_like",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7625, 29),
    )
)

internal val Res.string.register: StringResource
  get() = CommonMainString4.register

/**
 * As in every init_ function here, the set holds exactly one ResourceItem and its qualifier set is
 * empty, so this key has no per-locale or per-theme alternative among the items listed for it.
 */
private fun init_register(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:register", "register",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7655, 28),
    )
)

internal val Res.string.retry: StringResource
  get() = CommonMainString4.retry

/**
 * 21 bytes at 7684 is the smallest size in this group; the record ends before 7705, one byte short
 * of search_clear at 7706.
 */
private fun init_retry(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:retry", "retry",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7684, 21),
    )
)

internal val Res.string.search_clear: StringResource
  get() = CommonMainString4.search_clear

/**
 * Offsets are absolute positions from the start of the .cvr file, not distances from the previous
 * record, which is why each init_ function carries the full number, such as 7706.
 */
private fun init_search_clear(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:search_clear", "search_clear",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7706, 36),
    )
)

internal val Res.string.search_empty_prompt: StringResource
  get() = CommonMainString4.search_empty_prompt

/**
 * 7743 + 83 = 7826, and search_key_back starts at 7827.
 */
private fun init_search_empty_prompt(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:search_empty_prompt", "search_empty_prompt",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7743, 83),
    )
)

internal val Res.string.search_key_back: StringResource
  get() = CommonMainString4.search_key_back

/**
 * The three search_key records run back to back: 7827 + 31 = 7858, then the next two start at 7859
 * and 7892.
 */
private fun init_search_key_back(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:search_key_back", "search_key_back",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7827, 31),
    )
)

internal val Res.string.search_key_clear: StringResource
  get() = CommonMainString4.search_key_clear

private fun init_search_key_clear(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:search_key_clear", "search_key_clear",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7859, 32),
    )
)

internal val Res.string.search_key_space: StringResource
  get() = CommonMainString4.search_key_space

/**
 * search_key_space and search_key_clear share the size 32 but not the offset, 7892 against 7859.
 * Equal sizes say nothing about shared content; only offset and size together locate a record.
 */
private fun init_search_key_space(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:search_key_space", "search_key_space",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7892, 32),
    )
)

internal val Res.string.search_label: StringResource
  get() = CommonMainString4.search_label

private fun init_search_label(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:search_label", "search_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7925, 28),
    )
)

internal val Res.string.search_min_characters: StringResource
  get() = CommonMainString4.search_min_characters

/**
 * 7954 + 73 = 8027, one byte before search_no_results at 8028.
 */
private fun init_search_min_characters(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:search_min_characters", "search_min_characters",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7954, 73),
    )
)

internal val Res.string.search_no_results: StringResource
  get() = CommonMainString4.search_no_results

private fun init_search_no_results(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:search_no_results", "search_no_results",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8028, 57),
    )
)

internal val Res.string.search_phone_description: StringResource
  get() = CommonMainString4.search_phone_description

/**
 * 8086 + 80 = 8166, but search_results_title starts at 8240, 74 bytes further on. This is the only
 * pair of neighbours in this group where the next record does not begin one byte after the
 * previous one ends.
 */
private fun init_search_phone_description(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:search_phone_description", "search_phone_description",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8086, 80),
    )
)

internal val Res.string.search_results_title: StringResource
  get() = CommonMainString4.search_results_title

/**
 * Because of the 74-byte jump before it, 8240 cannot be derived from the preceding accessor; the
 * offset has to match where the record actually sits in the .cvr file.
 */
private fun init_search_results_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:search_results_title", "search_results_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8240, 40),
    )
)

internal val Res.string.search_title: StringResource
  get() = CommonMainString4.search_title

private fun init_search_title(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:search_title", "search_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8281, 28),
    )
)

internal val Res.string.search_tv_description: StringResource
  get() = CommonMainString4.search_tv_description

/**
 * 105 bytes from 8310 end at 8415, and season_label follows at 8416.
 */
private fun init_search_tv_description(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:search_tv_description", "search_tv_description",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8310, 105),
    )
)

internal val Res.string.season_label: StringResource
  get() = CommonMainString4.season_label

private fun init_season_label(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:season_label", "season_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8416, 36),
    )
)

internal val Res.string.series: StringResource
  get() = CommonMainString4.series

/**
 * 22 bytes at 8453 is the second smallest size here after retry; settings follows at 8476.
 */
private fun init_series(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:series", "series",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8453, 22),
    )
)

internal val Res.string.settings: StringResource
  get() = CommonMainString4.settings

private fun init_settings(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:settings", "settings",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8476, 28),
    )
)

internal val Res.string.settings_privacy_ads_summary: StringResource
  get() = CommonMainString4.settings_privacy_ads_summary

/**
 * The path string is repeated verbatim in every init_ function rather than shared, so moving the
 * .cvr file means editing each copy.
 */
private fun init_settings_privacy_ads_summary(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:settings_privacy_ads_summary", "settings_privacy_ads_summary",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8505, 80),
    )
)

internal val Res.string.settings_privacy_ads_title: StringResource
  get() = CommonMainString4.settings_privacy_ads_title

private fun init_settings_privacy_ads_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:settings_privacy_ads_title", "settings_privacy_ads_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8586, 58),
    )
)

internal val Res.string.settings_privacy_analytics_summary: StringResource
  get() = CommonMainString4.settings_privacy_analytics_summary

/**
 * 110 bytes from 8645 end at 8755; this is the second largest size here, after
 * privacy_prompt_body's 119.
 */
private fun init_settings_privacy_analytics_summary(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:settings_privacy_analytics_summary", "settings_privacy_analytics_summary",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8645, 110),
    )
)

internal val Res.string.settings_privacy_analytics_title: StringResource
  get() = CommonMainString4.settings_privacy_analytics_title

/**
 * 8756 + 60 = 8816, and sports_all_events_title starts at 8817.
 */
private fun init_settings_privacy_analytics_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:settings_privacy_analytics_title", "settings_privacy_analytics_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8756, 60),
    )
)

internal val Res.string.sports_all_events_title: StringResource
  get() = CommonMainString4.sports_all_events_title

private fun init_sports_all_events_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_all_events_title", "sports_all_events_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8817, 47),
    )
)

internal val Res.string.sports_badge_finished: StringResource
  get() = CommonMainString4.sports_badge_finished

private fun init_sports_badge_finished(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_badge_finished", "sports_badge_finished",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8865, 41),
    )
)

internal val Res.string.sports_badge_live: StringResource
  get() = CommonMainString4.sports_badge_live

/**
 * The three sports badge records are consecutive: 8865 + 41 = 8906, this one runs from 8907 for 33
 * bytes to 8940, and the next starts at 8941.
 */
private fun init_sports_badge_live(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_badge_live", "sports_badge_live",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8907, 33),
    )
)

internal val Res.string.sports_badge_starting_soon: StringResource
  get() = CommonMainString4.sports_badge_starting_soon

private fun init_sports_badge_starting_soon(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_badge_starting_soon", "sports_badge_starting_soon",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8941, 54),
    )
)

internal val Res.string.sports_cached_banner: StringResource
  get() = CommonMainString4.sports_cached_banner

/**
 * 8996 + 92 = 9088, and sports_day_tomorrow begins at 9089.
 */
private fun init_sports_cached_banner(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_cached_banner", "sports_cached_banner",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    8996, 92),
    )
)

internal val Res.string.sports_day_tomorrow: StringResource
  get() = CommonMainString4.sports_day_tomorrow

private fun init_sports_day_tomorrow(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_day_tomorrow", "sports_day_tomorrow",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9089, 39),
    )
)

internal val Res.string.sports_day_yesterday: StringResource
  get() = CommonMainString4.sports_day_yesterday

/**
 * 9129 + 40 = 9169, one byte before sports_empty_events at 9170.
 */
private fun init_sports_day_yesterday(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_day_yesterday", "sports_day_yesterday",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9129, 40),
    )
)

internal val Res.string.sports_empty_events: StringResource
  get() = CommonMainString4.sports_empty_events

/**
 * As in every init_ function here, the id is the key with the "string:" prefix, and the key alone
 * is the form registered in the collector map.
 */
private fun init_sports_empty_events(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:sports_empty_events", "sports_empty_events",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    9170, 71),
    )
)
