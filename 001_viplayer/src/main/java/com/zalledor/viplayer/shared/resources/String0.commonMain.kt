/*
 * String resources, part 1 of 6 (account_account_username to auth_google_cancelled_help),
 * in the shape the Compose resources plugin generates: each Res.string accessor names its
 * record in values/strings.commonMain.cvr by byte offset and size, and
 * _collectCommonMainString0Resources adds them to the name-keyed map.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package com.zalledor.viplayer.shared.resources

import kotlin.OptIn
import kotlin.String
import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

/**
 * Holds one lazy property per string, so a StringResource is built only when first read and then
 * reused; Kotlin's lazy is synchronized by default, so concurrent first reads still share one
 * instance.
 */
private object CommonMainString0 {
  public val account_account_username: StringResource by
      lazy { init_account_account_username() }

  /**
   * account_active and account_inactive are separate keys, 30 and 36 bytes long, so neither text
   * is derived from the other.
   */
  public val account_active: StringResource by
      lazy { init_account_active() }

  public val account_active_connections: StringResource by
      lazy { init_account_active_connections() }

  public val account_created_at: StringResource by
      lazy { init_account_created_at() }

  public val account_email: StringResource by
      lazy { init_account_email() }

  public val account_expiry: StringResource by
      lazy { init_account_expiry() }

  public val account_inactive: StringResource by
      lazy { init_account_inactive() }

  public val account_logging_out: StringResource by
      lazy { init_account_logging_out() }

  public val account_logout_confirm: StringResource by
      lazy { init_account_logout_confirm() }

  public val account_logout_title: StringResource by
      lazy { init_account_logout_title() }

  public val account_max_connections: StringResource by
      lazy { init_account_max_connections() }

  /**
   * account_no and account_yes are the two shortest records in this part, 22 and 23 bytes.
   */
  public val account_no: StringResource by
      lazy { init_account_no() }

  public val account_passkey_add: StringResource by
      lazy { init_account_passkey_add() }

  public val account_passkey_added_on: StringResource by
      lazy { init_account_passkey_added_on() }

  public val account_passkey_last_used_on: StringResource by
      lazy { init_account_passkey_last_used_on() }

  public val account_passkey_none: StringResource by
      lazy { init_account_passkey_none() }

  public val account_passkey_remove: StringResource by
      lazy { init_account_passkey_remove() }

  public val account_passkey_unnamed: StringResource by
      lazy { init_account_passkey_unnamed() }

  /**
   * The plural s puts account_passkeys_subtitle and account_passkeys_title after
   * account_passkey_unnamed in key order, because an underscore sorts before s.
   */
  public val account_passkeys_subtitle: StringResource by
      lazy { init_account_passkeys_subtitle() }

  public val account_passkeys_title: StringResource by
      lazy { init_account_passkeys_title() }

  public val account_status: StringResource by
      lazy { init_account_status() }

  public val account_title: StringResource by
      lazy { init_account_title() }

  public val account_trial: StringResource by
      lazy { init_account_trial() }

  public val account_type: StringResource by
      lazy { init_account_type() }

  public val account_unavailable: StringResource by
      lazy { init_account_unavailable() }

  public val account_username: StringResource by
      lazy { init_account_username() }

  public val account_yes: StringResource by
      lazy { init_account_yes() }

  /**
   * The auth_ properties start here; they use the same lazy pattern and share the one cvr file
   * with the account_ ones.
   */
  public val auth_action_generate_new_qr: StringResource by
      lazy { init_auth_action_generate_new_qr() }

  public val auth_action_generate_qr: StringResource by
      lazy { init_auth_action_generate_qr() }

  public val auth_default_error: StringResource by
      lazy { init_auth_default_error() }

  public val auth_email_invalid: StringResource by
      lazy { init_auth_email_invalid() }

  public val auth_email_label: StringResource by
      lazy { init_auth_email_label() }

  /**
   * auth_google_cancelled and auth_google_cancelled_help are separate records; the help text, at
   * 138 bytes, is the longest in this part.
   */
  public val auth_google_cancelled: StringResource by
      lazy { init_auth_google_cancelled() }

  public val auth_google_cancelled_help: StringResource by
      lazy { init_auth_google_cancelled_help() }
}

