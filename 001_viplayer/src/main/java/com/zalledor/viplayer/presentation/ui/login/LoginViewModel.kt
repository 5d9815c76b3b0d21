/*
 * Holds the login screen's state and offers two login paths that end the same way. Each path marks
 * the state as loading, asks the interactor to check a player_api.php URL, saves the user only on
 * a true success, and then publishes the interactor's result. A null state means no attempt has
 * been made yet.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.lifecycle.viewModelScope

import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.domain.interactor.LoginInteractor
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.iptv.decode
import com.zalledor.viplayer.util.UIState
import io.ktor.http.encodeURLParameter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class LoginViewModel(
    private val loginInteractor: LoginInteractor,
    navigator: Navigator,
) : BaseViewModel(navigator) {
    private val _state = MutableStateFlow<UIState<Boolean>?>(null)
    /**
     * Started eagerly in viewModelScope, so this read-only flow mirrors _state from construction
     * onwards, with null as its first value.
     */
    val state: StateFlow<UIState<Boolean>?> = _state.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    suspend fun login(url: String) {
        _state.value = UIState.Loading
        // Parse the URL once; derive the base URL and the decoded credentials.
        val parsed = ParsedUri(url)
        val baseUrl = "${parsed.scheme}://${parsed.authority}"
        val username = parsed.getQueryParameter("username")?.let(::decode) ?: ""
        val password = parsed.getQueryParameter("password")?.let(::decode) ?: ""
        // Construct the player_api URL to login.
        val mUrl = "$baseUrl/player_api.php?username=${username.encodeURLParameter()}&password=${password.encodeURLParameter()}"
        val isLoggedIn = loginInteractor.login(mUrl)
        // Only a Data result holding true saves the user; Loading, errors or false leave storage
        // untouched.
        if (isLoggedIn is UIState.Data && isLoggedIn.data) {
            loginInteractor.insertUser(baseUrl, username, password)
        }
        _state.value = isLoggedIn
    }

    /** Direct username-and-password login. Builds the same player_api.php probe
     * as [login] and, on success, persists the user via the interactor. */
    suspend fun loginDirect(baseUrl: String, username: String, password: String) {
        _state.value = UIState.Loading
        val mUrl = "$baseUrl/player_api.php?username=${username.encodeURLParameter()}&password=${password.encodeURLParameter()}"
        val isLoggedIn = loginInteractor.login(mUrl)
        if (isLoggedIn is UIState.Data && isLoggedIn.data) {
            loginInteractor.insertUser(baseUrl, username, password)
        }
        _state.value = isLoggedIn
    }
}
