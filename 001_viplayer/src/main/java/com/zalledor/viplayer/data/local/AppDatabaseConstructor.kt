/*
 * Gives AppDatabase's @ConstructedBy the object whose initialize builds the database instance,
 * the AppDatabase_Impl that Room generates.
 */
package com.zalledor.viplayer.data.local

import androidx.room.RoomDatabaseConstructor

object AppDatabaseConstructor : RoomDatabaseConstructor<AppDatabase> {
    override fun initialize(): AppDatabase = AppDatabase_Impl()
}
