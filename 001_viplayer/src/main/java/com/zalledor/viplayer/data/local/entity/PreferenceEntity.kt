/*
 * Room table holding one string value per profile and preference key, with the time of its last
 * write.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity

/**
 * Per-profile preference rows. The composite primary key keeps the
 * table from holding two values for the same `(profile, key)` pair.
 */
@Entity(
    tableName = "user_preference",
    primaryKeys = [
        "profileId",
        "prefKey",
    ],
)
/**
 * Settings of any type are held as the string prefValue.
 */
data class PreferenceEntity(
    val profileId: Int,
    val prefKey: String,
    val prefValue: String,
    val updatedAtMillis: Long,
)
