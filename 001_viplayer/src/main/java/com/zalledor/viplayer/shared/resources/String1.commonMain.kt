/*
 * String resources, part 2 of 6 (auth_google_custom_error to cast_searching_devices),
 * in the shape the Compose resources plugin generates: each Res.string accessor names its
 * record in values/strings.commonMain.cvr by byte offset and size, and
 * _collectCommonMainString1Resources adds them to the name-keyed map.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.zalledor.viplayer.shared.resources

import kotlin.OptIn
import kotlin.String
import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

/**
 * Holds one lazily built StringResource per key in this group. Kotlin creates the object on first
 * access, and because it is private to the file, only the Res.string getters and the collect
 * function below can reach it.
 */
private object CommonMainString1 {
  /**
   * Delegating to lazy means init_auth_google_custom_error runs at most once, on first read, under
   * the default synchronized mode. Every later read returns that same cached instance.
   */
  public val auth_google_custom_error: StringResource by
      lazy { init_auth_google_custom_error() }

  /**
   * Properties follow alphabetical key order, which is also the order of rising byte offsets, from
   * 1785 for the first key to 3858 for the last. The listing here therefore mirrors the record
   * layout in the shared file.
   */
  public val auth_google_failed_with_reason: StringResource by
      lazy { init_auth_google_failed_with_reason() }

  /**
   * At 115 bytes this is the largest record in the group. Size has no effect here, because the
   * object built holds only the path, offset and length and never the text itself.
   */
  public val auth_google_no_account_or_cancelled: StringResource by
      lazy { init_auth_google_no_account_or_cancelled() }

  public val auth_google_parse_error: StringResource by
      lazy { init_auth_google_parse_error() }

  public val auth_google_sign_in: StringResource by
      lazy { init_auth_google_sign_in() }

  public val auth_have_account: StringResource by
      lazy { init_auth_have_account() }

  public val auth_logo_content_description: StringResource by
      lazy { init_auth_logo_content_description() }

  /**
   * If an initializer like this one throws, lazy does not cache the failure. The exception reaches
   * the reader, and the next read runs the initializer again.
   */
  public val auth_manage_storage_needed: StringResource by
      lazy { init_auth_manage_storage_needed() }

  public val auth_no_account: StringResource by
      lazy { init_auth_no_account() }

  public val auth_passkey_in_progress: StringResource by
      lazy { init_auth_passkey_in_progress() }

  public val auth_passkey_sign_in: StringResource by
      lazy { init_auth_passkey_sign_in() }

  public val auth_password_label: StringResource by
      lazy { init_auth_password_label() }

  public val auth_phone_subtitle: StringResource by
      lazy { init_auth_phone_subtitle() }

  public val auth_qr_code_content_description: StringResource by
      lazy { init_auth_qr_code_content_description() }

  public val auth_qr_description: StringResource by
      lazy { init_auth_qr_description() }

  public val auth_qr_loading: StringResource by
      lazy { init_auth_qr_loading() }

  public val auth_qr_title: StringResource by
      lazy { init_auth_qr_title() }

  /**
   * Nothing in this initializer reads the file. It only builds a descriptor, so building every
   * property costs a few small objects, not any input or output.
   */
  public val auth_qr_unavailable: StringResource by
      lazy { init_auth_qr_unavailable() }

  public val auth_signup_success: StringResource by
      lazy { init_auth_signup_success() }

  public val auth_storage_permission_needed: StringResource by
      lazy { init_auth_storage_permission_needed() }

  public val auth_tv_subtitle: StringResource by
      lazy { init_auth_tv_subtitle() }

  public val auth_unknown_error: StringResource by
      lazy { init_auth_unknown_error() }

  public val auth_username_label: StringResource by
      lazy { init_auth_username_label() }

  /**
   * back sits between the auth_ and cast_ groups because keys sort as plain strings, and "back"
   * comes after every "auth_" key and before every "cast_" key.
   */
  public val back: StringResource by
      lazy { init_back() }

