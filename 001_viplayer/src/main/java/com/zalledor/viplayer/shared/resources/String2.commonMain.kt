/*
 * String resources, part 3 of 6 (cast_sheet_title_active to home_load_error_action),
 * in the shape the Compose resources plugin generates: each Res.string accessor names its
 * record in values/strings.commonMain.cvr by byte offset and size, and
 * _collectCommonMainString2Resources adds them to the name-keyed map.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.zalledor.viplayer.shared.resources

import kotlin.OptIn
import kotlin.String
import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

/**
 * Private to this file, so code elsewhere reaches these resources through the Res.string accessors
 * below or through the collect function. Kotlin sets the object up on first use. Each property
 * runs its init_ function on its first read. Kotlin's default lazy is synchronized, so threads
 * racing on that first read share one instance, and if the initializer throws, the next read tries
 * again.
 */
private object CommonMainString2 {
  /**
   * Each key here has four matching parts: this property, an init_ function, a put in
   * _collectCommonMainString2Resources and a Res.string accessor. Renaming or adding a key means
   * changing all four, or the map and the accessor will disagree about which resource a name
   * stands for.
   */
  public val cast_sheet_title_active: StringResource by
      lazy { init_cast_sheet_title_active() }

  public val cast_sheet_title_idle: StringResource by
      lazy { init_cast_sheet_title_idle() }

  public val cast_stop: StringResource by
      lazy { init_cast_stop() }

  public val category_featured: StringResource by
      lazy { init_category_featured() }

  public val category_latest_added: StringResource by
      lazy { init_category_latest_added() }

  public val category_latest_channels: StringResource by
      lazy { init_category_latest_channels() }

  /**
   * Separate from dialog_cancel: this key's record is at 4194 and dialog_cancel's is at 4343, so
   * changing the text behind one key leaves the other as it was.
   */
  public val common_cancel: StringResource by
      lazy { init_common_cancel() }

  public val common_confirm: StringResource by
      lazy { init_common_confirm() }

  public val content_desc_back: StringResource by
      lazy { init_content_desc_back() }

  public val continue_watching: StringResource by
      lazy { init_continue_watching() }

  public val dialog_cancel: StringResource by
      lazy { init_dialog_cancel() }

  public val dialog_retry: StringResource by
      lazy { init_dialog_retry() }

  public val episode_short_label: StringResource by
      lazy { init_episode_short_label() }

  public val go_premium: StringResource by
      lazy { init_go_premium() }

  public val have_account: StringResource by
      lazy { init_have_account() }

  public val hidden_categories_body: StringResource by
      lazy { init_hidden_categories_body() }

  public val hidden_categories_empty: StringResource by
      lazy { init_hidden_categories_empty() }

  public val hidden_categories_tab_live: StringResource by
      lazy { init_hidden_categories_tab_live() }

  public val hidden_categories_tab_movie: StringResource by
      lazy { init_hidden_categories_tab_movie() }

  public val hidden_categories_tab_series: StringResource by
      lazy { init_hidden_categories_tab_series() }

  public val hidden_categories_title: StringResource by
      lazy { init_hidden_categories_title() }

  public val history_empty_body: StringResource by
      lazy { init_history_empty_body() }

  public val history_empty_title: StringResource by
      lazy { init_history_empty_title() }

  public val history_episode_label: StringResource by
      lazy { init_history_episode_label() }

  public val history_finished: StringResource by
      lazy { init_history_finished() }

  public val history_open: StringResource by
      lazy { init_history_open() }

  public val history_title: StringResource by
      lazy { init_history_title() }

  public val history_watched_minutes: StringResource by
      lazy { init_history_watched_minutes() }

  /**
   * The key is matched as a whole string, so home and the home_ keys that follow are separate map
   * entries with separate records.
   */
  public val home: StringResource by
      lazy { init_home() }

  public val home_continue: StringResource by
      lazy { init_home_continue() }

  public val home_days_ago: StringResource by
      lazy { init_home_days_ago() }

  public val home_hours_ago: StringResource by
      lazy { init_home_hours_ago() }

  public val home_just_now: StringResource by
      lazy { init_home_just_now() }

  public val home_load_error_action: StringResource by
      lazy { init_home_load_error_action() }
}

