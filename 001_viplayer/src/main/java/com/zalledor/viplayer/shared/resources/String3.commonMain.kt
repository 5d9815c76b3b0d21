/*
 * String resources, part 4 of 6 (home_load_error_title to premium_title),
 * in the shape the Compose resources plugin generates: each Res.string accessor names its
 * record in values/strings.commonMain.cvr by byte offset and size, and
 * _collectCommonMainString3Resources adds them to the name-keyed map.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.zalledor.viplayer.shared.resources

import kotlin.OptIn
import kotlin.String
import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

/**
 * Holds the 35 keys from home_load_error_title to premium_title, arranged as in the previous part.
 * The object is private to this file and is reached through the Res.string accessors or the
 * collect function. Each property is built by its init_ function on first read under Kotlin's
 * synchronized lazy, so racing threads share one instance and a throwing initializer is retried on
 * the next read.
 */
private object CommonMainString3 {
  /**
   * Keys stay in sorted order across properties, puts and accessors. Adding one means a property,
   * an init_ function, a put and an accessor with the same name. The key must not already be used
   * in another part, since a later put would replace the earlier value in the shared map.
   */
  public val home_load_error_title: StringResource by
      lazy { init_home_load_error_title() }

  public val home_minutes_ago: StringResource by
      lazy { init_home_minutes_ago() }

  public val launcher_pins_empty: StringResource by
      lazy { init_launcher_pins_empty() }

  public val launcher_pins_pin_desc: StringResource by
      lazy { init_launcher_pins_pin_desc() }

  public val launcher_pins_search: StringResource by
      lazy { init_launcher_pins_search() }

  public val launcher_pins_unpin_desc: StringResource by
      lazy { init_launcher_pins_unpin_desc() }

  public val live_tv: StringResource by
      lazy { init_live_tv() }

  public val login: StringResource by
      lazy { init_login() }

  public val minutes_label: StringResource by
      lazy { init_minutes_label() }

  public val movies: StringResource by
      lazy { init_movies() }

  public val no_account: StringResource by
      lazy { init_no_account() }

  public val playlist_problem_action: StringResource by
      lazy { init_playlist_problem_action() }

  public val playlist_problem_body: StringResource by
      lazy { init_playlist_problem_body() }

  public val playlist_problem_title: StringResource by
      lazy { init_playlist_problem_title() }

  public val premium_active_cancelled: StringResource by
      lazy { init_premium_active_cancelled() }

  /**
   * Its record has the same 72-byte length as premium_active_cancelled's but lies at 6291, after
   * it; equal sizes say nothing about shared text.
   */
  public val premium_active_no_expiry: StringResource by
      lazy { init_premium_active_no_expiry() }

  public val premium_active_title: StringResource by
      lazy { init_premium_active_title() }

  public val premium_active_until: StringResource by
      lazy { init_premium_active_until() }

  public val premium_feature_ad_free: StringResource by
      lazy { init_premium_feature_ad_free() }

  public val premium_feature_cast: StringResource by
      lazy { init_premium_feature_cast() }

  public val premium_feature_downloads: StringResource by
      lazy { init_premium_feature_downloads() }

  public val premium_feature_tv: StringResource by
      lazy { init_premium_feature_tv() }

  public val premium_manage_hint: StringResource by
      lazy { init_premium_manage_hint() }

  public val premium_period_month: StringResource by
      lazy { init_premium_period_month() }

  public val premium_period_year: StringResource by
      lazy { init_premium_period_year() }

  public val premium_plan_badge_best_value: StringResource by
      lazy { init_premium_plan_badge_best_value() }

  public val premium_plan_monthly_label: StringResource by
      lazy { init_premium_plan_monthly_label() }

  public val premium_plan_yearly_label: StringResource by
      lazy { init_premium_plan_yearly_label() }

  public val premium_price_loading: StringResource by
      lazy { init_premium_price_loading() }

  public val premium_price_per_period: StringResource by
      lazy { init_premium_price_per_period() }

  public val premium_price_unknown: StringResource by
      lazy { init_premium_price_unknown() }

  /**
   * Listed in key order among the premium_ keys, though its record lies at 10932, far past the
   * others in this part. Property order and record position are independent, since each init_
   * gives its own offset.
   */
  public val premium_prompt_maybe_later: StringResource by
      lazy { init_premium_prompt_maybe_later() }

  public val premium_store_unavailable: StringResource by
      lazy { init_premium_store_unavailable() }

  public val premium_subtitle: StringResource by
      lazy { init_premium_subtitle() }

  public val premium_title: StringResource by
      lazy { init_premium_title() }
}

/**
 * Same contract as the previous part's collect function: opt-in required, one call builds all 35
 * resources through their lazy properties, and entries go in under bare keys. This part's keys
 * begin at home_load_error_title, just after the previous part's home_load_error_action in sort
 * order, so putting both parts into one map replaces nothing.
 */
