/*
 * Drives every sign-in path for the login screens (password, signup, Google ID token, passkey and
 * TV QR pairing), plus token refresh and logout. Each path calls AuthInteractor and, on success,
 * follows the same order: save a Session through SessionRepository, refresh premium status, record
 * an analytics login event, then publish the token into a StateFlow the UI observes. Each nullable
 * flow starts as null, meaning nothing has been tried yet, and then moves from Loading to Data or
 * Error. The passkey path instead reports through its own in-progress and error flows, and writes
 * loginState only on success. QR pairing keeps the initiate response apart from the status, which
 * both pollQrStatus and authorizeQr write.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.core.analytics.AnalyticsEvent
import com.zalledor.viplayer.core.analytics.AnalyticsTracker
import com.zalledor.viplayer.core.analytics.LoginMethod
import com.zalledor.viplayer.core.auth.PasskeyCeremony
import com.zalledor.viplayer.core.auth.PasskeyCeremonyResult
import com.zalledor.viplayer.core.auth.PasskeyFailureReason
import com.zalledor.viplayer.data.model.QrInitiateResponse
import com.zalledor.viplayer.data.model.QrStatusResponse
import com.zalledor.viplayer.data.model.TokenResponse
import com.zalledor.viplayer.domain.interactor.AuthInteractor
import com.zalledor.viplayer.domain.model.Session
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.SessionRepository
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.passkeys.passkeySignInMessage
import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager
import com.zalledor.viplayer.util.Result
import com.zalledor.viplayer.util.UIState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Message for authorizing a TV QR code while this device holds no session. */
private const val QR_AUTHORIZE_NOT_SIGNED_IN =
    "Sign in on this phone before scanning a TV QR code."

