/*
 * Declares operations on stored Iptv entries: loading with an optional forced refresh, a cached
 * read, a Result-wrapped refresh, add, update, delete, verification yielding IptvVerification, and
 * selection.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.Iptv
import com.zalledor.viplayer.domain.model.IptvLoadResult
import com.zalledor.viplayer.util.Result

interface IptvRepository {
    suspend fun getAllIptvs(forceRefresh: Boolean = false): IptvLoadResult
    suspend fun getCachedIptvs(): List<Iptv>
    suspend fun refreshIptvs(): Result<List<Iptv>>
    suspend fun shouldRefreshIptvs(): Boolean
    suspend fun addIptv(ip: Iptv)
    suspend fun updateIptv(ip: Iptv)
    suspend fun deleteIptv(id: Int)
    suspend fun verifyIptv(ip: Iptv): IptvVerification
    suspend fun selectIptv(ip: Iptv)
}