@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
  // First entry. The literal must equal the property name and the key in
  // init_home_load_error_title, or the resource sits under a name its own key cannot reach.
  map.put("home_load_error_title", CommonMainString3.home_load_error_title)
  map.put("home_minutes_ago", CommonMainString3.home_minutes_ago)
  map.put("launcher_pins_empty", CommonMainString3.launcher_pins_empty)
  map.put("launcher_pins_pin_desc", CommonMainString3.launcher_pins_pin_desc)
  map.put("launcher_pins_search", CommonMainString3.launcher_pins_search)
  map.put("launcher_pins_unpin_desc", CommonMainString3.launcher_pins_unpin_desc)
  map.put("live_tv", CommonMainString3.live_tv)
  map.put("login", CommonMainString3.login)
  map.put("minutes_label", CommonMainString3.minutes_label)
  map.put("movies", CommonMainString3.movies)
  map.put("no_account", CommonMainString3.no_account)
  map.put("playlist_problem_action", CommonMainString3.playlist_problem_action)
  map.put("playlist_problem_body", CommonMainString3.playlist_problem_body)
  map.put("playlist_problem_title", CommonMainString3.playlist_problem_title)
  map.put("premium_active_cancelled", CommonMainString3.premium_active_cancelled)
  map.put("premium_active_no_expiry", CommonMainString3.premium_active_no_expiry)
  map.put("premium_active_title", CommonMainString3.premium_active_title)
  map.put("premium_active_until", CommonMainString3.premium_active_until)
  map.put("premium_feature_ad_free", CommonMainString3.premium_feature_ad_free)
  map.put("premium_feature_cast", CommonMainString3.premium_feature_cast)
  map.put("premium_feature_downloads", CommonMainString3.premium_feature_downloads)
  map.put("premium_feature_tv", CommonMainString3.premium_feature_tv)
  map.put("premium_manage_hint", CommonMainString3.premium_manage_hint)
  map.put("premium_period_month", CommonMainString3.premium_period_month)
  map.put("premium_period_year", CommonMainString3.premium_period_year)
  map.put("premium_plan_badge_best_value", CommonMainString3.premium_plan_badge_best_value)
  map.put("premium_plan_monthly_label", CommonMainString3.premium_plan_monthly_label)
  map.put("premium_plan_yearly_label", CommonMainString3.premium_plan_yearly_label)
  map.put("premium_price_loading", CommonMainString3.premium_price_loading)
  map.put("premium_price_per_period", CommonMainString3.premium_price_per_period)
  map.put("premium_price_unknown", CommonMainString3.premium_price_unknown)
  // The map key is set here by name, so this entry sits in sorted position whatever its offset in
  // the .cvr file.
  map.put("premium_prompt_maybe_later", CommonMainString3.premium_prompt_maybe_later)
  map.put("premium_store_unavailable", CommonMainString3.premium_store_unavailable)
  map.put("premium_subtitle", CommonMainString3.premium_subtitle)
  // Last of the 35 puts. Nothing here removes entries, so earlier contents of the map stay beside
  // these.
  map.put("premium_title", CommonMainString3.premium_title)
}

/**
 * Returns the shared lazy instance. Whichever accessor or put touches CommonMainString3 first sets
 * the object up, and later reads return the same object.
 */
internal val Res.string.home_load_error_title: StringResource
  get() = CommonMainString3.home_load_error_title

/**
 * The id is string: plus the key, with one ResourceItem that has no qualifiers; bytes 5483 to
 * 5551, 69 bytes. It directly follows the previous part's last record, 5432 + 50 + 1 = 5483. The
 * same one-byte gap gives the next offset, 5483 + 69 + 1 = 5553.
 */
private fun init_home_load_error_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:home_load_error_title", "home_load_error_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5483, 69),
    )
)

internal val Res.string.home_minutes_ago: StringResource
  get() = CommonMainString3.home_minutes_ago

/**
 * 40 bytes, 5553 to 5592; launcher_pins_empty starts at 5594.
 */
private fun init_home_minutes_ago(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:home_minutes_ago", "home_minutes_ago",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5553, 40),
    )
)

internal val Res.string.launcher_pins_empty: StringResource
  get() = CommonMainString3.launcher_pins_empty

/**
 * 5594 + 51 + 1 = 5646.
 */
private fun init_launcher_pins_empty(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:launcher_pins_empty", "launcher_pins_empty",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5594, 51),
    )
)

internal val Res.string.launcher_pins_pin_desc: StringResource
  get() = CommonMainString3.launcher_pins_pin_desc

/**
 * 50 bytes ending at 5695; launcher_pins_search follows at 5697.
 */
private fun init_launcher_pins_pin_desc(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:launcher_pins_pin_desc", "launcher_pins_pin_desc",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5646, 50),
    )
)

