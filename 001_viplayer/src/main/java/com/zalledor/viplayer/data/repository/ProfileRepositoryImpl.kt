/*
 * Fetches the user's profile by delegating straight to the remote source.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.remote.model.UserResponse
import com.zalledor.viplayer.domain.repository.ProfileRepository
import com.zalledor.viplayer.util.Result

class ProfileRepositoryImpl(
    private val remoteSource: RemoteDataSource
) : ProfileRepository {
    /**
     * Errors come back inside the remote source's Result, and nothing is caught or retried here.
     */
    override suspend fun getProfile(): Result<UserResponse> {
        return remoteSource.getProfile()
    }
}
