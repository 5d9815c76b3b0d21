/*
 * Shows sports events for the selected user profile and reloads them whenever the profile id
 * changes. Each load first marks the UI state as loading with the requested filter. It then
 * fetches chips and one events page from the sports repository and replaces the state with the
 * result or an error message. If the loaded state reports waitingForChannels, a separate job
 * refetches the same page until that flag clears. Sport selection, the live toggle and retry all
 * go through load, which cancels any earlier load first. The channel wait tries every 10,000 ms,
 * at most 30 times.
 */
package com.zalledor.viplayer.presentation.ui.sports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.SportsRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

private const val ChannelWaitIntervalMs = 10_000L
private const val ChannelWaitMaxAttempts = 30 // ~= 5 minutes in total.

class SportsEventsViewModel(
    loginRepository: LoginRepository,
    private val sportsRepository: SportsRepository
) : ViewModel() {
    /**
     * Started eagerly so user.value is current when load reads it; it stays null until the
     * repository emits.
     */
    val user: StateFlow<UserEntity?> = loginRepository.getSelectedUser()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _state = MutableStateFlow(SportsEventsUiState())
    val state: StateFlow<SportsEventsUiState> = _state.asStateFlow()
    private var loadJob: Job? = null
    private var channelWaitJob: Job? = null

    init {
        viewModelScope.launch {
            // Reloads once for each change of non-null profile id: a switch A, null, A reaches
            // load twice, while repeated emissions for the same id do not.
            user.map { it?.id }.distinctUntilChanged().filterNotNull().collect { load() }
        }
    }

    fun load(
        sport: String? = _state.value.selectedSport,
        liveOnly: Boolean = _state.value.liveOnly
    ) {
        // Without a profile nothing is requested and the state is left as is.
        val profile = user.value ?: return
        val profileId = profile.id
        // Live mode drops the sport filter: load("x", true) requests a null sport and records it.
        val requestedSport = if (liveOnly) null else sport
        // Cancelling the previous load stops a slower, older response from overwriting the state
        // for the newer filter.
        loadJob?.cancel()
        channelWaitJob?.cancel()
        loadJob = viewModelScope.launch {
            _state.value = _state.value.copy(
                loading = true,
                selectedSport = requestedSport,
                liveOnly = liveOnly,
                error = null
            )
            try {
                val chips = sportsRepository.chips()
                val page = sportsRepository.events(
                    profileId = profileId,
                    sport = requestedSport
                )
                // The state is built fresh rather than copied, but an empty chips list keeps the
                // chips already shown.
                _state.value = SportsEventsUiState(
                    loading = false,
                    day = page.day,
                    events = page.events,
                    chips = chips.ifEmpty { _state.value.chips },
                    selectedSport = requestedSport,
                    liveOnly = liveOnly,
                    total = page.total,
                    fromCache = page.fromCache,
                    error = null,
                    mirror = page.mirror,
                    mirrorError = page.mirrorError
                )
            } catch (cause: CancellationException) {
                // Rethrown so a cancelled load ends quietly instead of being shown as an error.
                throw cause
            } catch (cause: Exception) {
                _state.value = _state.value.copy(
                    loading = false,
                    error = cause.message ?: "Sports events could not be loaded."
                )
            }
            if (_state.value.waitingForChannels) {
                // Polling runs as its own viewModelScope job and replaces any earlier poller.
                waitForChannels(profileId, requestedSport, liveOnly)
            }
        }
    }

    private fun waitForChannels(profileId: Int, sport: String?, liveOnly: Boolean) {
        channelWaitJob?.cancel()
        channelWaitJob = viewModelScope.launch {
            // At most 30 attempts, 10 seconds apart, so polling gives up after about five minutes.
            repeat(ChannelWaitMaxAttempts) {
                delay(ChannelWaitIntervalMs)
                var chips = _state.value.chips
                val page = try {
                    sportsRepository.events(profileId, sport = sport).also {
                        chips = sportsRepository.chips().ifEmpty { _state.value.chips }
                    }
                } catch (cause: CancellationException) {
                    throw cause
                } catch (_: Exception) {
                    // Try again on the next attempt.
                    return@repeat
                }
                _state.value = _state.value.copy(
                    day = page.day,
                    events = page.events,
                    chips = chips,
                    selectedSport = sport,
                    liveOnly = liveOnly,
                    total = page.total,
                    fromCache = page.fromCache,
                    error = null,
                    mirror = page.mirror,
                    mirrorError = page.mirrorError
                )
                // Stops early once a refreshed page no longer reports waiting.
                if (!_state.value.waitingForChannels) return@launch
            }
        }
    }

    fun selectSport(sport: String?) {
        // Reloads when the sport changes or live mode must be switched off; picking the current
        // sport outside live mode does nothing.
        if (sport != _state.value.selectedSport || _state.value.liveOnly) load(sport, false)
    }

    fun toggleLiveNow() {
        // Flips live mode and clears the sport, because live results are not filtered by sport.
        load(null, !_state.value.liveOnly)
    }

    fun retry() {
        load()
    }
}