class AuthViewModel(
    private val authInteractor: AuthInteractor,
    private val sessionRepository: SessionRepository,
    private val tvLauncherSyncManager: TvLauncherSyncManager,
    private val passkeyCeremony: PasskeyCeremony,
    private val premiumRepository: PremiumRepository,
    private val analytics: AnalyticsTracker,
    navigator: Navigator,
) : BaseViewModel(navigator) {

    /**
     * Password, Google and passkey sign-in all publish here, so a single observer reacts to any of
     * them.
     */
    private val _loginState = MutableStateFlow<UIState<TokenResponse>?>(null)
    val loginState = _loginState.asStateFlow()

    private val _signupState = MutableStateFlow<UIState<TokenResponse>?>(null)
    val signupState = _signupState.asStateFlow()

    private val _qrState = MutableStateFlow<UIState<QrInitiateResponse>?>(null)
    val qrState = _qrState.asStateFlow()

    /**
     * Written both by TV-side polling and by the phone-side authorize call, so its meaning depends
     * on which side of the pairing the screen is.
     */
    private val _qrStatus = MutableStateFlow<UIState<QrStatusResponse>?>(null)
    val qrStatus = _qrStatus.asStateFlow()

    private val _passkeyAvailable = MutableStateFlow(false)
    val passkeyAvailable = _passkeyAvailable.asStateFlow()

    /**
     * Blocks a second ceremony from starting while one runs; the finally block in loginWithPasskey
     * always resets it.
     */
    private val _passkeyInProgress = MutableStateFlow(false)
    val passkeyInProgress = _passkeyInProgress.asStateFlow()

    /**
     * Holds a ready-to-show message rather than a Throwable, and is cleared at the start of each
     * passkey attempt.
     */
    private val _passkeyError = MutableStateFlow<String?>(null)
    val passkeyError = _passkeyError.asStateFlow()

    /** Refreshes the premium status after a sign-in. */
    private suspend fun refreshPremiumAfterSignIn() {
        premiumRepository.refreshPremiumStatus()
    }

    /**
     * The token type is stored exactly as given; only the QR path fills in a default when the
     * server omits it.
     */
    private suspend fun storeSession(accessToken: String, refreshToken: String, tokenType: String) {
        sessionRepository.saveSession(
            Session(
                accessToken = accessToken,
                refreshToken = refreshToken,
                tokenType = tokenType,
            )
        )
    }

    /**
     * Runs in the background, so passkeyAvailable stays false until isSupported returns.
     */
    fun refreshPasskeyAvailability() {
        viewModelScope.launch {
            _passkeyAvailable.value = passkeyCeremony.isSupported()
        }
    }

    /** Sign in with an existing passkey. A blank [username] is sent as no username. */
    fun loginWithPasskey(username: String) {
        // A repeated tap while a ceremony is running is dropped without touching any state.
        if (_passkeyInProgress.value) return
        _passkeyError.value = null
        _passkeyInProgress.value = true
        viewModelScope.launch {
            try {
                // A username such as "  " is sent as null, which leaves the choice of account to
                // the authenticator options.
                val optionsResult = authInteractor.webauthnLoginBegin(username.takeIf { it.isNotBlank() })
                val options = when (optionsResult) {
                    is Result.Failure -> {
                        // The server's message is preferred, and the generic Unknown text is used
                        // only when the error has none. Unlike password login, failures here are
                        // not tracked in analytics and loginState is left unchanged.
                        _passkeyError.value =
                            optionsResult.error.message ?: passkeySignInMessage(PasskeyFailureReason.Unknown)
                        return@launch
                    }
                    is Result.Success -> optionsResult.data
                }
                // The server's publicKey options are passed to the ceremony in string form.
                val ceremony = passkeyCeremony.get(options.publicKey.toString())
                val credential = when (ceremony) {
                    is PasskeyCeremonyResult.Failure -> {
                        _passkeyError.value = passkeySignInMessage(ceremony.reason)
                        return@launch
                    }
                    is PasskeyCeremonyResult.Success -> ceremony.credentialJson
                }
                // The credential JSON returned by the authenticator is sent back to finish the
                // login on the server.
                val tokenResult = authInteractor.webauthnLoginComplete(credential)
                when (tokenResult) {
                    is Result.Failure -> {
                        _passkeyError.value =
                            tokenResult.error.message ?: passkeySignInMessage(PasskeyFailureReason.Unknown)
                    }
                    is Result.Success -> {
                        val token = tokenResult.data
                        // The session is saved before premium refresh and before loginState
                        // changes, so anything reacting to Data finds the session already stored.
                        storeSession(token.access_token, token.refresh_token, token.token_type)
                        refreshPremiumAfterSignIn()
                        analytics.track(AnalyticsEvent.Login(LoginMethod.PASSKEY))
                        _loginState.value = UIState.Data(token)
                    }
                }
            } finally {
                // Runs on every exit, including the early returns and thrown exceptions, so the
                // passkey button is always released.
                _passkeyInProgress.value = false
            }
        }
    }

    fun login(username: String, password: String) {
        // Loading is set before the coroutine starts, so the UI changes at once.
        _loginState.value = UIState.Loading
        viewModelScope.launch {
            when (val result = authInteractor.login(username, password)) {
                is Result.Success -> {
                    val token = result.data
                    storeSession(token.access_token, token.refresh_token, token.token_type)
                    refreshPremiumAfterSignIn()
                    analytics.track(AnalyticsEvent.Login(LoginMethod.PASSWORD))
                    _loginState.value = UIState.Data(token)
                }
                is Result.Failure -> {
                    trackAuthFailure("login", result.error)
                    _loginState.value = UIState.Error(result.error)
                }
            }
        }
    }

    fun signup(username: String, email: String, password: String) {
        _signupState.value = UIState.Loading
        viewModelScope.launch {
            when (val result = authInteractor.signup(username, email, password)) {
                is Result.Success -> {
                    val token = result.data
                    storeSession(token.access_token, token.refresh_token, token.token_type)
                    refreshPremiumAfterSignIn()
                    // Signup is recorded as a PASSWORD login, since the account is signed in
                    // straight away.
                    analytics.track(AnalyticsEvent.Login(LoginMethod.PASSWORD))
                    _signupState.value = UIState.Data(token)
                }
                is Result.Failure -> {
                    trackAuthFailure("signup", result.error)
                    _signupState.value = UIState.Error(result.error)
                }
            }
        }
    }

    fun googleLogin(idToken: String) {
        _loginState.value = UIState.Loading
        viewModelScope.launch {
            when (val result = authInteractor.googleToken(idToken)) {
                is Result.Success -> {
                    val token = result.data
                    storeSession(token.access_token, token.refresh_token, token.token_type)
                    refreshPremiumAfterSignIn()
                    analytics.track(AnalyticsEvent.Login(LoginMethod.GOOGLE))
                    _loginState.value = UIState.Data(token)
                }
                is Result.Failure -> {
                    trackAuthFailure("google_login", result.error)
                    _loginState.value = UIState.Error(result.error)
                }
            }
        }
    }

    /** Tracks a sign-in failure as an analytics error event. */
    private fun trackAuthFailure(scope: String, error: Throwable) {
        // An error without a message is recorded as "unknown".
        analytics.track(AnalyticsEvent.Error(scope = scope, message = error.message ?: "unknown"))
    }

    /**
     * No session is stored here; the response only gives the TV something to show and a session id
     * to poll with.
     */
    fun initiateQr() {
        _qrState.value = UIState.Loading
        viewModelScope.launch {
            _qrState.value = when (val result = authInteractor.qrInitiate()) {
                is Result.Success -> UIState.Data(result.data)
                is Result.Failure -> UIState.Error(result.error)
            }
        }
    }

    /**
     * Returns the state as well as publishing it, so a caller's polling loop can decide whether to
     * stop. A session is stored only when status is "authorized" and an access token is present.
     * For example, "authorized" with a null token still publishes Data but stores nothing. A
     * missing refresh token becomes "" and a missing type becomes "bearer". Each poll that sees
     * "authorized" stores the session and tracks the login again.
     */
    suspend fun pollQrStatus(sessionId: String): UIState<QrStatusResponse> {
        val state: UIState<QrStatusResponse> = when (val result = authInteractor.qrStatus(sessionId)) {
            is Result.Success -> {
                val response = result.data
                val accessToken = response.access_token
                if (response.status == "authorized" && !accessToken.isNullOrEmpty()) {
                    storeSession(accessToken, response.refresh_token.orEmpty(), response.token_type ?: "bearer")
                    refreshPremiumAfterSignIn()
                    analytics.track(AnalyticsEvent.Login(LoginMethod.QR))
                }
                UIState.Data(response)
            }
            is Result.Failure -> UIState.Error(result.error)
        }
        _qrStatus.value = state
        return state
    }

    /**
     * Phone side of pairing: the phone must already hold a session before it can approve a TV.
     */
    fun authorizeQr(sessionId: String) {
        _qrStatus.value = UIState.Loading
        viewModelScope.launch {
            val accessToken = sessionRepository.getSession()?.accessToken
            if (accessToken.isNullOrEmpty()) {
                _qrStatus.value = UIState.Error(IllegalStateException(QR_AUTHORIZE_NOT_SIGNED_IN))
                return@launch
            }
            // On success the Data is built locally from the phone's own access token, not taken
            // from the server response.
            _qrStatus.value = when (val result = authInteractor.qrAuthorize(sessionId)) {
                is Result.Success -> UIState.Data(
                    QrStatusResponse(
                        status = "authorized",
                        access_token = accessToken,
                    )
                )
                is Result.Failure -> UIState.Error(result.error)
            }
        }
    }

    /**
     * The callback runs from the viewModelScope coroutine. It gets false when no refresh token is
     * stored or the call fails, and in both cases the stored session is left as it was.
     */
    fun refreshToken(onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            val refreshToken = sessionRepository.getSession()?.refreshToken
            if (refreshToken.isNullOrEmpty()) {
                onResult(false)
                return@launch
            }
            when (val result = authInteractor.refreshToken(refreshToken)) {
                is Result.Failure -> onResult(false)
                is Result.Success -> {
                    val token = result.data
                    storeSession(token.access_token, token.refresh_token, token.token_type)
                    onResult(true)
                }
            }
        }
    }

    /**
     * With no stored access token this reports false without calling the server. The local session
     * is cleared only after the server logout succeeds, so it is kept when that call fails.
     */
    fun logout(onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            val accessToken = sessionRepository.getSession()?.accessToken
            if (accessToken.isNullOrEmpty()) {
                onResult(false)
                return@launch
            }
            when (authInteractor.logout()) {
                is Result.Failure -> onResult(false)
                is Result.Success -> {
                    sessionRepository.clearSession()
                    onResult(true)
                }
            }
        }
    }
}