/**
 * Callers must opt in to InternalResourceApi, as this file does at its top. Each put reads one
 * property of CommonMainString2, so one call builds all 34 resources at once instead of on demand.
 * Keys are the bare names, without the string: prefix of the ids. MutableMap.put replaces a value
 * already stored under the same key. The keys here run from cast_sheet_title_active to
 * home_load_error_action and do not overlap the next part, which starts at home_load_error_title,
 * so the two collect calls give the same map in either order.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // The literal key must equal both the property name and the key passed to StringResource in its
  // init_ function. A mismatch stores a resource under a name that lookups by its real key would
  // not find.
  map.put("cast_sheet_title_active", CommonMainString2.cast_sheet_title_active)
  map.put("cast_sheet_title_idle", CommonMainString2.cast_sheet_title_idle)
  map.put("cast_stop", CommonMainString2.cast_stop)
  map.put("category_featured", CommonMainString2.category_featured)
  map.put("category_latest_added", CommonMainString2.category_latest_added)
  map.put("category_latest_channels", CommonMainString2.category_latest_channels)
  map.put("common_cancel", CommonMainString2.common_cancel)
  map.put("common_confirm", CommonMainString2.common_confirm)
  map.put("content_desc_back", CommonMainString2.content_desc_back)
  map.put("continue_watching", CommonMainString2.continue_watching)
  map.put("dialog_cancel", CommonMainString2.dialog_cancel)
  map.put("dialog_retry", CommonMainString2.dialog_retry)
  map.put("episode_short_label", CommonMainString2.episode_short_label)
  map.put("go_premium", CommonMainString2.go_premium)
  map.put("have_account", CommonMainString2.have_account)
  map.put("hidden_categories_body", CommonMainString2.hidden_categories_body)
  map.put("hidden_categories_empty", CommonMainString2.hidden_categories_empty)
  map.put("hidden_categories_tab_live", CommonMainString2.hidden_categories_tab_live)
  map.put("hidden_categories_tab_movie", CommonMainString2.hidden_categories_tab_movie)
  map.put("hidden_categories_tab_series", CommonMainString2.hidden_categories_tab_series)
  map.put("hidden_categories_title", CommonMainString2.hidden_categories_title)
  map.put("history_empty_body", CommonMainString2.history_empty_body)
  map.put("history_empty_title", CommonMainString2.history_empty_title)
  map.put("history_episode_label", CommonMainString2.history_episode_label)
  map.put("history_finished", CommonMainString2.history_finished)
  map.put("history_open", CommonMainString2.history_open)
  map.put("history_title", CommonMainString2.history_title)
  map.put("history_watched_minutes", CommonMainString2.history_watched_minutes)
  map.put("home", CommonMainString2.home)
  map.put("home_continue", CommonMainString2.home_continue)
  map.put("home_days_ago", CommonMainString2.home_days_ago)
  map.put("home_hours_ago", CommonMainString2.home_hours_ago)
  map.put("home_just_now", CommonMainString2.home_just_now)
  // Last of the 34 puts. After the call the map holds these entries beside whatever it held
  // before, as nothing here clears it.
  map.put("home_load_error_action", CommonMainString2.home_load_error_action)
}

/**
 * Extension on Res.string that hands back the shared lazy instance, so repeated reads return the
 * same object and the first read builds it. Being internal, it is visible across the module,
 * whereas CommonMainString2 is private to this file.
 */
internal val Res.string.cast_sheet_title_active: StringResource
  get() = CommonMainString2.cast_sheet_title_active

/**
 * The id is string: plus the key. The single ResourceItem has an empty qualifier set, the .cvr
 * path, a byte offset and a size; here that is bytes 3921 to 3971, 51 bytes. Records in this part
 * sit one byte apart, so the next offset is offset + size + 1: 3921 + 51 + 1 = 3973. The pair must
 * match where the record lies in the .cvr file, or the read returns the wrong bytes.
 */
private fun init_cast_sheet_title_active(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:cast_sheet_title_active", "cast_sheet_title_active",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3921, 51),
    )
)

internal val Res.string.cast_sheet_title_idle: StringResource
  get() = CommonMainString2.cast_sheet_title_idle

/**
 * 3973 + 45 covers bytes 3973 to 4017; skipping one byte puts cast_stop at 4019.
 */
private fun init_cast_sheet_title_idle(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:cast_sheet_title_idle", "cast_sheet_title_idle",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3973, 45),
    )
)

internal val Res.string.cast_stop: StringResource
  get() = CommonMainString2.cast_stop

/**
 * 33 bytes from 4019 end at 4051, and category_featured starts at 4053.
 */
private fun init_cast_stop(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:cast_stop", "cast_stop",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4019, 33),
    )
)

internal val Res.string.category_featured: StringResource
  get() = CommonMainString2.category_featured

