/*
 * Holds the settings screen's state. It exposes premium status, the selected user and app settings
 * as StateFlows, and routes menu entries through the navigator. Each setter hands its value to the
 * settings repository in a launched coroutine. Sign-out and account deletion each use a busy flag
 * to ignore repeated requests, and both end by clearing the back stack and going to Auth. A failed
 * deletion publishes a message that stays until clearDeleteAccountError is called or another
 * deletion starts.
 */
package com.zalledor.viplayer.presentation.ui.settings

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.repository.AuthRepository
import com.zalledor.viplayer.domain.interactor.SignOutUseCase
import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.domain.model.MediaBrowseLayout
import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.Downloads
import com.zalledor.viplayer.presentation.navigation.Guide
import com.zalledor.viplayer.presentation.navigation.HiddenCategories
import com.zalledor.viplayer.presentation.navigation.History
import com.zalledor.viplayer.presentation.navigation.IptvSelect
import com.zalledor.viplayer.presentation.navigation.Language
import com.zalledor.viplayer.presentation.navigation.LauncherPins
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.navigation.TvConnect
import com.zalledor.viplayer.util.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val settingsRepository: SettingsRepository,
    private val premiumRepository: PremiumRepository,
    private val loginRepository: LoginRepository,
    private val signOutUseCase: SignOutUseCase,
    private val authRepository: AuthRepository,
    navigator: Navigator
) : BaseViewModel(navigator) {

    val premiumStatus: StateFlow<PremiumStatus> = premiumRepository.premiumStatus

    /**
     * Eagerly starts collecting when the view model is built, so user stays current even without a
     * subscriber and reads null until the repository emits.
     */
    val user: StateFlow<UserEntity?> = loginRepository.getSelectedUser().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _isSigningOut = MutableStateFlow(false)
    val isSigningOut: StateFlow<Boolean> = _isSigningOut.asStateFlow()

    private val _isDeletingAccount = MutableStateFlow(false)
    val isDeletingAccount: StateFlow<Boolean> = _isDeletingAccount.asStateFlow()

    private val _deleteAccountError = MutableStateFlow<String?>(null)
    val deleteAccountError: StateFlow<String?> = _deleteAccountError.asStateFlow()

    /**
     * WhileSubscribed(5_000) keeps the upstream alive for five seconds after the last collector
     * leaves. Until the first emission, collectors see the defaults of AppSettings().
     */
    val settings: StateFlow<AppSettings> = settingsRepository.observeSettings()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppSettings())

    fun openIptvSelection() = navigate(IptvSelect)
    fun openDownloads() = navigate(Downloads)
    fun openTvConnect() = navigate(TvConnect)
    fun openLauncherPins() = navigate(LauncherPins)
    fun openGuide() = navigate(Guide)
    fun openLanguage() = navigate(Language)
    fun openHistory() = navigate(History)
    fun openHiddenCategories() = navigate(HiddenCategories)

    fun signOut() {
        // The check happens before launching, and the flag is set to true only inside the
        // coroutine.
        if (_isSigningOut.value) return
        viewModelScope.launch {
            _isSigningOut.value = true
            try {
                signOutUseCase()
            } finally {
                // Because this runs in finally, the flag resets and Auth is shown even if
                // signOutUseCase throws.
                _isSigningOut.value = false
                clearAndNavigate(Auth)
            }
        }
    }

    /**
     * Optional [password]; a null or blank value is passed on to the repository as null.
     */
    fun deleteAccount(password: String?) {
        if (_isDeletingAccount.value) return
        viewModelScope.launch {
            _isDeletingAccount.value = true
            // Clears any earlier failure message so it is not shown while this attempt runs.
            _deleteAccountError.value = null
            // isNullOrBlank maps both null and whitespace to null. For example, "   " becomes null
            // and "abc" is passed unchanged.
            val result = authRepository.deleteAccount(password.takeIf { !it.isNullOrBlank() })
            when (result) {
                is Result.Success -> {
                    try {
                        signOutUseCase()
                    } catch (_: Exception) {
                        // A failed local sign-out is ignored; navigation to Auth still happens.
                    }
                    // On success the user is sent to Auth whether or not the local sign-out
                    // succeeded. The busy flag is cleared only after navigating.
                    clearAndNavigate(Auth)
                    _isDeletingAccount.value = false
                }
                is Result.Failure -> {
                    // Uses the error's own message and falls back to the fixed text when that
                    // message is null.
                    _deleteAccountError.value = result.error.message
                        ?: "Account could not be deleted."
                    _isDeletingAccount.value = false
                }
            }
        }
    }

    /**
     * Called by the UI once it has shown the error, so the same message is not shown again.
     */
    fun clearDeleteAccountError() {
        _deleteAccountError.value = null
    }

    /**
     * Each setter returns at once without waiting for the write. Any change reaches the UI through
     * settings when observeSettings emits again.
     */
    fun setAutoPlayFeaturedTrailers(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setAutoPlayFeaturedTrailers(enabled)
        }
    }

    fun setShowContinueWatching(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setShowContinueWatching(enabled)
        }
    }

    fun setShowSportsBanner(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setShowSportsBanner(enabled)
        }
    }

    fun setShowLatestContent(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setShowLatestContent(enabled)
        }
    }

    fun setMediaBrowseLayout(layout: MediaBrowseLayout) {
        viewModelScope.launch {
            settingsRepository.setMediaBrowseLayout(layout)
        }
    }

    /**
     * The themeId is passed through as given, with no range check here.
     */
    fun setThemeId(themeId: Int) {
        viewModelScope.launch {
            settingsRepository.setThemeId(themeId)
        }
    }

    /**
     * The language string is forwarded unchanged, with no validation in this class.
     */
    fun setLanguage(language: String) {
        viewModelScope.launch {
            settingsRepository.setLanguage(language)
        }
    }

    fun setHideAdultContent(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setHideAdultContent(enabled)
        }
    }
}
