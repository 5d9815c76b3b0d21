/*
 * Connects a phone to a TV and casts playback to it. The TV side opens a session and then polls
 * for playback commands, while the phone side pairs by code, lists linked devices and sends play
 * commands to the selected device. Each action sets its StateFlow to Loading, runs the interactor
 * call in viewModelScope, then publishes Data or Error. The TV session id and the selected device
 * id are kept in preferences, so polling can start only after a session has succeeded at some
 * point. Polling runs in a single job, which onCleared cancels.
 */
package com.zalledor.viplayer.presentation.ui.connect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.data.model.CommandDispatchResponse
import com.zalledor.viplayer.data.model.LinkedDeviceResponse
import com.zalledor.viplayer.data.model.TvPlaybackCommand
import com.zalledor.viplayer.data.model.TvSessionInitiateResponse
import com.zalledor.viplayer.domain.interactor.AuthInteractor
import com.zalledor.viplayer.domain.repository.TvLicenseRepository
import com.zalledor.viplayer.util.Result
import com.zalledor.viplayer.util.UIState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TvConnectViewModel(
    private val authInteractor: AuthInteractor,
    private val preferences: TvConnectPreferences = InMemoryTvConnectPreferences,
    private val tvLicenseRepository: TvLicenseRepository
) : ViewModel() {

    companion object {
        private const val KEY_TV_SESSION_ID = "tv_connect_session_id"
        private const val KEY_SELECTED_DEVICE_ID = "tv_connect_selected_device_id"
        private const val POLL_INTERVAL_MS = 2000L
    }

    /**
     * Null means no attempt has been made yet, which the UI can tell apart from Loading.
     */
    private val _tvSessionState = MutableStateFlow<UIState<TvSessionInitiateResponse>?>(null)
    val tvSessionState: StateFlow<UIState<TvSessionInitiateResponse>?> = _tvSessionState.asStateFlow()

    private val _pairState = MutableStateFlow<UIState<LinkedDeviceResponse>?>(null)
    val pairState: StateFlow<UIState<LinkedDeviceResponse>?> = _pairState.asStateFlow()

    private val _linkedDevices = MutableStateFlow<List<LinkedDeviceResponse>>(emptyList())
    val linkedDevices: StateFlow<List<LinkedDeviceResponse>> = _linkedDevices.asStateFlow()

    private val _playState = MutableStateFlow<UIState<CommandDispatchResponse>?>(null)
    val playState: StateFlow<UIState<CommandDispatchResponse>?> = _playState.asStateFlow()

    private val _lastCastStreamTitle = MutableStateFlow<String?>(null)
    val lastCastStreamTitle: StateFlow<String?> = _lastCastStreamTitle.asStateFlow()

    /**
     * Seeded from preferences, so a device chosen earlier is still selected when a new view model
     * is created.
     */
    private val _selectedDeviceId = MutableStateFlow<String?>(preferences.getString(KEY_SELECTED_DEVICE_ID, null))
    val selectedDeviceId: StateFlow<String?> = _selectedDeviceId.asStateFlow()

    /**
     * Holds the one polling loop; ensureTvPolling checks it so a second loop is never started
     * while this one is active.
     */
    private var pollingJob: Job? = null

    fun initiateTvSession() {
        _tvSessionState.value = UIState.Loading
        viewModelScope.launch {
            val deviceUid = tvLicenseRepository.deviceUid
            when (val result = authInteractor.initiateTvSession(deviceUid)) {
                is Result.Success -> {
                    // The session id is saved before Data is published, so a UI that reacts to
                    // Data by calling ensureTvPolling already finds the id.
                    preferences.putString(KEY_TV_SESSION_ID, result.data.session_id)
                    _tvSessionState.value = UIState.Data(result.data)
                }
                is Result.Failure -> _tvSessionState.value = UIState.Error(result.error)
            }
        }
    }

    fun pairMobileDevice(pairCode: String) {
        // Blank codes are dropped without touching pairState; other codes are trimmed before they
        // are sent.
        if (pairCode.isBlank()) return
        _pairState.value = UIState.Loading
        viewModelScope.launch {
            when (val result = authInteractor.pairMobileDevice(pairCode.trim())) {
                is Result.Success -> {
                    _pairState.value = UIState.Data(result.data)
                    // The newly paired device replaces any earlier selection before the list
                    // refresh runs, so the refresh's auto-select does not fire for it.
                    selectDevice(result.data.device_id)
                    refreshLinkedDevices()
                }
                is Result.Failure -> _pairState.value = UIState.Error(result.error)
            }
        }
    }

    fun refreshLinkedDevices(onResult: ((List<LinkedDeviceResponse>) -> Unit)? = null) {
        viewModelScope.launch {
            when (val result = authInteractor.getLinkedDevices()) {
                is Result.Success -> {
                    _linkedDevices.value = result.data
                    // Auto-selects only when nothing is selected, e.g. no selection and a list of
                    // [A, B] selects A, while an existing selection is kept even if it is absent
                    // from the list.
                    if (_selectedDeviceId.value.isNullOrBlank() && result.data.isNotEmpty()) {
                        selectDevice(result.data.first().device_id)
                    }
                    onResult?.invoke(result.data)
                }
                is Result.Failure -> onResult?.invoke(_linkedDevices.value)
            }
        }
    }

    fun selectDevice(deviceId: String) {
        _selectedDeviceId.value = deviceId
        preferences.putString(KEY_SELECTED_DEVICE_ID, deviceId)
    }

    fun playOnSelectedTv(
        streamId: Int,
        isLive: Boolean,
        isSeries: Boolean,
        episodeId: Int? = null,
        positionMs: Long? = null,
        streamTitle: String? = null
    ) {
        // With no selected device the call returns silently and playState keeps its previous
        // value.
        val deviceId = _selectedDeviceId.value ?: return
        // A null title leaves the previously cast title in place.
        if (streamTitle != null) {
            _lastCastStreamTitle.value = streamTitle
        }
        _playState.value = UIState.Loading
        viewModelScope.launch {
            when (val result = authInteractor.playOnTv(
                deviceId = deviceId,
                streamId = streamId,
                isLive = isLive,
                isSeries = isSeries,
                episodeId = episodeId,
                positionMs = positionMs
            )) {
                is Result.Success -> _playState.value = UIState.Data(result.data)
                is Result.Failure -> _playState.value = UIState.Error(result.error)
            }
        }
    }

    /**
     * Polls TV pending commands every [POLL_INTERVAL_MS], calls [onPlay] for each command
     * and acknowledges it as played or failed.
     */
    fun ensureTvPolling(onPlay: (TvPlaybackCommand) -> Unit) {
        // If a loop is already active, this onPlay is ignored and the earlier callback keeps
        // receiving commands.
        if (pollingJob?.isActive == true) return
        // Without a stored session id nothing is polled; a later call after initiateTvSession
        // succeeds will start the loop.
        val tvSessionId = preferences.getString(KEY_TV_SESSION_ID, null) ?: return

        pollingJob = viewModelScope.launch {
            while (isActive) {
                when (val result = authInteractor.getNextTvCommand(tvSessionId)) {
                    is Result.Success -> {
                        val command = result.data.command
                        if (command != null) {
                            // An exception thrown by onPlay becomes a "failed" ack carrying its
                            // message, and the loop keeps running.
                            runCatching { onPlay(command) }
                                .onSuccess {
                                    authInteractor.ackTvCommand(command.command_id, "played")
                                }
                                .onFailure { error ->
                                    authInteractor.ackTvCommand(command.command_id, "failed", error.message)
                                }
                        }
                    }
                    is Result.Failure -> Unit
                }
                // The delay follows every fetch, including one that returned a command, so at most
                // one command is handled every 2000 ms.
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    override fun onCleared() {
        // Stops the loop so no fetch or ack is sent after the view model is cleared.
        pollingJob?.cancel()
        super.onCleared()
    }
}
