/*
 * Persists one Session: save stores it, get returns it or null, and clear removes it.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.Session

interface SessionRepository {
    suspend fun saveSession(session: Session)
    suspend fun getSession(): Session?
    suspend fun clearSession()
}