/**
 * Adds all 34 strings of this part to the name-keyed map; put replaces any entry already under the
 * same key, and reading each property forces its lazy init, so after this call every
 * StringResource here has been built.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each map key matches the second constructor argument of its resource, so a lookup by name and
  // the accessor property return the same object.
  map.put("account_account_username", CommonMainString0.account_account_username)
  map.put("account_active", CommonMainString0.account_active)
  map.put("account_active_connections", CommonMainString0.account_active_connections)
  map.put("account_created_at", CommonMainString0.account_created_at)
  map.put("account_email", CommonMainString0.account_email)
  map.put("account_expiry", CommonMainString0.account_expiry)
  map.put("account_inactive", CommonMainString0.account_inactive)
  map.put("account_logging_out", CommonMainString0.account_logging_out)
  map.put("account_logout_confirm", CommonMainString0.account_logout_confirm)
  map.put("account_logout_title", CommonMainString0.account_logout_title)
  map.put("account_max_connections", CommonMainString0.account_max_connections)
  map.put("account_no", CommonMainString0.account_no)
  map.put("account_passkey_add", CommonMainString0.account_passkey_add)
  map.put("account_passkey_added_on", CommonMainString0.account_passkey_added_on)
  map.put("account_passkey_last_used_on", CommonMainString0.account_passkey_last_used_on)
  map.put("account_passkey_none", CommonMainString0.account_passkey_none)
  map.put("account_passkey_remove", CommonMainString0.account_passkey_remove)
  map.put("account_passkey_unnamed", CommonMainString0.account_passkey_unnamed)
  map.put("account_passkeys_subtitle", CommonMainString0.account_passkeys_subtitle)
  map.put("account_passkeys_title", CommonMainString0.account_passkeys_title)
  map.put("account_status", CommonMainString0.account_status)
  map.put("account_title", CommonMainString0.account_title)
  map.put("account_trial", CommonMainString0.account_trial)
  map.put("account_type", CommonMainString0.account_type)
  map.put("account_unavailable", CommonMainString0.account_unavailable)
  // account_username follows account_unavailable because keys are in alphabetical order; lookups
  // in the map do not depend on the order of these puts.
  map.put("account_username", CommonMainString0.account_username)
  map.put("account_yes", CommonMainString0.account_yes)
  // The auth_ entries go into the same map with nothing between the groups, so the prefix is
  // simply part of each key.
  map.put("auth_action_generate_new_qr", CommonMainString0.auth_action_generate_new_qr)
  map.put("auth_action_generate_qr", CommonMainString0.auth_action_generate_qr)
  map.put("auth_default_error", CommonMainString0.auth_default_error)
  map.put("auth_email_invalid", CommonMainString0.auth_email_invalid)
  // auth_email_label is registered right after auth_email_invalid because the puts follow the
  // property order; neither key affects the other.
  map.put("auth_email_label", CommonMainString0.auth_email_label)
  map.put("auth_google_cancelled", CommonMainString0.auth_google_cancelled)
  map.put("auth_google_cancelled_help", CommonMainString0.auth_google_cancelled_help)
}

/**
 * Each accessor is an extension property on Res.string with a getter, so every read returns the
 * object held by CommonMainString0 and never builds a new one.
 */
internal val Res.string.account_account_username: StringResource
  get() = CommonMainString0.account_account_username

/**
 * The id carries a string: prefix while the key is the bare name; the single ResourceItem has no
 * qualifiers and points at 56 bytes starting at byte 10 of the shared cvr file.
 */
private fun init_account_account_username(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_account_username", "account_account_username",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    10, 56),
    )
)

internal val Res.string.account_active: StringResource
  get() = CommonMainString0.account_active

/**
 * Starts at 67: the previous record of 56 bytes from 10 ends at byte 65, so 10 + 56 = 66 is the
 * byte after it, and this record starts one byte later; every record in this part follows the one
 * before it the same way.
 */
private fun init_account_active(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:account_active", "account_active",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    67, 30),
    )
)

internal val Res.string.account_active_connections: StringResource
  get() = CommonMainString0.account_active_connections

/**
 * Covers bytes 98 through 155, since 98 + 58 = 156; account_created_at begins at 157, one byte
 * after that.
 */
private fun init_account_active_connections(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_active_connections", "account_active_connections",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    98, 58),
    )
)

internal val Res.string.account_created_at: StringResource
  get() = CommonMainString0.account_created_at

/**
 * These offsets must match the cvr file byte for byte: if any earlier record changes length, this
 * offset and every later one point into the wrong text.
 */
private fun init_account_created_at(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_created_at", "account_created_at",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    157, 38),
    )
)

internal val Res.string.account_email: StringResource
  get() = CommonMainString0.account_email

/**
 * The empty qualifier set means this item matches any environment, and with a single item there is
 * no other variant to choose between.
 */
