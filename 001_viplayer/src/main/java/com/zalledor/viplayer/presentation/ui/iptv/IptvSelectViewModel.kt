/*
 * Keeps the saved IPTV entries for a selection screen and exposes them, a loading flag and an
 * error text as state flows. Adding, updating or deleting an entry calls the repository first and
 * then forces a reload. The shown list is therefore only ever set from a repository result.
 * Verification reports true or false through a callback. Selecting an entry stores the choice
 * before clearing navigation and going to Home.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.domain.model.Iptv
import com.zalledor.viplayer.domain.repository.IptvRepository
import com.zalledor.viplayer.domain.repository.IptvVerification
import com.zalledor.viplayer.presentation.navigation.Home
import com.zalledor.viplayer.presentation.navigation.Navigator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class IptvSelectViewModel(
    private val iptvRepository: IptvRepository,
    navigator: Navigator
) : BaseViewModel(navigator) {

    private val _iptvs = MutableStateFlow<List<Iptv>>(emptyList())
    val iptvs: StateFlow<List<Iptv>> = _iptvs

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    fun loadIptvs(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // The repository can also report a failure inside its result. The list is replaced
                // either way, and a result with no error clears any earlier message to null.
                val result = iptvRepository.getAllIptvs(forceRefresh)
                _iptvs.value = result.iptvs
                _errorMessage.value = result.error?.toDisplayMessage()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope ends the coroutine instead of showing up
                // as an error message.
                throw e
            } catch (e: Exception) {
                _errorMessage.value = e.toDisplayMessage()
            } finally {
                // Runs after success, failure or cancellation, so the flag cannot stay true.
                _isLoading.value = false
            }
        }
    }

    fun retry() = loadIptvs(forceRefresh = true)

    fun addIptv(ip: Iptv) {
        viewModelScope.launch {
            // The reload starts only if the add succeeded, and it runs in its own coroutine, so a
            // failed reload is reported there and not by this catch.
            try { iptvRepository.addIptv(ip); loadIptvs(forceRefresh = true) }
            catch (e: CancellationException) { throw e }
            catch (e: Exception) { _errorMessage.value = e.toDisplayMessage() }
        }
    }

    fun updateIptv(ip: Iptv) {
        viewModelScope.launch {
            try { iptvRepository.updateIptv(ip); loadIptvs(forceRefresh = true) }
            catch (e: CancellationException) { throw e }
            catch (e: Exception) { _errorMessage.value = e.toDisplayMessage() }
        }
    }

    fun deleteIptv(id: Int) {
        viewModelScope.launch {
            try { iptvRepository.deleteIptv(id); loadIptvs(forceRefresh = true) }
            catch (e: CancellationException) { throw e }
            catch (e: Exception) { _errorMessage.value = e.toDisplayMessage() }
        }
    }

    fun verifyIptv(ip: Iptv, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            val verification = iptvRepository.verifyIptv(ip)
            val isValid = when (verification) {
                IptvVerification.Valid -> true
                is IptvVerification.Invalid -> false
                // An unknown result is treated as invalid.
                IptvVerification.Unknown -> false
            }
            onResult(isValid)
        }
    }

    fun selectIptv(ip: Iptv) {
        viewModelScope.launch {
            iptvRepository.selectIptv(ip)
            // Navigation happens only after the selection has been stored.
            clearAndNavigate(Home)
        }
    }
}

/**
 * A throwable with no message yields "" rather than null, so errorMessage is still set.
 */
private fun Throwable.toDisplayMessage(): String = message.orEmpty()
