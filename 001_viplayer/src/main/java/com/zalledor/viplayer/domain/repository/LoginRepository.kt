/*
 * Declares login and user storage: login takes a URL and returns Result of Boolean, and the
 * selected user can also be observed as a Flow.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.util.Result
import kotlinx.coroutines.flow.Flow

interface LoginRepository {
    suspend fun login(url: String): Result<Boolean>
    suspend fun isLoggedIn(): Boolean
    suspend fun insertUser(baseUrl: String, username: String, password: String)
    suspend fun getCurrentUser(): UserEntity?
    fun getSelectedUser(): Flow<UserEntity?>
}