private fun init_account_email(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:account_email", "account_email",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    196, 29),
    )
)

internal val Res.string.account_expiry: StringResource
  get() = CommonMainString0.account_expiry

private fun init_account_expiry(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:account_expiry", "account_expiry",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    226, 34),
    )
)

/**
 * account_expiry spans 226 + 34 = 260 bytes' worth, ending at 259, and this record starts at 261,
 * keeping the one-byte step.
 */
internal val Res.string.account_inactive: StringResource
  get() = CommonMainString0.account_inactive

private fun init_account_inactive(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_inactive", "account_inactive",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    261, 36),
    )
)

internal val Res.string.account_logging_out: StringResource
  get() = CommonMainString0.account_logging_out

private fun init_account_logging_out(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_logging_out", "account_logging_out",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    298, 47),
    )
)

internal val Res.string.account_logout_confirm: StringResource
  get() = CommonMainString0.account_logout_confirm

/**
 * account_logout_confirm takes 82 bytes from 346, more than any account_ record before it, so it
 * ends at 427 and account_logout_title begins at 429.
 */
private fun init_account_logout_confirm(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_logout_confirm", "account_logout_confirm",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    346, 82),
    )
)

internal val Res.string.account_logout_title: StringResource
  get() = CommonMainString0.account_logout_title

/**
 * The logout title and confirm text are separate keys, so the 40-byte title record and the 82-byte
 * confirm record are read independently.
 */
private fun init_account_logout_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_logout_title", "account_logout_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    429, 40),
    )
)

internal val Res.string.account_max_connections: StringResource
  get() = CommonMainString0.account_max_connections

/**
 * The multi-line init form here and the single-line form used by account_active build the same
 * kind of object; only the line breaks differ.
 */
private fun init_account_max_connections(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_max_connections", "account_max_connections",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    470, 51),
    )
)

internal val Res.string.account_no: StringResource
  get() = CommonMainString0.account_no

/**
 * 22 bytes from 522, the smallest record in this part.
 */
private fun init_account_no(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:account_no", "account_no",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    522, 22),
    )
)

internal val Res.string.account_passkey_add: StringResource
  get() = CommonMainString0.account_passkey_add

private fun init_account_passkey_add(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_passkey_add", "account_passkey_add",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    545, 43),
    )
)

internal val Res.string.account_passkey_added_on: StringResource
  get() = CommonMainString0.account_passkey_added_on

/**
 * account_passkey_added_on covers 589 through 636, since 589 + 48 = 637, and
 * account_passkey_last_used_on starts at 638.
 */
private fun init_account_passkey_added_on(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_passkey_added_on", "account_passkey_added_on",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    589, 48),
    )
)

internal val Res.string.account_passkey_last_used_on: StringResource
  get() = CommonMainString0.account_passkey_last_used_on

/**
 * 638 + 56 = 694 is the byte after this record, and account_passkey_none begins at 695.
 */
private fun init_account_passkey_last_used_on(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_passkey_last_used_on", "account_passkey_last_used_on",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    638, 56),
    )
)

internal val Res.string.account_passkey_none: StringResource
  get() = CommonMainString0.account_passkey_none

/**
 * 52 bytes from 695 end at 746, with account_passkey_remove next at 748.
 */
private fun init_account_passkey_none(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_passkey_none", "account_passkey_none",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    695, 52),
    )
)

internal val Res.string.account_passkey_remove: StringResource
  get() = CommonMainString0.account_passkey_remove

private fun init_account_passkey_remove(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_passkey_remove", "account_passkey_remove",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    748, 38),
    )
)

internal val Res.string.account_passkey_unnamed: StringResource
  get() = CommonMainString0.account_passkey_unnamed

/**
 * Building this object only stores the path, offset and size; the bytes are read when the text is
 * requested.
 */
private fun init_account_passkey_unnamed(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_passkey_unnamed", "account_passkey_unnamed",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    787, 51),
    )
)

internal val Res.string.account_passkeys_subtitle: StringResource
  get() = CommonMainString0.account_passkeys_subtitle

/**
 * At 113 bytes this is the longest account_ record; 839 + 113 = 952 is the byte after it, so the
 * title record starts at 953.
 */
private fun init_account_passkeys_subtitle(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_passkeys_subtitle", "account_passkeys_subtitle",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    839, 113),
    )
)

internal val Res.string.account_passkeys_title: StringResource
  get() = CommonMainString0.account_passkeys_title

private fun init_account_passkeys_title(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_passkeys_title", "account_passkeys_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    953, 42),
    )
)

