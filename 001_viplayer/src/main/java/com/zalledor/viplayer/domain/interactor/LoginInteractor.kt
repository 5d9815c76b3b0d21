/*
 * Adapts LoginRepository calls for the presentation layer: a Result from login becomes a UIState,
 * and the stored login and user state decide which screen opens first.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.Home
import com.zalledor.viplayer.presentation.navigation.IptvSelect
import com.zalledor.viplayer.presentation.navigation.Route
import com.zalledor.viplayer.util.Result
import com.zalledor.viplayer.util.UIState

class LoginInteractor(
    private val repo: LoginRepository
) {

    suspend fun login(url: String): UIState<Boolean> =
        when (val result = repo.login(url)) {
            is Result.Failure -> UIState.Error(result.error)
            is Result.Success -> UIState.Data(result.data)
        }


    suspend fun isLoggedIn(): Boolean = repo.isLoggedIn()

    suspend fun insertUser(baseUrl: String, username: String, password: String) {
        repo.insertUser(baseUrl, username, password)
    }

    suspend fun getCurrentUser(): UserEntity? = repo.getCurrentUser()

    /**
     * Checks login before the stored user, so a logged-out session always routes to Auth; a
     * logged-in session with no current user goes to IptvSelect, and otherwise to Home.
     */
    suspend fun getRoute(): Route {
        if (!isLoggedIn()) return Auth

        return if (getCurrentUser() == null) IptvSelect else Home
    }
}