internal val Res.string.launcher_pins_search: StringResource
  get() = CommonMainString3.launcher_pins_search

/**
 * 5697 + 48 + 1 = 5746.
 */
private fun init_launcher_pins_search(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:launcher_pins_search", "launcher_pins_search",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5697, 48),
    )
)

internal val Res.string.launcher_pins_unpin_desc: StringResource
  get() = CommonMainString3.launcher_pins_unpin_desc

/**
 * 60 bytes, 5746 to 5805, with live_tv at 5807.
 */
private fun init_launcher_pins_unpin_desc(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:launcher_pins_unpin_desc", "launcher_pins_unpin_desc",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5746, 60),
    )
)

internal val Res.string.live_tv: StringResource
  get() = CommonMainString3.live_tv

/**
 * 5807 + 27 + 1 = 5835 for login.
 */
private fun init_live_tv(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:live_tv", "live_tv",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5807, 27),
    )
)

internal val Res.string.login: StringResource
  get() = CommonMainString3.login

/**
 * Shortest record of this part, 21 bytes, 5835 to 5855; minutes_label starts at 5857.
 */
private fun init_login(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:login", "login",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5835, 21),
    )
)

internal val Res.string.minutes_label: StringResource
  get() = CommonMainString3.minutes_label

/**
 * 5857 + 33 + 1 = 5891.
 */
private fun init_minutes_label(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:minutes_label", "minutes_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5857, 33),
    )
)

internal val Res.string.movies: StringResource
  get() = CommonMainString3.movies

/**
 * 22 bytes, 5891 to 5912.
 */
private fun init_movies(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:movies", "movies",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5891, 22),
    )
)

internal val Res.string.no_account: StringResource
  get() = CommonMainString3.no_account

/**
 * 5914 + 50 + 1 = 5965 for playlist_problem_action.
 */
private fun init_no_account(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:no_account", "no_account",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5914, 50),
    )
)

internal val Res.string.playlist_problem_action: StringResource
  get() = CommonMainString3.playlist_problem_action

/**
 * 51 bytes ending at 6015; playlist_problem_body is at 6017.
 */
private fun init_playlist_problem_action(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:playlist_problem_action", "playlist_problem_action",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    5965, 51),
    )
)

internal val Res.string.playlist_problem_body: StringResource
  get() = CommonMainString3.playlist_problem_body

/**
 * Longest record of this part, 145 bytes, 6017 to 6161; the next offset is 6017 + 145 + 1 = 6163.
 */
private fun init_playlist_problem_body(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:playlist_problem_body", "playlist_problem_body",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6017, 145),
    )
)

internal val Res.string.playlist_problem_title: StringResource
  get() = CommonMainString3.playlist_problem_title

/**
 * 54 bytes, 6163 to 6216.
 */
private fun init_playlist_problem_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:playlist_problem_title", "playlist_problem_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6163, 54),
    )
)

internal val Res.string.premium_active_cancelled: StringResource
  get() = CommonMainString3.premium_active_cancelled

/**
 * 6218 + 72 + 1 = 6291, where premium_active_no_expiry begins.
 */
private fun init_premium_active_cancelled(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_active_cancelled", "premium_active_cancelled",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6218, 72),
    )
)

internal val Res.string.premium_active_no_expiry: StringResource
  get() = CommonMainString3.premium_active_no_expiry

/**
 * 72 bytes again, 6291 to 6362.
 */
private fun init_premium_active_no_expiry(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_active_no_expiry", "premium_active_no_expiry",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6291, 72),
    )
)

internal val Res.string.premium_active_title: StringResource
  get() = CommonMainString3.premium_active_title

/**
 * 6364 + 52 + 1 = 6417.
 */
private fun init_premium_active_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_active_title", "premium_active_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6364, 52),
    )
)

internal val Res.string.premium_active_until: StringResource
  get() = CommonMainString3.premium_active_until

/**
 * 48 bytes, 6417 to 6464.
 */
private fun init_premium_active_until(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_active_until", "premium_active_until",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6417, 48),
    )
)

internal val Res.string.premium_feature_ad_free: StringResource
  get() = CommonMainString3.premium_feature_ad_free

/**
 * 6466 + 39 + 1 = 6506.
 */
private fun init_premium_feature_ad_free(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_feature_ad_free", "premium_feature_ad_free",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6466, 39),
    )
)

internal val Res.string.premium_feature_cast: StringResource
  get() = CommonMainString3.premium_feature_cast

/**
 * 48 bytes ending at 6553; premium_feature_downloads is at 6555.
 */
private fun init_premium_feature_cast(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_feature_cast", "premium_feature_cast",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6506, 48),
    )
)

internal val Res.string.premium_feature_downloads: StringResource
  get() = CommonMainString3.premium_feature_downloads

