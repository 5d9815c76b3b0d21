/*
 * Stores one Session through SessionDao by copying its three token fields into a SessionEntity and
 * back. getSession returns null when the DAO returns none, and clearSession removes the stored
 * session.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.dao.SessionDao
import com.zalledor.viplayer.data.local.entity.SessionEntity
import com.zalledor.viplayer.domain.model.Session
import com.zalledor.viplayer.domain.repository.SessionRepository

class SessionRepositoryImpl(
    private val sessionDao: SessionDao
) : SessionRepository {
    
    override suspend fun saveSession(session: Session) {
        sessionDao.insertSession(
            SessionEntity(
                accessToken = session.accessToken,
                refreshToken = session.refreshToken,
                tokenType = session.tokenType
            )
        )
    }

    override suspend fun getSession(): Session? {
        // Returns null, not an empty Session, when nothing is stored; SessionAuthStore relies on
        // that null to fall back to its defaults.
        return sessionDao.getSession()?.let {
            Session(
                accessToken = it.accessToken,
                refreshToken = it.refreshToken,
                tokenType = it.tokenType
            )
        }
    }

    override suspend fun clearSession() {
        sessionDao.clearSession()
    }
}
