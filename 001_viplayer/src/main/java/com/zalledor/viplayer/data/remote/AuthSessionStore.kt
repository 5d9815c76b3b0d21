/*
 * Defines the storage contract for the bearer session and its expiry callback. The companion's
 * None always returns null tokens and ignores saves and expiry, so a save never makes accessToken
 * non-null.
 */
package com.zalledor.viplayer.data.remote

/**
 * Holds the app's bearer-token session: the access token, the refresh token, and a hook
 * for when the session can no longer be renewed.
 */
interface AuthSessionStore {
    suspend fun accessToken(): String?
    suspend fun refreshToken(): String?
    suspend fun saveSession(accessToken: String, refreshToken: String?, tokenType: String?)
    suspend fun onSessionExpired()

    companion object {
        /** No-op store with no session and no refresh capability. */
        val None: AuthSessionStore = object : AuthSessionStore {
            override suspend fun accessToken(): String? = null
            override suspend fun refreshToken(): String? = null
            override suspend fun saveSession(accessToken: String, refreshToken: String?, tokenType: String?) = Unit
            override suspend fun onSessionExpired() = Unit
        }
    }
}
