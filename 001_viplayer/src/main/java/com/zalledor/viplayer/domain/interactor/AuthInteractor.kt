/*
 * Offers sign-in, QR login, TV pairing and playback commands, and WebAuthn as suspend calls. Each
 * call forwards its arguments unchanged to AuthRepository and returns that repository's Result as
 * is. The class keeps no state of its own. It never enforces a call order such as begin before
 * complete or initiate before poll.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.model.CommandDispatchResponse
import com.zalledor.viplayer.data.model.LinkedDeviceResponse
import com.zalledor.viplayer.data.model.LogoutResponse
import com.zalledor.viplayer.data.model.QrAuthorizeResponse
import com.zalledor.viplayer.data.model.QrInitiateResponse
import com.zalledor.viplayer.data.model.QrStatusResponse
import com.zalledor.viplayer.data.model.TokenResponse
import com.zalledor.viplayer.data.model.TvCommandPollResponse
import com.zalledor.viplayer.data.model.TvSessionInitiateResponse
import com.zalledor.viplayer.data.model.UserRead
import com.zalledor.viplayer.data.model.WebAuthnCredentialSummary
import com.zalledor.viplayer.data.model.WebAuthnOptionsResponse
import com.zalledor.viplayer.data.repository.AuthRepository
import com.zalledor.viplayer.util.Result

/**
 * Errors, retries and token storage all depend on the repository, because no method here maps or
 * inspects the Result.
 */
class AuthInteractor(private val repo: AuthRepository) {
    suspend fun signup(username: String, email: String, password: String): Result<TokenResponse> =
        repo.signup(username, email, password)

    suspend fun login(username: String, password: String): Result<TokenResponse> =
        repo.login(username, password)

    suspend fun googleToken(idToken: String): Result<TokenResponse> =
        repo.googleToken(idToken)

    /**
     * The three QR calls share one sessionId string, passed through without checks.
     */
    suspend fun qrInitiate(): Result<QrInitiateResponse> = repo.qrInitiate()
    suspend fun qrStatus(sessionId: String): Result<QrStatusResponse> = repo.qrStatus(sessionId)
    suspend fun qrAuthorize(sessionId: String): Result<QrAuthorizeResponse> = repo.qrAuthorize(sessionId)

    suspend fun me(): Result<UserRead> = repo.me()
    /**
     * The refresh token is given explicitly because the interactor stores nothing to read it from.
     */
    suspend fun refreshToken(refreshToken: String): Result<TokenResponse> = repo.refreshToken(refreshToken)
    suspend fun logout(): Result<LogoutResponse> = repo.logout()

    /**
     * deviceUid defaults to null, so callers may omit it, and that null is passed to the
     * repository.
     */
    suspend fun initiateTvSession(deviceUid: String? = null): Result<TvSessionInitiateResponse> =
        repo.initiateTvSession(deviceUid)
    suspend fun pairMobileDevice(pairCode: String): Result<LinkedDeviceResponse> = repo.pairMobileDevice(pairCode)
    suspend fun getLinkedDevices(): Result<List<LinkedDeviceResponse>> = repo.getLinkedDevices()

    /**
     * episodeId and positionMs are forwarded even when they are null, whatever isLive and isSeries
     * say.
     */
    suspend fun playOnTv(
        deviceId: String,
        streamId: Int,
        isLive: Boolean,
        isSeries: Boolean,
        episodeId: Int?,
        positionMs: Long?,
    ): Result<CommandDispatchResponse> = repo.playOnTv(deviceId, streamId, isLive, isSeries, episodeId, positionMs)

    suspend fun getNextTvCommand(sessionId: String): Result<TvCommandPollResponse> = repo.getNextTvCommand(sessionId)
    /**
     * The status is a free string that is not checked here, and message defaults to null.
     */
    suspend fun ackTvCommand(commandId: String, status: String, message: String? = null): Result<Unit> =
        repo.ackTvCommand(commandId, status, message)

    suspend fun webauthnRegisterBegin(): Result<WebAuthnOptionsResponse> = repo.webauthnRegisterBegin()
    /**
     * credentialJson is forwarded as raw text with no parsing, and friendlyName may be null.
     */
    suspend fun webauthnRegisterComplete(credentialJson: String, friendlyName: String? = null): Result<WebAuthnCredentialSummary> =
        repo.webauthnRegisterComplete(credentialJson, friendlyName)
    /**
     * A null username is forwarded to the repository unchanged.
     */
    suspend fun webauthnLoginBegin(username: String? = null): Result<WebAuthnOptionsResponse> =
        repo.webauthnLoginBegin(username)
    suspend fun webauthnLoginComplete(credentialJson: String): Result<TokenResponse> =
        repo.webauthnLoginComplete(credentialJson)
    suspend fun webauthnCredentials(): Result<List<WebAuthnCredentialSummary>> = repo.webauthnCredentials()
    /**
     * The credential id is an Int, while the TV and QR calls use string ids.
     */
    suspend fun webauthnDeleteCredential(id: Int): Result<Unit> = repo.webauthnDeleteCredential(id)
}