/**
 * 4053 + 37 + 1 = 4091, the offset of category_latest_added.
 */
private fun init_category_featured(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:category_featured", "category_featured",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4053, 37),
    )
)

internal val Res.string.category_latest_added: StringResource
  get() = CommonMainString2.category_latest_added

/**
 * Bytes 4091 to 4139; the 49-byte length plus the one-byte gap lands on 4141.
 */
private fun init_category_latest_added(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:category_latest_added", "category_latest_added",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4091, 49),
    )
)

internal val Res.string.category_latest_channels: StringResource
  get() = CommonMainString2.category_latest_channels

/**
 * 52 bytes from 4141 end at 4192, so common_cancel begins at 4194.
 */
private fun init_category_latest_channels(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:category_latest_channels", "category_latest_channels",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4141, 52),
    )
)

internal val Res.string.common_cancel: StringResource
  get() = CommonMainString2.common_cancel

/**
 * 29 bytes, the same length as dialog_cancel's record, yet a separate span, 4194 to 4222.
 */
private fun init_common_cancel(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:common_cancel", "common_cancel",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4194, 29),
    )
)

internal val Res.string.common_confirm: StringResource
  get() = CommonMainString2.common_confirm

/**
 * 4224 + 34 + 1 = 4259 for content_desc_back.
 */
private fun init_common_confirm(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:common_confirm", "common_confirm",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4224, 34),
    )
)

internal val Res.string.content_desc_back: StringResource
  get() = CommonMainString2.content_desc_back

/**
 * 33 bytes, 4259 to 4291; continue_watching follows at 4293.
 */
private fun init_content_desc_back(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:content_desc_back", "content_desc_back",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4259, 33),
    )
)

internal val Res.string.continue_watching: StringResource
  get() = CommonMainString2.continue_watching

/**
 * 4293 + 49 + 1 = 4343, where dialog_cancel begins.
 */
private fun init_continue_watching(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:continue_watching", "continue_watching",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4293, 49),
    )
)

internal val Res.string.dialog_cancel: StringResource
  get() = CommonMainString2.dialog_cancel

/**
 * Span 4343 to 4371; dialog_retry starts after the one-byte gap, at 4373.
 */
private fun init_dialog_cancel(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:dialog_cancel", "dialog_cancel",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4343, 29),
    )
)

internal val Res.string.dialog_retry: StringResource
  get() = CommonMainString2.dialog_retry

/**
 * 28 bytes from 4373 reach 4400; episode_short_label is at 4402.
 */
private fun init_dialog_retry(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:dialog_retry", "dialog_retry",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4373, 28),
    )
)

internal val Res.string.episode_short_label: StringResource
  get() = CommonMainString2.episode_short_label

/**
 * 4402 + 47 + 1 = 4450 for go_premium.
 */
private fun init_episode_short_label(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:episode_short_label", "episode_short_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4402, 47),
    )
)

internal val Res.string.go_premium: StringResource
  get() = CommonMainString2.go_premium

/**
 * 34 bytes, 4450 to 4483, with have_account at 4485.
 */
private fun init_go_premium(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:go_premium", "go_premium",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4450, 34),
    )
)

internal val Res.string.have_account: StringResource
  get() = CommonMainString2.have_account

/**
 * 64 bytes from 4485 end at 4548, putting hidden_categories_body at 4550.
 */
private fun init_have_account(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:have_account", "have_account",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4485, 64),
    )
)

internal val Res.string.hidden_categories_body: StringResource
  get() = CommonMainString2.hidden_categories_body

/**
 * 98 bytes, 4550 to 4647, among the longest in this part; the next record is at 4649.
 */
private fun init_hidden_categories_body(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:hidden_categories_body", "hidden_categories_body",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4550, 98),
    )
)

internal val Res.string.hidden_categories_empty: StringResource
  get() = CommonMainString2.hidden_categories_empty

/**
 * 4649 + 63 + 1 = 4713 for hidden_categories_tab_live.
 */
private fun init_hidden_categories_empty(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:hidden_categories_empty", "hidden_categories_empty",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4649, 63),
    )
)

internal val Res.string.hidden_categories_tab_live: StringResource
  get() = CommonMainString2.hidden_categories_tab_live

/**
 * 46 bytes, 4713 to 4758.
 */
private fun init_hidden_categories_tab_live(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:hidden_categories_tab_live", "hidden_categories_tab_live",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4713, 46),
    )
)

internal val Res.string.hidden_categories_tab_movie: StringResource
  get() = CommonMainString2.hidden_categories_tab_movie

