/*
 * Exposes the app's authentication and device-linking calls: password, Google and passkey sign-in,
 * QR-code and TV sessions, linked devices, remote playback commands and account deletion. Each
 * method builds the request object from its arguments, makes one AuthApiService call and returns
 * the outcome as a Result. The repository holds no state beyond authApi. Any order between a begin
 * call and its complete call, or between starting a session and polling it, is left to the caller.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.model.AccountDeleteRequest
import com.zalledor.viplayer.data.model.CommandAckRequest
import com.zalledor.viplayer.data.model.CommandDispatchResponse
import com.zalledor.viplayer.data.model.GoogleTokenRequest
import com.zalledor.viplayer.data.model.LinkedDeviceResponse
import com.zalledor.viplayer.data.model.LoginRequest
import com.zalledor.viplayer.data.model.LogoutResponse
import com.zalledor.viplayer.data.model.MobilePairRequest
import com.zalledor.viplayer.data.model.PlayOnTvRequest
import com.zalledor.viplayer.data.model.QrAuthorizeResponse
import com.zalledor.viplayer.data.model.QrInitiateResponse
import com.zalledor.viplayer.data.model.QrStatusResponse
import com.zalledor.viplayer.data.model.RefreshRequest
import com.zalledor.viplayer.data.model.SignupRequest
import com.zalledor.viplayer.data.model.TokenResponse
import com.zalledor.viplayer.data.model.TvCommandPollResponse
import com.zalledor.viplayer.data.model.TvSessionInitiateResponse
import com.zalledor.viplayer.data.model.UserRead
import com.zalledor.viplayer.data.model.WebAuthnCredentialSummary
import com.zalledor.viplayer.data.model.WebAuthnLoginBeginRequest
import com.zalledor.viplayer.data.model.WebAuthnLoginCompleteRequest
import com.zalledor.viplayer.data.model.WebAuthnOptionsResponse
import com.zalledor.viplayer.data.model.WebAuthnRegistrationCompleteRequest
import com.zalledor.viplayer.data.remote.AuthApiService
import com.zalledor.viplayer.util.Result

// Every call wraps the API response in Result.Success, or any thrown exception in Result.Failure.
class AuthRepository(
    private val authApi: AuthApiService
) {
    suspend fun signup(username: String, email: String, password: String): Result<TokenResponse> =
        try {
            // The arguments go into SignupRequest unchanged, with no client-side checks, so any
            // validation error comes back as a Failure from the call.
            Result.Success(authApi.signup(SignupRequest(username, email, password)))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun login(username: String, password: String): Result<TokenResponse> =
        try {
            // Like signup and googleToken, this returns a TokenResponse; the repository does not
            // store the tokens.
            Result.Success(authApi.login(LoginRequest(username, password)))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun googleToken(idToken: String): Result<TokenResponse> =
        try {
            Result.Success(authApi.googleToken(GoogleTokenRequest(idToken)))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun qrInitiate(): Result<QrInitiateResponse> =
        try {
            // The call takes no arguments; the QR flow's later calls take a sessionId from the
            // caller.
            Result.Success(authApi.qrInitiate())
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun qrStatus(sessionId: String): Result<QrStatusResponse> =
        try {
            // The sessionId is passed through unchanged, so an unknown or expired id shows up only
            // as a Failure from the API call.
            Result.Success(authApi.qrStatus(sessionId))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun qrAuthorize(sessionId: String): Result<QrAuthorizeResponse> =
        try {
            Result.Success(authApi.qrAuthorize(sessionId))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun me(): Result<UserRead> =
        try {
            Result.Success(authApi.me())
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun refreshToken(refreshToken: String): Result<TokenResponse> =
        try {
            // The refresh token is passed in as an argument because the repository keeps no tokens
            // of its own.
            Result.Success(authApi.refresh(RefreshRequest(refreshToken)))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun logout(): Result<LogoutResponse> =
        try {
            Result.Success(authApi.logout())
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun deleteAccount(password: String?): Result<Unit> =
        try {
            // The confirm field is always the fixed literal "DELETE". The password may be null and
            // is forwarded as given. Any response body is discarded.
            authApi.deleteAccount(AccountDeleteRequest(confirm = "DELETE", password = password))
            // This is reached only if the delete call returned without throwing, so Success
            // carries no server data.
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun initiateTvSession(deviceUid: String? = null): Result<TvSessionInitiateResponse> =
        try {
            // With the default null, deviceUid is still forwarded, and the request is made without
            // a device id.
            Result.Success(authApi.initiateTvSession(deviceUid))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun pairMobileDevice(pairCode: String): Result<LinkedDeviceResponse> =
        try {
            // The pair code is wrapped in MobilePairRequest unchanged; the linked device the
            // server returns becomes the Success value.
            Result.Success(authApi.pairMobileDevice(MobilePairRequest(pairCode)))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun getLinkedDevices(): Result<List<LinkedDeviceResponse>> =
        try {
            // An empty list is still a Success; only a thrown exception gives a Failure.
            Result.Success(authApi.getLinkedDevices())
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun playOnTv(
        deviceId: String,
        streamId: Int,
        isLive: Boolean,
        isSeries: Boolean,
        episodeId: Int?,
        positionMs: Long?
    ): Result<CommandDispatchResponse> = try {
        // Every argument is copied by name into PlayOnTvRequest. The nullable episodeId and
        // positionMs get no defaults, so null is sent as given.
        Result.Success(
            authApi.playOnTv(
                PlayOnTvRequest(
                    device_id = deviceId,
                    stream_id = streamId,
                    is_live = isLive,
                    is_series = isSeries,
                    episode_id = episodeId,
                    position_ms = positionMs
                )
            )
        )
    } catch (e: Exception) {
        Result.Failure(e)
    }

    suspend fun getNextTvCommand(sessionId: String): Result<TvCommandPollResponse> =
        try {
            // The whole poll response is returned as-is, so the caller reads any command from
            // TvCommandPollResponse.
            Result.Success(authApi.getNextTvCommand(sessionId))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun ackTvCommand(commandId: String, status: String, message: String? = null): Result<Unit> =
        try {
            // status is a free string that is not checked here, and message defaults to null. The
            // ack's response is discarded.
            authApi.ackTvCommand(commandId, CommandAckRequest(status = status, message = message))
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }

    // ---- WebAuthn passkeys ----

    suspend fun webauthnRegisterBegin(): Result<WebAuthnOptionsResponse> =
        try {
            // The options response is returned unchanged; the caller uses it before calling
            // webauthnRegisterComplete.
            Result.Success(authApi.webauthnRegisterBegin())
        } catch (e: Exception) {
            Result.Failure(e)
        }

    /** [credentialJson] is the raw credential JSON, parsed into an object before sending. */
    suspend fun webauthnRegisterComplete(
        credentialJson: String,
        friendlyName: String? = null
    ): Result<WebAuthnCredentialSummary> =
        try {
            // WebAuthnJson.toObject runs inside the try, so malformed credential JSON becomes a
            // Failure instead of escaping as an exception.
            Result.Success(
                authApi.webauthnRegisterComplete(
                    WebAuthnRegistrationCompleteRequest(
                        credential = WebAuthnJson.toObject(credentialJson),
                        friendly_name = friendlyName
                    )
                )
            )
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun webauthnLoginBegin(username: String? = null): Result<WebAuthnOptionsResponse> =
        try {
            // A null username is still wrapped in the request, so the begin call is made without
            // one.
            Result.Success(authApi.webauthnLoginBegin(WebAuthnLoginBeginRequest(username = username)))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    /** [credentialJson] is the raw credential JSON, parsed into an object before sending. */
    suspend fun webauthnLoginComplete(credentialJson: String): Result<TokenResponse> =
        try {
            // As with registration, the JSON is parsed inside the try. A parse error and a server
            // rejection both end up as Result.Failure.
            Result.Success(
                authApi.webauthnLoginComplete(WebAuthnLoginCompleteRequest(WebAuthnJson.toObject(credentialJson)))
            )
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun webauthnCredentials(): Result<List<WebAuthnCredentialSummary>> =
        try {
            // An empty list means no registered credentials and is still a Success.
            Result.Success(authApi.webauthnCredentials())
        } catch (e: Exception) {
            Result.Failure(e)
        }

    suspend fun webauthnDeleteCredential(id: Int): Result<Unit> =
        try {
            // The id is sent to the API unchanged, and any response is discarded.
            authApi.webauthnDeleteCredential(id)
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
}
