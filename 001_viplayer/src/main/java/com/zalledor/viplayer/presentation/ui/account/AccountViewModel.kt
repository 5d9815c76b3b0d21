/*
 * Backs the account screen. It loads a playlist account header and the cloud account into one
 * state flow, keeps the list of registered passkeys, and signs the user out. Adding a passkey runs
 * three steps in order: server begin, the native ceremony, then server complete. Adding and
 * removing share a busy flag, which turns new calls into no-ops while one runs, and a message flow
 * for the result. Every successful add or remove reloads the passkey list, and construction starts
 * both the account load and the passkey load. The helpers below the class turn Xtream user info
 * into the screen's display model, with placeholders for blank fields, and tell whether a stored
 * profile is M3U.
 */
package com.zalledor.viplayer.presentation.ui.account

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.core.auth.PasskeyCeremony
import com.zalledor.viplayer.core.auth.PasskeyCeremonyResult
import com.zalledor.viplayer.core.auth.PasskeyFailureReason
import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.model.WebAuthnCredentialSummary
import com.zalledor.viplayer.data.remote.model.UserInfo
import com.zalledor.viplayer.domain.interactor.AuthInteractor
import com.zalledor.viplayer.domain.interactor.ProfileInteractor
import com.zalledor.viplayer.domain.interactor.SignOutUseCase
import com.zalledor.viplayer.domain.model.normalizedProfileType
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.passkeys.passkeyRegistrationMessage
import com.zalledor.viplayer.util.Result
import com.zalledor.viplayer.util.UIState
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class AccountViewModel(
    private val profileInteractor: ProfileInteractor,
    private val authInteractor: AuthInteractor,
    private val appDatabase: AppDatabase,
    private val passkeyCeremony: PasskeyCeremony,
    private val signOutUseCase: SignOutUseCase,
    navigator: Navigator,
) : BaseViewModel(navigator) {

    /**
     * Starts as Loading, and load sets it back to Loading on every call.
     */
    private val _state = MutableStateFlow<AccountUiState>(AccountUiState.Loading)
    val state: StateFlow<AccountUiState> = _state.asStateFlow()

    private val _isLoggingOut = MutableStateFlow(false)
    val isLoggingOut: StateFlow<Boolean> = _isLoggingOut.asStateFlow()

    /** Registered passkeys; null until determined or when passkeys are unsupported. */
    private val _passkeys = MutableStateFlow<List<WebAuthnCredentialSummary>?>(null)
    val passkeys: StateFlow<List<WebAuthnCredentialSummary>?> = _passkeys.asStateFlow()

    private val _passkeyBusy = MutableStateFlow(false)
    val passkeyBusy: StateFlow<Boolean> = _passkeyBusy.asStateFlow()

    private val _passkeyMessage = MutableStateFlow<String?>(null)
    val passkeyMessage: StateFlow<String?> = _passkeyMessage.asStateFlow()

    init {
        load()
        loadPasskeys()
    }

    fun loadPasskeys() {
        viewModelScope.launch {
            // An unsupported device gives null, which is kept apart from an empty list of
            // passkeys.
            if (!passkeyCeremony.isSupported()) {
                _passkeys.value = null
                return@launch
            }
            // A failure leaves an already loaded list in place and only turns the initial null
            // into an empty list, so a failed refresh after an add or remove does not clear the
            // shown passkeys.
            when (val result = authInteractor.webauthnCredentials()) {
                is Result.Success -> _passkeys.value = result.data
                is Result.Failure -> if (_passkeys.value == null) _passkeys.value = emptyList()
            }
        }
    }

    /** Full register: begin → native ceremony → complete, then refresh. */
    fun addPasskey(friendlyName: String? = null) {
        // Returns at once while another add or remove coroutine has the busy flag set.
        if (_passkeyBusy.value) return
        viewModelScope.launch {
            _passkeyBusy.value = true
            // Clears the previous result message so it does not show during the new operation.
            _passkeyMessage.value = null
            try {
                val beginResult = authInteractor.webauthnRegisterBegin()
                if (beginResult is Result.Failure) {
                    // The server's error text is used when present; otherwise the generic
                    // registration message for an unknown reason is shown.
                    _passkeyMessage.value = beginResult.error.message
                        ?: passkeyRegistrationMessage(PasskeyFailureReason.Unknown)
                    return@launch
                }
                // The cast holds because the Failure branch above has already returned.
                val options = (beginResult as Result.Success).data

                // The server's publicKey options are passed to the native ceremony as a JSON
                // string.
                when (val cred = passkeyCeremony.create(options.publicKey.toString())) {
                    is PasskeyCeremonyResult.Failure -> {
                        _passkeyMessage.value = passkeyRegistrationMessage(cred.reason)
                    }
                    is PasskeyCeremonyResult.Success -> {
                        when (val done = authInteractor.webauthnRegisterComplete(
                            cred.credentialJson,
                            friendlyName,
                        )) {
                            is Result.Success -> {
                                _passkeyMessage.value = "Passkey added. You can sign in with it next time."
                                // loadPasskeys launches its own coroutine, so the busy flag resets
                                // before the refreshed list arrives.
                                loadPasskeys()
                            }
                            is Result.Failure -> {
                                _passkeyMessage.value = done.error.message
                                    ?: passkeyRegistrationMessage(PasskeyFailureReason.Unknown)
                            }
                        }
                    }
                }
            } finally {
                // Runs on every exit path, including the early returns and exceptions, so the flag
                // is always cleared.
                _passkeyBusy.value = false
            }
        }
    }

    fun removePasskey(id: Int) {
        if (_passkeyBusy.value) return
        viewModelScope.launch {
            _passkeyBusy.value = true
            _passkeyMessage.value = null
            try {
                // The id is passed unchanged to the delete call, and the list is refetched only on
                // success.
                when (val result = authInteractor.webauthnDeleteCredential(id)) {
                    is Result.Success -> {
                        _passkeyMessage.value = "Passkey removed."
                        loadPasskeys()
                    }
                    is Result.Failure -> _passkeyMessage.value = result.error.message
                        ?: "The passkey could not be removed."
                }
            } finally {
                _passkeyBusy.value = false
            }
        }
    }

    fun load() {
        viewModelScope.launch {
            _state.value = AccountUiState.Loading

            // Resolve sign-in type from the local DB first (respect M3U).
            val localUser = runCatching { appDatabase.userDao().getUser() }.getOrNull()
            // When the database read throws or returns no user, the code takes the Xtream or cloud
            // path; only a stored M3U profile uses the local header.
            if (localUser == null || !localUser.isM3uProfile()) {
                // Xtream / cloud: playlist info from the profile + cloud /me (5s timeout).
                when (val r = profileInteractor.getProfile()) {
                    is UIState.Data -> {
                        val info = r.data.userInfo
                            ?: run { _state.value = AccountUiState.Error(""); return@launch }
                        // withTimeoutOrNull yields null both when me fails and when it takes
                        // longer than 5000 ms, so the playlist header still shows with no cloud
                        // account. For example, a 6-second /me response gives Data(info, null).
                        val cloud = withTimeoutOrNull(5_000) {
                            when (val me = authInteractor.me()) {
                                is Result.Success ->
                                    AccountUserInfo(me.data.username, me.data.email)
                                is Result.Failure -> null
                            }
                        }
                        // Loading and any other UIState apart from Data and Error leave the state
                        // unchanged.
                        _state.value = AccountUiState.Data(info.toPlaylistAccountInfo(), cloud)
                    }
                    is UIState.Error -> _state.value = AccountUiState.Error(r.error.message ?: "")
                    else -> Unit
                }
            } else {
                // M3U: header comes from the local profile; cloud account from /me (5s timeout).
                val cloud = withTimeoutOrNull(5_000) {
                    when (val me = authInteractor.me()) {
                        is Result.Success -> AccountUserInfo(me.data.username, me.data.email)
                        is Result.Failure -> null
                    }
                }
                // Arguments are positional, with "-" and fixed flags filling the fields that M3U
                // lacks. The display name falls back in order: a non-blank name, then the
                // username, then "M3U". For example, name "  " and username "bob" give "bob".
                val info = PlaylistAccountInfo(
                    "M3U",
                    localUser.name?.takeIf { it.isNotBlank() }
                        ?: localUser.username.ifBlank { "M3U" },
                    "M3U",
                    true,
                    "-",
                    false,
                    "-",
                    "-",
                    "-",
                )
                _state.value = AccountUiState.Data(info, cloud)
            }
        }
    }

    fun logout() {
        // A second tap while sign-out is running is ignored.
        if (_isLoggingOut.value) return
        viewModelScope.launch {
            _isLoggingOut.value = true
            try {
                signOutUseCase()
            } finally {
                _isLoggingOut.value = false
                // Navigation to Auth sits in finally, so the screen is cleared and leaves even
                // when signOutUseCase throws.
                clearAndNavigate(Auth)
            }
        }
    }
}