internal val Res.string.account_status: StringResource
  get() = CommonMainString0.account_status

/**
 * account_status begins at 996, which is 953 + 42 + 1, right after the passkeys title.
 */
private fun init_account_status(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:account_status", "account_status",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    996, 30),
    )
)

internal val Res.string.account_title: StringResource
  get() = CommonMainString0.account_title

/**
 * account_title is 33 bytes from 1027, and account_trial follows at 1061, which is 1027 + 33 + 1.
 */
private fun init_account_title(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:account_title", "account_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1027, 33),
    )
)

internal val Res.string.account_trial: StringResource
  get() = CommonMainString0.account_trial

private fun init_account_trial(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:account_trial", "account_trial",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1061, 29),
    )
)

internal val Res.string.account_type: StringResource
  get() = CommonMainString0.account_type

/**
 * account_type, 36 bytes at 1091, fills bytes 1091 through 1126.
 */
private fun init_account_type(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:account_type", "account_type",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1091, 36),
    )
)

internal val Res.string.account_unavailable: StringResource
  get() = CommonMainString0.account_unavailable

/**
 * account_unavailable has 87 bytes from 1128, ending at 1214, one byte before account_username at
 * 1216.
 */
private fun init_account_unavailable(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_unavailable", "account_unavailable",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1128, 87),
    )
)

internal val Res.string.account_username: StringResource
  get() = CommonMainString0.account_username

private fun init_account_username(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:account_username", "account_username",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1216, 36),
    )
)

/**
 * Like every accessor here, account_yes goes through CommonMainString0, so its lazy init runs on
 * the first read, whether that read comes from this property or from the map collection.
 */
internal val Res.string.account_yes: StringResource
  get() = CommonMainString0.account_yes

private fun init_account_yes(): StringResource = org.jetbrains.compose.resources.StringResource(
  "string:account_yes", "account_yes",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1253, 23),
    )
)

/**
 * The accessors are internal, so only code in this module can reach these strings by property; the
 * map is the route by name.
 */
internal val Res.string.auth_action_generate_new_qr: StringResource
  get() = CommonMainString0.auth_action_generate_new_qr

/**
 * auth_action_generate_new_qr at 1277 comes before auth_action_generate_qr at 1345 because new_qr
 * sorts before qr; 1277 + 67 = 1344 is the byte after it.
 */
private fun init_auth_action_generate_new_qr(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_action_generate_new_qr", "auth_action_generate_new_qr",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1277, 67),
    )
)

internal val Res.string.auth_action_generate_qr: StringResource
  get() = CommonMainString0.auth_action_generate_qr

/**
 * auth_action_generate_qr ends at 1399, and auth_default_error starts at 1401.
 */
private fun init_auth_action_generate_qr(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_action_generate_qr", "auth_action_generate_qr",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1345, 55),
    )
)

internal val Res.string.auth_default_error: StringResource
  get() = CommonMainString0.auth_default_error

private fun init_auth_default_error(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_default_error", "auth_default_error",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1401, 78),
    )
)

internal val Res.string.auth_email_invalid: StringResource
  get() = CommonMainString0.auth_email_invalid

/**
 * auth_email_invalid covers 1480 through 1541, since 1480 + 62 = 1542, and auth_email_label starts
 * at 1543.
 */
private fun init_auth_email_invalid(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_email_invalid", "auth_email_invalid",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1480, 62),
    )
)

internal val Res.string.auth_email_label: StringResource
  get() = CommonMainString0.auth_email_label

private fun init_auth_email_label(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_email_label", "auth_email_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1543, 32),
    )
)

internal val Res.string.auth_google_cancelled: StringResource
  get() = CommonMainString0.auth_google_cancelled

/**
 * 1576 + 69 = 1645 is the byte after this record, and auth_google_cancelled_help starts at 1646.
 */
private fun init_auth_google_cancelled(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_google_cancelled", "auth_google_cancelled",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1576, 69),
    )
)

internal val Res.string.auth_google_cancelled_help: StringResource
  get() = CommonMainString0.auth_google_cancelled_help

/**
 * The last record of this part covers 1646 through 1783, so bytes 10 to 1783 of the cvr file hold
 * the 34 records here; the plural search_results_count sits further on, at 8167.
 */
private fun init_auth_google_cancelled_help(): StringResource =
    org.jetbrains.compose.resources.StringResource(
  "string:auth_google_cancelled_help", "auth_google_cancelled_help",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/com.zalledor.viplayer.shared.resources/values/strings.commonMain.cvr",
    1646, 138),
    )
)