/**
 * 4760 + 43 + 1 = 4804 for hidden_categories_tab_series.
 */
private fun init_hidden_categories_tab_movie(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:hidden_categories_tab_movie", "hidden_categories_tab_movie",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4760, 43),
    )
)

internal val Res.string.hidden_categories_tab_series: StringResource
  get() = CommonMainString2.hidden_categories_tab_series

/**
 * 44 bytes ending at 4847; hidden_categories_title follows at 4849.
 */
private fun init_hidden_categories_tab_series(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:hidden_categories_tab_series", "hidden_categories_tab_series",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4804, 44),
    )
)

internal val Res.string.hidden_categories_title: StringResource
  get() = CommonMainString2.hidden_categories_title

/**
 * 4849 + 55 + 1 = 4905.
 */
private fun init_hidden_categories_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:hidden_categories_title", "hidden_categories_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4849, 55),
    )
)

internal val Res.string.history_empty_body: StringResource
  get() = CommonMainString2.history_empty_body

/**
 * Longest record of this part, 102 bytes, 4905 to 5006; history_empty_title follows at 5008.
 */
private fun init_history_empty_body(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:history_empty_body", "history_empty_body",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    4905, 102),
    )
)

internal val Res.string.history_empty_title: StringResource
  get() = CommonMainString2.history_empty_title

/**
 * 5008 + 55 + 1 = 5064.
 */
private fun init_history_empty_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:history_empty_title", "history_empty_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5008, 55),
    )
)

internal val Res.string.history_episode_label: StringResource
  get() = CommonMainString2.history_episode_label

/**
 * 45 bytes, 5064 to 5108.
 */
private fun init_history_episode_label(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:history_episode_label", "history_episode_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5064, 45),
    )
)

internal val Res.string.history_finished: StringResource
  get() = CommonMainString2.history_finished

/**
 * 5110 + 36 + 1 = 5147 for history_open.
 */
private fun init_history_finished(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:history_finished", "history_finished",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5110, 36),
    )
)

internal val Res.string.history_open: StringResource
  get() = CommonMainString2.history_open

/**
 * 28 bytes ending at 5174; history_title is at 5176.
 */
private fun init_history_open(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:history_open", "history_open",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5147, 28),
    )
)

internal val Res.string.history_title: StringResource
  get() = CommonMainString2.history_title

/**
 * 5176 + 33 + 1 = 5210.
 */
private fun init_history_title(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:history_title", "history_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5176, 33),
    )
)

internal val Res.string.history_watched_minutes: StringResource
  get() = CommonMainString2.history_watched_minutes

/**
 * 55 bytes, 5210 to 5264; home starts at 5266.
 */
private fun init_history_watched_minutes(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:history_watched_minutes", "history_watched_minutes",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5210, 55),
    )
)

internal val Res.string.home: StringResource
  get() = CommonMainString2.home

/**
 * Shortest record of this part, 20 bytes, 5266 to 5285; home_continue follows at 5287.
 */
private fun init_home(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:home", "home",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5266, 20),
    )
)

internal val Res.string.home_continue: StringResource
  get() = CommonMainString2.home_continue

/**
 * 5287 + 33 + 1 = 5321.
 */
private fun init_home_continue(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:home_continue", "home_continue",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5287, 33),
    )
)

internal val Res.string.home_days_ago: StringResource
  get() = CommonMainString2.home_days_ago

/**
 * 37 bytes, 5321 to 5357.
 */
private fun init_home_days_ago(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:home_days_ago", "home_days_ago",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5321, 37),
    )
)

internal val Res.string.home_hours_ago: StringResource
  get() = CommonMainString2.home_hours_ago

/**
 * 5359 + 38 + 1 = 5398.
 */
private fun init_home_hours_ago(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:home_hours_ago", "home_hours_ago",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5359, 38),
    )
)

internal val Res.string.home_just_now: StringResource
  get() = CommonMainString2.home_just_now

/**
 * 33 bytes ending at 5430; home_load_error_action is at 5432.
 */
private fun init_home_just_now(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:home_just_now", "home_just_now",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5398, 33),
    )
)

internal val Res.string.home_load_error_action: StringResource
  get() = CommonMainString2.home_load_error_action

/**
 * Last record of this part, 5432 to 5481. The one-byte gap carries on into the next part, whose
 * home_load_error_title starts at 5483 = 5432 + 50 + 1.
 */
private fun init_home_load_error_action(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:home_load_error_action", "home_load_error_action",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5432, 50),
    )
)