  public val cast_cancel: StringResource by
      lazy { init_cast_cancel() }

  public val cast_cd_casting_active: StringResource by
      lazy { init_cast_cd_casting_active() }

  public val cast_cd_idle: StringResource by
      lazy { init_cast_cd_idle() }

  public val cast_device_active: StringResource by
      lazy { init_cast_device_active() }

  public val cast_device_available: StringResource by
      lazy { init_cast_device_available() }

  public val cast_device_offline: StringResource by
      lazy { init_cast_device_offline() }

  public val cast_no_tvs_found: StringResource by
      lazy { init_cast_no_tvs_found() }

  public val cast_no_tvs_match: StringResource by
      lazy { init_cast_no_tvs_match() }

  public val cast_search_placeholder: StringResource by
      lazy { init_cast_search_placeholder() }

  /**
   * Last of the 34 properties. Each one has a matching put in the collect function and a matching
   * Res.string getter, and a key added here without a getter cannot be read from outside the file.
   */
  public val cast_searching_devices: StringResource by
      lazy { init_cast_searching_devices() }
}

/**
 * Reading each property inside put forces its lazy initializer, so one call builds all 34
 * resources. Later getter reads reuse those same instances instead of building new ones.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // The string key must equal the second constructor argument in the matching init function.
  // Otherwise lookup by name and the resource's own key disagree.
  map.put("auth_google_custom_error", CommonMainString1.auth_google_custom_error)
  map.put("auth_google_failed_with_reason", CommonMainString1.auth_google_failed_with_reason)
  map.put("auth_google_no_account_or_cancelled", CommonMainString1.auth_google_no_account_or_cancelled)
  map.put("auth_google_parse_error", CommonMainString1.auth_google_parse_error)
  map.put("auth_google_sign_in", CommonMainString1.auth_google_sign_in)
  map.put("auth_have_account", CommonMainString1.auth_have_account)
  map.put("auth_logo_content_description", CommonMainString1.auth_logo_content_description)
  map.put("auth_manage_storage_needed", CommonMainString1.auth_manage_storage_needed)
  map.put("auth_no_account", CommonMainString1.auth_no_account)
  map.put("auth_passkey_in_progress", CommonMainString1.auth_passkey_in_progress)
  map.put("auth_passkey_sign_in", CommonMainString1.auth_passkey_sign_in)
  map.put("auth_password_label", CommonMainString1.auth_password_label)
  map.put("auth_phone_subtitle", CommonMainString1.auth_phone_subtitle)
  map.put("auth_qr_code_content_description", CommonMainString1.auth_qr_code_content_description)
  map.put("auth_qr_description", CommonMainString1.auth_qr_description)
  map.put("auth_qr_loading", CommonMainString1.auth_qr_loading)
  map.put("auth_qr_title", CommonMainString1.auth_qr_title)
  map.put("auth_qr_unavailable", CommonMainString1.auth_qr_unavailable)
  map.put("auth_signup_success", CommonMainString1.auth_signup_success)
  map.put("auth_storage_permission_needed", CommonMainString1.auth_storage_permission_needed)
  map.put("auth_tv_subtitle", CommonMainString1.auth_tv_subtitle)
  map.put("auth_unknown_error", CommonMainString1.auth_unknown_error)
  map.put("auth_username_label", CommonMainString1.auth_username_label)
  // put replaces any value already stored under a key. If the map already holds "back" from an
  // earlier call, this entry overwrites it, and the last write wins.
  map.put("back", CommonMainString1.back)
  map.put("cast_cancel", CommonMainString1.cast_cancel)
  map.put("cast_cd_casting_active", CommonMainString1.cast_cd_casting_active)
  map.put("cast_cd_idle", CommonMainString1.cast_cd_idle)
  map.put("cast_device_active", CommonMainString1.cast_device_active)
  map.put("cast_device_available", CommonMainString1.cast_device_available)
  map.put("cast_device_offline", CommonMainString1.cast_device_offline)
  map.put("cast_no_tvs_found", CommonMainString1.cast_no_tvs_found)
  map.put("cast_no_tvs_match", CommonMainString1.cast_no_tvs_match)
  map.put("cast_search_placeholder", CommonMainString1.cast_search_placeholder)
  // The previous value that put returns is discarded. The function returns Unit and only mutates
  // the map it is given, so the caller owns that map and reads the result from it.
  map.put("cast_searching_devices", CommonMainString1.cast_searching_devices)
}

/**
 * The getter has no backing field. Each read goes through CommonMainString1: the first read
 * creates the object and builds this one resource, and later reads return the cached instance.
 */