internal fun UserInfo.toPlaylistAccountInfo(): PlaylistAccountInfo {
    val raw = status.orEmpty().trim()
    // An auth value of 0 makes the account inactive whatever the status says. Otherwise only the
    // listed status words, in any case, make it inactive, so auth 1 with "Expired" is inactive but
    // keeps "Expired" as its label.
    val isOk = if (auth == 0) {
        false
    } else {
        raw.lowercase() !in setOf("expired", "disabled", "banned", "inactive", "suspended")
    }
    return PlaylistAccountInfo(
        typeLabel = "Xtream",
        username = username.orEmpty().ifBlank { "-" },
        status = raw.ifBlank { if (isOk) "Active" else "Inactive" },
        isActive = isOk,
        expiryDate = expDate.toAccountDate(),
        isTrial = isTrial == "1" || isTrial.equals("true", ignoreCase = true),
        activeConnections = activeCons.orEmpty().ifBlank { "0" },
        createdAt = createdAt.toAccountDate(),
        maxConnections = maxConnections.orEmpty().ifBlank { "-" },
    )
}

// Epoch seconds become dd.MM.yyyy in the system time zone; other values are returned trimmed.
@OptIn(ExperimentalTime::class)
private fun String?.toAccountDate(): String {
    val raw = this.orEmpty().trim()
    if (raw.isEmpty()) return "-"

    // Non-numeric text, such as an already formatted date, is shown unchanged, and a blank value
    // has already become "-".
    val epochSeconds = raw.toLongOrNull() ?: return raw
    return try {
        val date = Instant.fromEpochSeconds(epochSeconds)
            .toLocalDateTime(TimeZone.currentSystemDefault())
            .date
        "${date.dayOfMonth.toString().padStart(2, '0')}.${date.monthNumber.toString().padStart(2, '0')}.${date.year}"
    } catch (e: Exception) {
        raw
    }
}

private val MONTHS = listOf(
    "January", "February", "March", "April", "May", "June",
    "July", "August", "September", "October", "November", "December",
)

/**
 * True when the normalized profile type is "m3u", or when no type is stored and the URL contains
 * ".m3u" or "get.php", ignoring case.
 */
internal fun UserEntity.isM3uProfile(): Boolean {
    return profile_type.normalizedProfileType() == "m3u" ||
        (profile_type == null && (url.contains(".m3u", ignoreCase = true) || url.contains("get.php", ignoreCase = true)))
}
