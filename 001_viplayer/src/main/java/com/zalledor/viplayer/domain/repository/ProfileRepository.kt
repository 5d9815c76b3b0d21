/*
 * Fetches the user's profile as a Result wrapping the remote UserResponse.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.data.remote.model.UserResponse
import com.zalledor.viplayer.util.Result

interface ProfileRepository {
    suspend fun getProfile(): Result<UserResponse>
}
