/*
 * Loads the main screen's data. A refresh runs one IO coroutine that fetches live, VOD and series
 * categories and stores each only on a Data result. It then loads channels in a fixed chain: live,
 * then VOD, then series. Each channel kind has its own state flow. The flow starts as Loading,
 * goes back to Loading before each fetch, and then holds whatever the interactor returned, errors
 * included.
 */
package com.zalledor.viplayer.presentation.ui.main

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.SeriesResponse
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.interactor.LoginInteractor
import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.navigation.Route
import com.zalledor.viplayer.shared.ioDispatcher
import com.zalledor.viplayer.util.UIState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MainViewModel(
    private val categoryInteractor: CategoryInteractor,
    private val channelInteractor: ChannelInteractor,
    private val userInteractor: LoginInteractor,
    private val premiumRepository: PremiumRepository,
    navigator: Navigator,
) : BaseViewModel(navigator) {

    // Observe premium status from repository
    val premiumStatus: StateFlow<PremiumStatus> = premiumRepository.premiumStatus

    // ═══════════════════════════════════════════════════════════════
    // Channel data
    // ═══════════════════════════════════════════════════════════════

    private val _liveChannelResult = MutableStateFlow<UIState<List<ChannelResponse>>>(UIState.Loading)
    /**
     * A read-only view for observers; only this class writes the backing flow.
     */
    val liveChannelResult = _liveChannelResult.asStateFlow()

    private val _vodChannelResult = MutableStateFlow<UIState<List<ChannelResponse>>>(UIState.Loading)
    val vodChannelResult = _vodChannelResult.asStateFlow()

    private val _seriesChannelResult = MutableStateFlow<UIState<List<SeriesResponse>>>(UIState.Loading)
    val seriesChannelResult = _seriesChannelResult.asStateFlow()

    /**
     * Refreshes premium status from the repository.
     */
    fun refreshPremiumStatus() {
        // The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            premiumRepository.refreshPremiumStatus()
        }
    }

    fun refresh() {
        // The steps run one after another in this coroutine. A failed category fetch just returns,
        // so channel loading still follows.
        viewModelScope.launch(ioDispatcher) {
            getLiveCategory()
            getVodCategory()
            getSeriesCategory()
            getLiveChannel()
        }
    }

    /**
     * Unlike its siblings this is public, so callers need a coroutine. A non-Data response skips
     * the insert and publishes nothing.
     */
    suspend fun getLiveCategory() {
        val response = categoryInteractor.getLiveCategories()
        if (response !is UIState.Data) return
        categoryInteractor.insertLiveCategories(response.data)
    }

    private suspend fun getVodCategory() {
        val response = categoryInteractor.getVodCategories()
        if (response !is UIState.Data) return
        categoryInteractor.insertVodCategories(response.data)
    }

    private suspend fun getSeriesCategory() {
        val response = categoryInteractor.getSeriesCategories()
        if (response !is UIState.Data) return
        categoryInteractor.insertSeriesCategories(response.data)
    }

    /**
     * Fetches live channels, stores them on success and publishes the result,
     * then continues with VOD channels.
     */
    private suspend fun getLiveChannel() {
        // Resetting to Loading lets collectors see a fresh load even when the flow already held
        // Data.
        _liveChannelResult.value = UIState.Loading
        val response = channelInteractor.getLiveChannel()
        if (response is UIState.Data) {
            channelInteractor.insertLiveChannel(response.data)
        }
        // The value is published only after a successful insert, so observers get Data that is
        // already stored. Error states are forwarded unchanged.
        _liveChannelResult.value = response
        // The chain continues whatever the outcome, so VOD always waits for live to finish.
        getVodChannel()
    }

    /**
     * Fetches VOD channels.
     */
    private suspend fun getVodChannel() {
        _vodChannelResult.value = UIState.Loading
        val response = channelInteractor.getVodChannel()
        if (response is UIState.Data) {
            channelInteractor.insertVodChannel(response.data)
        }
        _vodChannelResult.value = response
        // Series is the last link in the chain.
        getSeriesChannel()
    }

    /**
     * Fetches Series channels.
     */
    private suspend fun getSeriesChannel() {
        _seriesChannelResult.value = UIState.Loading
        val response = channelInteractor.getSeriesChannel()
        if (response is UIState.Data) {
            channelInteractor.insertSeriesChannel(response.data)
        }
        _seriesChannelResult.value = response
    }

    /**
     * Null means the login interactor supplied no route.
     */
    suspend fun getStartRoute(): Route? = userInteractor.getRoute()
}
