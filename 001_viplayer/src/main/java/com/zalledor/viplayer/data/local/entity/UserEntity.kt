/*
 * Room row for one IPTV account: credentials, server url, selection flag, optional m3u link, and
 * last-update values that default to -1.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class UserEntity(
    val username: String,
    val password: String,
    val url: String,
    val isSelected: Boolean,
    val name: String? = null,
    val profile_type: String? = null,
    val m3u_url: String? = null,
    val lastUpdate: Long = -1L,
    val lastUpdateLive: Long = -1L,
    val lastUpdateVod: Long = -1L,
    val lastUpdateSeries: Long = -1L,
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
) {

    /**
     * Joins the username and password with slashes, e.g. "a" and "b" give "a/b/".
     */
    fun getCredentials() = "$username/$password/"
}
