/*
 * Keeps a local user table (through UserDao) in step with a remote IPTV API. Reads come from the
 * local cache, which is refilled from the API when a refresh is forced, when the cache is empty,
 * or after five minutes. Writes go to the API first, and the id it returns is then stored locally.
 * Selection lives only in the local rows and is carried over through refreshes and edits.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.dao.UserDao
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.local.entity.map
import com.zalledor.viplayer.data.local.entity.mapToEntity
import com.zalledor.viplayer.data.model.mapToResponse
import com.zalledor.viplayer.data.remote.IptvApiService
import com.zalledor.viplayer.domain.model.Iptv
import com.zalledor.viplayer.domain.model.IptvLoadResult
import com.zalledor.viplayer.domain.model.map
import com.zalledor.viplayer.domain.repository.IptvRepository
import com.zalledor.viplayer.domain.repository.IptvVerification
import com.zalledor.viplayer.util.Result
import java.util.concurrent.CancellationException
import kotlin.time.Clock

class IptvRepositoryImpl(
    private val userDao: UserDao,
    private val iptvApi: IptvApiService
) : IptvRepository {

    override suspend fun getAllIptvs(forceRefresh: Boolean): IptvLoadResult {
        val cached = getCachedIptvs()

        val shouldRefresh = forceRefresh || cached.isEmpty() || shouldRefreshIptvs()
        // A failed refresh does not throw: its error is returned next to whatever the cache still
        // holds.
        val refreshError = if (shouldRefresh) {
            when (val result = refreshIptvs()) {
                is Result.Success -> null
                is Result.Failure -> result.error
            }
        } else {
            null
        }

        // The cache is read again here so that rows inserted by the refresh are included.
        return IptvLoadResult(getCachedIptvs(), refreshError)
    }

    override suspend fun getCachedIptvs(): List<Iptv> {
        return userDao.getAllUsers().map { it.map() }
    }

    override suspend fun refreshIptvs(): Result<List<Iptv>> {
        return try {
            // The selection is read before insertAll overwrites rows, because mapped remote
            // entries carry no selection of their own.
            val previousSelection = userDao.getUser()
            var selectionRestored = false
            val remote = iptvApi.getIptvList()
                .map { it.mapToEntity().map() }
                .map { iptv ->
                    // Only the first entry matching the previous selection (by id or by credentials) stays selected
                    val wasPreviousSelection = previousSelection != null &&
                        !selectionRestored &&
                        (previousSelection.id == iptv.id ||
                            (previousSelection.username == iptv.username &&
                                previousSelection.password == iptv.password &&
                                previousSelection.url == iptv.url))

                    if (wasPreviousSelection) {
                        selectionRestored = true
                    }
                    iptv.copy(isSelected = wasPreviousSelection)
                }

            // An empty remote list leaves the cache as it is, yet the sync time still moves forward.
            // Otherwise local rows whose ids the remote list lacks are deleted.
            if (remote.isNotEmpty()) {
                val remoteIds = remote.map { it.id }.toSet()
                userDao.getAllUsers().filter { it.id !in remoteIds }.forEach { userDao.delete(it.id) }
                userDao.insertAll(remote.map { it.map() })
            }
            lastRemoteSyncAt = Clock.System.now().toEpochMilliseconds()
            Result.Success(remote)
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of being turned into
            // a Failure.
            throw ce
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun shouldRefreshIptvs(): Boolean {
        val now = Clock.System.now().toEpochMilliseconds()
        // lastRemoteSyncAt starts at 0, so the first check after start-up is true; after a sync at
        // time t, this returns false until t + 300000.
        return now - lastRemoteSyncAt >= REFRESH_INTERVAL_MS
    }

    override suspend fun addIptv(ip: Iptv) {
        val response = iptvApi.addIptv(ip.mapToResponse())
        userDao.insertSuspend(ip.toLocalUser(response.id))
    }

    override suspend fun updateIptv(ip: Iptv) {
        val response = iptvApi.updateIptv(ip.id, ip.mapToResponse())
        // The row stays selected only if it is the currently selected entry.
        userDao.insertSuspend(ip.toLocalUser(response.id, preservingSelection = true))
    }

    override suspend fun deleteIptv(id: Int) {
        // The API call runs first, so if it throws, the local row is kept.
        iptvApi.deleteIptv(id)
        userDao.delete(id)
    }

    override suspend fun verifyIptv(ip: Iptv): IptvVerification {
        return try {
            val response = iptvApi.verifyIptv(ip.id)
            if (response.isValid) {
                IptvVerification.Valid
            } else {
                // A blank or missing message becomes null.
                IptvVerification.Invalid(response.message?.takeIf { it.isNotBlank() })
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            // Any failure other than cancellation, such as a network error, gives Unknown rather
            // than Invalid.
            IptvVerification.Unknown
        }
    }

    override suspend fun selectIptv(ip: Iptv) {
        userDao.unselectUser()
        userDao.selectUser(ip.id)
    }

    private suspend fun Iptv.toLocalUser(responseId: Int, preservingSelection: Boolean = false): UserEntity {
        // Built by the same rule as the refreshed rows, so an Xtream port typed on its own joins the URL.
        return mapToResponse().mapToEntity().copy(
            isSelected = preservingSelection && userDao.getUser()?.id == id,
            id = if (responseId > 0) responseId else id
        )
    }
    companion object {
        /**
         * 5 * 60 * 1000 = 300000 ms.
         */
        private const val REFRESH_INTERVAL_MS = 5 * 60 * 1000L
        /**
         * Held in the companion object, so it is shared by all instances, lives in memory only and
         * resets to 0 on restart.
         */
        private var lastRemoteSyncAt: Long = 0L
    }
}
