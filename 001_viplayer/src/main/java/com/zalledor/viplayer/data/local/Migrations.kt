/*
 * Upgrades the local Room database from schema version 10 to 17, one step per migration object, by
 * running raw SQL on the supplied connection. Room chains these steps in version order, so each
 * one assumes the tables and columns left by the step before it. The table and index definitions
 * must match what the entities declare for the target version, or Room's schema check after
 * migrating fails. The IF NOT EXISTS guards let a create step run against a database that already
 * has the table without raising an error.
 */
package com.zalledor.viplayer.data.local

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Adds per-stream pin and sort state, keyed only by streamId, so each stream has at most one row.
 */
val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `LiveChannelPrefEntity` (" +
                "`streamId` INTEGER NOT NULL, " +
                "`isPinned` INTEGER NOT NULL, " +
                "`sortOrder` INTEGER NOT NULL, " +
                "`updatedAt` INTEGER NOT NULL, " +
                "PRIMARY KEY(`streamId`)" +
            ")"
        )
    }
}

val MIGRATION_11_12 = object : Migration(11, 12) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite rejects ADD COLUMN with NOT NULL unless a default is given, so existing user rows
        // receive -1 in each of these three columns.
        connection.execSQL("ALTER TABLE `userEntity` ADD COLUMN `lastUpdateLive` INTEGER NOT NULL DEFAULT -1")
        connection.execSQL("ALTER TABLE `userEntity` ADD COLUMN `lastUpdateVod` INTEGER NOT NULL DEFAULT -1")
        connection.execSQL("ALTER TABLE `userEntity` ADD COLUMN `lastUpdateSeries` INTEGER NOT NULL DEFAULT -1")
    }
}

val MIGRATION_12_13 = object : Migration(12, 13) {
    override fun migrate(connection: SQLiteConnection) {
        // These columns are nullable with no default, so every existing user row reads NULL for
        // them until written.
        connection.execSQL("ALTER TABLE `userEntity` ADD COLUMN `name` TEXT")
        connection.execSQL("ALTER TABLE `userEntity` ADD COLUMN `profile_type` TEXT")
        connection.execSQL("ALTER TABLE `userEntity` ADD COLUMN `m3u_url` TEXT")
    }
}

val MIGRATION_13_14 = object : Migration(13, 14) {
    override fun migrate(connection: SQLiteConnection) {
        // Queue rows are keyed by a text id. The series, season and episode columns are nullable
        // because only some kinds of entry carry them.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `watch_progress_queue` (" +
                "`id` TEXT NOT NULL, " +
                "`profileId` INTEGER NOT NULL, " +
                "`kind` TEXT NOT NULL, " +
                "`streamId` INTEGER NOT NULL, " +
                "`seriesId` INTEGER, " +
                "`season` INTEGER, " +
                "`episode` INTEGER, " +
                "`title` TEXT, " +
                "`poster` TEXT, " +
                "`positionMs` INTEGER NOT NULL, " +
                "`durationMs` INTEGER NOT NULL, " +
                "`completed` INTEGER NOT NULL, " +
                "`clientEventAt` INTEGER NOT NULL, " +
                "`restarted` INTEGER NOT NULL, " +
                "`attempts` INTEGER NOT NULL, " +
                "`lastError` TEXT, " +
                "PRIMARY KEY(`id`)" +
            ")"
        )
        // The name follows Room's index_table_column convention so it matches the index the entity
        // declares; it lets rows be read in clientEventAt order without a full scan.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_watch_progress_queue_clientEventAt` " +
                "ON `watch_progress_queue` (`clientEventAt`)"
        )
    }
}

val MIGRATION_14_15 = object : Migration(14, 15) {
    override fun migrate(connection: SQLiteConnection) {
        // The composite key allows one watchlist row per profile, kind and stream, so adding the
        // same item twice conflicts on the key.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `watchlist` (" +
                "`profileId` INTEGER NOT NULL, " +
                "`kind` TEXT NOT NULL, " +
                "`streamId` INTEGER NOT NULL, " +
                "`title` TEXT, " +
                "`poster` TEXT, " +
                "`addedAtMillis` INTEGER NOT NULL, " +
                "PRIMARY KEY(`profileId`, `kind`, `streamId`)" +
            ")"
        )
        // profileId leads the index, so listing one profile's entries ordered by addedAtMillis can
        // use it directly.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_watchlist_profileId_addedAtMillis` " +
                "ON `watchlist` (`profileId`, `addedAtMillis`)"
        )
    }
}

val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(connection: SQLiteConnection) {
        // The key allows a single stored reaction per profile, kind and stream, so a new reaction
        // for that item conflicts with the old row.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `reaction` (" +
                "`profileId` INTEGER NOT NULL, " +
                "`kind` TEXT NOT NULL, " +
                "`streamId` INTEGER NOT NULL, " +
                "`reaction` TEXT NOT NULL, " +
                "`title` TEXT, " +
                "`poster` TEXT, " +
                "`updatedAtMillis` INTEGER NOT NULL, " +
                "PRIMARY KEY(`profileId`, `kind`, `streamId`)" +
            ")"
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_reaction_profileId_updatedAtMillis` " +
                "ON `reaction` (`profileId`, `updatedAtMillis`)"
        )
    }
}

val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(connection: SQLiteConnection) {
        // Stores free-form key/value settings, one value per key within each profile.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `user_preference` (" +
                "`profileId` INTEGER NOT NULL, " +
                "`prefKey` TEXT NOT NULL, " +
                "`prefValue` TEXT NOT NULL, " +
                "`updatedAtMillis` INTEGER NOT NULL, " +
                "PRIMARY KEY(`profileId`, `prefKey`)" +
            ")"
        )
    }
}
