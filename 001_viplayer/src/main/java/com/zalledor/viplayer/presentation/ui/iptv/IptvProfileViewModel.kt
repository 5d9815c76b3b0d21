/*
 * Backs a screen that edits an IPTV profile, exposing loading, saving, error and save-outcome
 * state as read-only StateFlows over private mutable ones. When the route carries an id, init
 * loads the matching profile into editing. Without an id nothing is loaded, and save adds a new
 * profile instead of updating one. Each load or save runs in viewModelScope, clears stale error
 * state first and resets its busy flag in finally.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.domain.model.Iptv
import com.zalledor.viplayer.domain.repository.IptvRepository
import com.zalledor.viplayer.presentation.navigation.IptvProfile
import com.zalledor.viplayer.presentation.navigation.Navigator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Creates a profile (when [IptvProfile.iptvId] is null) or loads and updates an existing one
 * (when not null).
 */
class IptvProfileViewModel(
    val route: IptvProfile,
    private val iptvRepository: IptvRepository,
    navigator: Navigator
) : BaseViewModel(navigator) {

    private val _editing = MutableStateFlow<Iptv?>(null)
    val editing: StateFlow<Iptv?> = _editing.asStateFlow()

    /**
     * Starts true for an existing profile so the screen shows loading before the coroutine
     * launched from init runs; new profiles never load, so it starts false.
     */
    private val _isLoading = MutableStateFlow(route.iptvId != null)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving.asStateFlow()

    /**
     * User-facing load or save failure for the current route. Cleared when starting a new load or
     * save.
     */
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Outcome of the most recent [save] call; reset to null when a new save starts.
     */
    private val _saveResult = MutableStateFlow<IptvSaveResult?>(null)
    val saveResult: StateFlow<IptvSaveResult?> = _saveResult.asStateFlow()

    init {
        loadProfile()
    }

    fun reload() {
        // New profiles have nothing to fetch; loadProfile would also return on a null id.
        if (route.iptvId == null) return
        loadProfile()
    }

    fun save(profile: Iptv) {
        // Ignores repeated calls while a save is in flight.
        if (_isSaving.value) return
        viewModelScope.launch {
            _isSaving.value = true
            _errorMessage.value = null
            _saveResult.value = null
            try {
                if (route.iptvId == null) {
                    iptvRepository.addIptv(profile)
                } else {
                    iptvRepository.updateIptv(profile)
                }
                _saveResult.value = IptvSaveResult.Success
            } catch (error: CancellationException) {
                // Rethrown so that cancelling viewModelScope ends the coroutine instead of being
                // reported as a save failure.
                throw error
            } catch (error: Exception) {
                // A message of only spaces trims to empty, so errorMessage becomes null while
                // Failure still carries an empty string.
                val message = error.message.orEmpty().trim()
                _errorMessage.value = message.takeIf { it.isNotBlank() }
                _saveResult.value = IptvSaveResult.Failure(message)
            } finally {
                _isSaving.value = false
            }
        }
    }

    private fun loadProfile() {
        val id = route.iptvId ?: return
        _isLoading.value = true
        _errorMessage.value = null
        _editing.value = null
        viewModelScope.launch {
            try {
                // Fetches the whole list and picks the entry by id; if it is absent, the list's
                // own error message, or null, is shown.
                val loadResult = iptvRepository.getAllIptvs()
                loadResult.iptvs.firstOrNull { it.id == id }?.also {
                    _editing.value = it
                } ?: run {
                    _editing.value = null
                    _errorMessage.value = loadResult.error?.message?.takeIf { it.isNotBlank() }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                _editing.value = null
                _errorMessage.value = error.message?.takeIf { it.isNotBlank() }
            } finally {
                _isLoading.value = false
            }
        }
    }
}
