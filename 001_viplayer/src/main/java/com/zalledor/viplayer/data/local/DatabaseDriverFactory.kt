/*
 * Supplies the bundled SQLite driver and a Room builder pointed at the absolute path of the
 * desktop database file.
 */
package com.zalledor.viplayer.data.local

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteDriver
import androidx.sqlite.driver.bundled.BundledSQLiteDriver

import com.zalledor.viplayer.core.platform.DesktopPaths

import java.nio.file.Files

class DatabaseDriverFactory {
    fun createDriver(): SQLiteDriver = BundledSQLiteDriver()

    fun createDatabaseBuilder(): RoomDatabase.Builder<AppDatabase> {
        val dbFile = DesktopPaths.databaseFile()
        // A null parent means a bare file name, so no directory is made; existing directories are
        // left as they are.
        dbFile.parent?.let { Files.createDirectories(it) }
        return Room.databaseBuilder<AppDatabase>(
            name = dbFile.toAbsolutePath().toString(),
        )
    }
}
