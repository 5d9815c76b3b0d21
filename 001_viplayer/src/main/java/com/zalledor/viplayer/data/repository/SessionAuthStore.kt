/*
 * Adapts the stored session to the remote layer's auth interface: token reads come from the saved
 * session, new tokens are merged into it, and expiry wipes it and then tells the invalidation
 * manager.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.core.auth.SessionInvalidationManager
import com.zalledor.viplayer.data.remote.AuthSessionStore
import com.zalledor.viplayer.domain.model.Session
import com.zalledor.viplayer.domain.repository.SessionRepository

class SessionAuthStore(
    private val sessionRepository: SessionRepository,
    private val sessionInvalidationManager: SessionInvalidationManager
) : AuthSessionStore {

    override suspend fun accessToken(): String? =
        sessionRepository.getSession()?.accessToken

    override suspend fun refreshToken(): String? =
        sessionRepository.getSession()?.refreshToken

    /**
     * With no stored session, a null refresh token is saved as an empty string and a null or empty
     * token type as "bearer"; with a stored refresh token "r", saving ("a", null, "") keeps "r".
     */
    override suspend fun saveSession(
        accessToken: String,
        refreshToken: String?,
        tokenType: String?
    ) {
        val current = sessionRepository.getSession()
        // Missing or empty values keep what the stored session already has.
        sessionRepository.saveSession(
            Session(
                accessToken = accessToken,
                refreshToken = refreshToken?.takeIf { it.isNotEmpty() }
                    ?: current?.refreshToken.orEmpty(),
                tokenType = tokenType?.takeIf { it.isNotEmpty() }
                    ?: current?.tokenType ?: "bearer"
            )
        )
    }

    override suspend fun onSessionExpired() {
        // The clear happens before the notification, so anything reacting to it that reads the
        // session already finds none.
        sessionRepository.clearSession()
        sessionInvalidationManager.notifySessionExpired()
    }
}
