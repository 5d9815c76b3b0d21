/*
 * Decides whether a decoded login response grants access by checking the auth flag first and then
 * the status text.
 */
@file:JvmName("LoginResponseKt")

package com.zalledor.viplayer.data.remote.model

/**
 * True when this account is authorised. An explicit `"auth": 0` is a rejection;
 * otherwise, a status that makes the account unusable (e.g. `Suspended`) is treated
 * as a rejection.
 */
fun LoginResponse.isAuthorised(): Boolean {
    if (userInfo.auth == 0) return false
    if (userInfo.status.isUnusableStatus()) return false
    return true
}

/**
 * Trims and lowercases before matching, so " Banned " counts as unusable; a null status yields
 * false.
 */
private fun String?.isUnusableStatus(): Boolean =
    when (this?.trim()?.lowercase()) {
        "suspended", "banned", "expired", "inactive", "disabled" -> true
        else -> false
    }