internal val Res.string.auth_google_custom_error: StringResource
  get() = CommonMainString1.auth_google_custom_error

/**
 * The first argument prefixes the key with "string:" to form the id, and the second is the bare
 * key. The single ResourceItem has an empty qualifier set, so it is the only, unqualified variant,
 * covering bytes 1785 through 1852.
 */
private fun init_auth_google_custom_error(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_google_custom_error", "auth_google_custom_error",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1785, 68),
    )
)

internal val Res.string.auth_google_failed_with_reason: StringResource
  get() = CommonMainString1.auth_google_failed_with_reason

/**
 * Offset 1854 is 1785 + 68 + 1: each record starts one byte after the previous record's end. This
 * spacing holds for every entry in this group.
 */
private fun init_auth_google_failed_with_reason(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_google_failed_with_reason", "auth_google_failed_with_reason",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1854, 74),
    )
)

internal val Res.string.auth_google_no_account_or_cancelled: StringResource
  get() = CommonMainString1.auth_google_no_account_or_cancelled

/**
 * 115 bytes from 1929 end at byte 2043. The next record starts at 2045, again leaving a single
 * byte, 2044, between the two.
 */
private fun init_auth_google_no_account_or_cancelled(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_google_no_account_or_cancelled", "auth_google_no_account_or_cancelled",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1929, 115),
    )
)

internal val Res.string.auth_google_parse_error: StringResource
  get() = CommonMainString1.auth_google_parse_error

/**
 * 2045 + 91 = 2136, so this record ends just before the gap byte at 2136, and auth_google_sign_in
 * opens at 2137.
 */
private fun init_auth_google_parse_error(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_google_parse_error", "auth_google_parse_error",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2045, 91),
    )
)

/**
 * Getters and init functions come in pairs. The getter is internal, so other files in the module
 * can read it, while the init function is private and called only from the lazy delegate.
 */
internal val Res.string.auth_google_sign_in: StringResource
  get() = CommonMainString1.auth_google_sign_in

private fun init_auth_google_sign_in(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_google_sign_in", "auth_google_sign_in",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2137, 55),
    )
)

internal val Res.string.auth_have_account: StringResource
  get() = CommonMainString1.auth_have_account

private fun init_auth_have_account(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_have_account", "auth_have_account",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2193, 69),
    )
)

internal val Res.string.auth_logo_content_description: StringResource
  get() = CommonMainString1.auth_logo_content_description

private fun init_auth_logo_content_description(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_logo_content_description", "auth_logo_content_description",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2263, 49),
    )
)

internal val Res.string.auth_manage_storage_needed: StringResource
  get() = CommonMainString1.auth_manage_storage_needed

private fun init_auth_manage_storage_needed(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_manage_storage_needed", "auth_manage_storage_needed",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2313, 94),
    )
)

internal val Res.string.auth_no_account: StringResource
  get() = CommonMainString1.auth_no_account

/**
 * Written on a single line, this init function differs only in layout. Offset 2408 and size 55
 * give the half-open range 2408 until 2463.
 */
