/*
 * Handles login and user lookup by delegating. Login goes to the remote source, stored users come
 * from the local source, and logged-in status comes from the session repository.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.SessionRepository
import com.zalledor.viplayer.util.Result

import kotlinx.coroutines.flow.Flow

class LoginRepositoryImpl(
    private val remoteSource: RemoteDataSource,
    private val localSource: LocalDataSource,
    private val sessionRepository: SessionRepository
) : LoginRepository {
    override suspend fun login(url: String): Result<Boolean> {
        return remoteSource.login(url)
    }

    /**
     * A user counts as logged in only when a session exists. A stored user alone does not count.
     */
    override suspend fun isLoggedIn(): Boolean {
        return sessionRepository.getSession() != null
    }

    /**
     * This only writes the credentials locally, with no remote check.
     */
    override suspend fun insertUser(baseUrl: String, username: String, password: String) {
        localSource.insertUser(baseUrl, username, password)
    }

    override suspend fun getCurrentUser(): UserEntity? {
        return localSource.getCurrentUser()
    }

    /**
     * Unlike getCurrentUser, which reads once, this returns the local source's flow of the current
     * user.
     */
    override fun getSelectedUser(): Flow<UserEntity?> {
        return localSource.getCurrentUserLive()
    }
}