/**
 * 6555 + 73 + 1 = 6629.
 */
private fun init_premium_feature_downloads(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_feature_downloads", "premium_feature_downloads",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6555, 73),
    )
)

internal val Res.string.premium_feature_tv: StringResource
  get() = CommonMainString3.premium_feature_tv

/**
 * 50 bytes, 6629 to 6678.
 */
private fun init_premium_feature_tv(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_feature_tv", "premium_feature_tv",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6629, 50),
    )
)

internal val Res.string.premium_manage_hint: StringResource
  get() = CommonMainString3.premium_manage_hint

/**
 * 115 bytes, 6680 to 6794, the second longest here; premium_period_month starts at 6796.
 */
private fun init_premium_manage_hint(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_manage_hint", "premium_manage_hint",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6680, 115),
    )
)

internal val Res.string.premium_period_month: StringResource
  get() = CommonMainString3.premium_period_month

/**
 * 6796 + 36 + 1 = 6833.
 */
private fun init_premium_period_month(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_period_month", "premium_period_month",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6796, 36),
    )
)

internal val Res.string.premium_period_year: StringResource
  get() = CommonMainString3.premium_period_year

/**
 * 35 bytes, 6833 to 6867.
 */
private fun init_premium_period_year(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_period_year", "premium_period_year",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6833, 35),
    )
)

internal val Res.string.premium_plan_badge_best_value: StringResource
  get() = CommonMainString3.premium_plan_badge_best_value

/**
 * 6869 + 53 + 1 = 6923.
 */
private fun init_premium_plan_badge_best_value(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_plan_badge_best_value", "premium_plan_badge_best_value",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6869, 53),
    )
)

internal val Res.string.premium_plan_monthly_label: StringResource
  get() = CommonMainString3.premium_plan_monthly_label

/**
 * 46 bytes ending at 6968; premium_plan_yearly_label is at 6970.
 */
private fun init_premium_plan_monthly_label(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_plan_monthly_label", "premium_plan_monthly_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6923, 46),
    )
)

internal val Res.string.premium_plan_yearly_label: StringResource
  get() = CommonMainString3.premium_plan_yearly_label

/**
 * 6970 + 41 + 1 = 7012.
 */
private fun init_premium_plan_yearly_label(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_plan_yearly_label", "premium_plan_yearly_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    6970, 41),
    )
)

internal val Res.string.premium_price_loading: StringResource
  get() = CommonMainString3.premium_price_loading

/**
 * 53 bytes, 7012 to 7064.
 */
private fun init_premium_price_loading(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_price_loading", "premium_price_loading",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7012, 53),
    )
)

internal val Res.string.premium_price_per_period: StringResource
  get() = CommonMainString3.premium_price_per_period

/**
 * 7066 + 48 + 1 = 7115.
 */
private fun init_premium_price_per_period(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_price_per_period", "premium_price_per_period",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7066, 48),
    )
)

internal val Res.string.premium_price_unknown: StringResource
  get() = CommonMainString3.premium_price_unknown

/**
 * 57 bytes, 7115 to 7171. By offset the next record is premium_store_unavailable at 7173, not
 * premium_prompt_maybe_later, which comes next by key.
 */
private fun init_premium_price_unknown(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_price_unknown", "premium_price_unknown",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7115, 57),
    )
)

/**
 * Returns the same lazy instance as the property. Where its record lies in the .cvr file changes
 * nothing about how this accessor behaves.
 */
internal val Res.string.premium_prompt_maybe_later: StringResource
  get() = CommonMainString3.premium_prompt_maybe_later

/**
 * Bytes 10932 to 10981, 50 bytes, outside the run of this part, which ends at premium_title's last
 * byte, 7364. This pair must still match the .cvr file like the others.
 */
private fun init_premium_prompt_maybe_later(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_prompt_maybe_later", "premium_prompt_maybe_later",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10932, 50),
    )
)

internal val Res.string.premium_store_unavailable: StringResource
  get() = CommonMainString3.premium_store_unavailable

/**
 * 7173 + 89 + 1 = 7263, the offset of premium_subtitle.
 */
private fun init_premium_store_unavailable(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_store_unavailable", "premium_store_unavailable",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7173, 89),
    )
)

internal val Res.string.premium_subtitle: StringResource
  get() = CommonMainString3.premium_subtitle

/**
 * 64 bytes, 7263 to 7326, with premium_title at 7328.
 */
private fun init_premium_subtitle(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:premium_subtitle", "premium_subtitle",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7263, 64),
    )
)

internal val Res.string.premium_title: StringResource
  get() = CommonMainString3.premium_title

/**
 * Last key of this part; 7328 + 37 - 1 = 7364 is its final byte.
 */
private fun init_premium_title(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:premium_title", "premium_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    7328, 37),
    )
)