private fun init_auth_no_account(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:auth_no_account", "auth_no_account",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2408, 55),
    )
)

internal val Res.string.auth_passkey_in_progress: StringResource
  get() = CommonMainString1.auth_passkey_in_progress

private fun init_auth_passkey_in_progress(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_passkey_in_progress", "auth_passkey_in_progress",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2464, 68),
    )
)

internal val Res.string.auth_passkey_sign_in: StringResource
  get() = CommonMainString1.auth_passkey_sign_in

private fun init_auth_passkey_sign_in(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_passkey_sign_in", "auth_passkey_sign_in",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2533, 60),
    )
)

internal val Res.string.auth_password_label: StringResource
  get() = CommonMainString1.auth_password_label

/**
 * Offsets are absolute positions in the file. Growing or shrinking any earlier record shifts 2594
 * and every later offset in this group by the same number of bytes.
 */
private fun init_auth_password_label(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_password_label", "auth_password_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2594, 39),
    )
)

internal val Res.string.auth_phone_subtitle: StringResource
  get() = CommonMainString1.auth_phone_subtitle

private fun init_auth_phone_subtitle(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_phone_subtitle", "auth_phone_subtitle",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2634, 99),
    )
)

internal val Res.string.auth_qr_code_content_description: StringResource
  get() = CommonMainString1.auth_qr_code_content_description

private fun init_auth_qr_code_content_description(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_qr_code_content_description", "auth_qr_code_content_description",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2734, 72),
    )
)

internal val Res.string.auth_qr_description: StringResource
  get() = CommonMainString1.auth_qr_description

/**
 * At 103 bytes this is the second largest record in the group. The range 2807 until 2910 is
 * followed by the gap byte 2910, and auth_qr_loading starts at 2911.
 */
private fun init_auth_qr_description(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_qr_description", "auth_qr_description",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2807, 103),
    )
)

/**
 * Returning the object's property, rather than calling init_auth_qr_loading directly, is what
 * keeps a single shared instance per key.
 */
internal val Res.string.auth_qr_loading: StringResource
  get() = CommonMainString1.auth_qr_loading

private fun init_auth_qr_loading(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:auth_qr_loading", "auth_qr_loading",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2911, 51),
    )
)

internal val Res.string.auth_qr_title: StringResource
  get() = CommonMainString1.auth_qr_title

/**
 * Covers bytes 2963 until 3012. Every item names the same path, so all 34 records live in one file
 * and differ only in offset and size.
 */
private fun init_auth_qr_title(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:auth_qr_title", "auth_qr_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    2963, 49),
    )
)

internal val Res.string.auth_qr_unavailable: StringResource
  get() = CommonMainString1.auth_qr_unavailable

private fun init_auth_qr_unavailable(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_qr_unavailable", "auth_qr_unavailable",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3013, 71),
    )
)

internal val Res.string.auth_signup_success: StringResource
  get() = CommonMainString1.auth_signup_success

private fun init_auth_signup_success(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_signup_success", "auth_signup_success",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3085, 75),
    )
)

internal val Res.string.auth_storage_permission_needed: StringResource
  get() = CommonMainString1.auth_storage_permission_needed

/**
 * 82 bytes from 3161 end at byte 3242. auth_tv_subtitle then starts at 3244, consistent with the
 * one-byte spacing.
 */
private fun init_auth_storage_permission_needed(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_storage_permission_needed", "auth_storage_permission_needed",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3161, 82),
    )
)

internal val Res.string.auth_tv_subtitle: StringResource
  get() = CommonMainString1.auth_tv_subtitle

private fun init_auth_tv_subtitle(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_tv_subtitle", "auth_tv_subtitle",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3244, 92),
    )
)

internal val Res.string.auth_unknown_error: StringResource
  get() = CommonMainString1.auth_unknown_error

private fun init_auth_unknown_error(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_unknown_error", "auth_unknown_error",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3337, 46),
    )
)

