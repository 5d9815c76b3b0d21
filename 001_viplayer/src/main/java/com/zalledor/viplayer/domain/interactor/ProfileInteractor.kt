/*
 * Fetches the user profile through ProfileRepository and maps its Result into a UIState, where a
 * Failure becomes Error with the same error and a Success becomes Data holding the UserResponse.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.remote.model.UserResponse
import com.zalledor.viplayer.domain.repository.ProfileRepository
import com.zalledor.viplayer.util.Result
import com.zalledor.viplayer.util.UIState

class ProfileInteractor(
    private val repo: ProfileRepository
) {

    suspend fun getProfile(): UIState<UserResponse> =
        when (val result = repo.getProfile()) {
            is Result.Failure -> UIState.Error(result.error)
            is Result.Success -> UIState.Data(result.data)
        }
}
