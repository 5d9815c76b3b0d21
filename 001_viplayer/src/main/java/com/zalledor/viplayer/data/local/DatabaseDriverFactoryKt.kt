/*
 * Builds the AppDatabase from the factory's file builder and bundled driver, with the registered
 * schema migrations.
 */
@file:JvmName("DatabaseDriverFactoryKt")

package com.zalledor.viplayer.data.local

fun buildAppDatabase(driverFactory: DatabaseDriverFactory): AppDatabase =
    driverFactory.createDatabaseBuilder()
        .setDriver(driverFactory.createDriver())
        .addMigrations(
            MIGRATION_10_11,
            MIGRATION_11_12,
            MIGRATION_12_13,
            MIGRATION_13_14,
            MIGRATION_14_15,
            MIGRATION_15_16,
            MIGRATION_16_17,
        )
        .fallbackToDestructiveMigration(dropAllTables = true)
        .build()