internal val Res.string.auth_username_label: StringResource
  get() = CommonMainString1.auth_username_label

private fun init_auth_username_label(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_username_label", "auth_username_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3384, 39),
    )
)

/**
 * Reading Res.string.back initializes CommonMainString1 but forces only the lazy for back. The
 * other 33 properties stay unbuilt until they are read or collected.
 */
internal val Res.string.back: StringResource
  get() = CommonMainString1.back

/**
 * Smallest record in the group at 20 bytes, spanning 3424 until 3444, with cast_cancel starting at
 * 3445.
 */
private fun init_back(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:back", "back",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3424, 20),
    )
)

internal val Res.string.cast_cancel: StringResource
  get() = CommonMainString1.cast_cancel

/**
 * cast_cancel opens the cast_ keys. Its 27 bytes run from 3445 until 3472, and byte 3472 is the
 * gap before cast_cd_casting_active at 3473.
 */
private fun init_cast_cancel(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:cast_cancel", "cast_cancel",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3445, 27),
    )
)

internal val Res.string.cast_cd_casting_active: StringResource
  get() = CommonMainString1.cast_cd_casting_active

/**
 * As in every init function here, the id and the key differ only by the "string:" prefix. Changing
 * one without the other separates the id from the name used in the map.
 */
private fun init_cast_cd_casting_active(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:cast_cd_casting_active", "cast_cd_casting_active",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3473, 50),
    )
)

internal val Res.string.cast_cd_idle: StringResource
  get() = CommonMainString1.cast_cd_idle

private fun init_cast_cd_idle(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:cast_cd_idle", "cast_cd_idle",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3524, 36),
    )
)

internal val Res.string.cast_device_active: StringResource
  get() = CommonMainString1.cast_device_active

private fun init_cast_device_active(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:cast_device_active", "cast_device_active",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3561, 38),
    )
)

internal val Res.string.cast_device_available: StringResource
  get() = CommonMainString1.cast_device_available

/**
 * 3600 + 41 + 1 = 3642, the offset of cast_device_offline. The three device records therefore sit
 * one after another from 3561 until 3681.
 */
private fun init_cast_device_available(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:cast_device_available", "cast_device_available",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3600, 41),
    )
)

internal val Res.string.cast_device_offline: StringResource
  get() = CommonMainString1.cast_device_offline

private fun init_cast_device_offline(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:cast_device_offline", "cast_device_offline",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3642, 39),
    )
)

internal val Res.string.cast_no_tvs_found: StringResource
  get() = CommonMainString1.cast_no_tvs_found

/**
 * Covers bytes 3682 until 3747, followed by the gap byte and then cast_no_tvs_match at 3748 with
 * 61 bytes.
 */
private fun init_cast_no_tvs_found(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:cast_no_tvs_found", "cast_no_tvs_found",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3682, 65),
    )
)

internal val Res.string.cast_no_tvs_match: StringResource
  get() = CommonMainString1.cast_no_tvs_match

private fun init_cast_no_tvs_match(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:cast_no_tvs_match", "cast_no_tvs_match",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3748, 61),
    )
)

internal val Res.string.cast_search_placeholder: StringResource
  get() = CommonMainString1.cast_search_placeholder

private fun init_cast_search_placeholder(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:cast_search_placeholder", "cast_search_placeholder",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3810, 47),
    )
)

/**
 * Last getter. Like the others it has no setter, so callers can read this resource but cannot
 * replace it.
 */
internal val Res.string.cast_searching_devices: StringResource
  get() = CommonMainString1.cast_searching_devices

/**
 * Final record in this group: 3858 + 62 = 3920, so this group's bytes end at 3919. Everything
 * before 1785 and from 3920 onward in the file lies outside this group.
 */
private fun init_cast_searching_devices(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:cast_searching_devices", "cast_searching_devices",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    3858, 62),
    )
)
