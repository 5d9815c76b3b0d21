/*
 * Declares Room access to the stored IPTV profiles in userEntity. At most one row is meant to have
 * isSelected = 1; getUser and getSelectedUser read that row, and selectUser / unselectUser move
 * the flag. Inserts replace a row with the same id.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalledor.viplayer.data.local.entity.UserEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    /**
     * The selected profile, or null when no row is selected.
     */
    @Query("Select * from userEntity where isSelected = 1 limit 1")
    suspend fun getUser(): UserEntity?

    /**
     * Emits the selected profile again whenever the table changes; null while none is selected.
     */
    @Query("Select * from userEntity where isSelected = 1 limit 1")
    fun getSelectedUser(): Flow<UserEntity?>

    @Query("Select * from userEntity order by id")
    suspend fun getAllUsers(): List<UserEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(userEntity: UserEntity)

    /**
     * Same write as [insert]; kept for the callers that use this name.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSuspend(userEntity: UserEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(users: List<UserEntity>)

    @Query("Update userEntity set isSelected = 1 where id = :id")
    suspend fun selectUser(id: Int)

    /**
     * Clears the flag on every row, so no profile is selected until selectUser runs.
     */
    @Query("Update userEntity set isSelected = 0")
    suspend fun unselectUser()

    @Query("Delete from userEntity where id = :id")
    suspend fun delete(id: Int)

    @Query("DELETE FROM userEntity")
    suspend fun deleteAll()
}
