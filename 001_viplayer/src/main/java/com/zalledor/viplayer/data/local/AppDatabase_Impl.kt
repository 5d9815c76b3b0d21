package com.zalledor.viplayer.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.zalledor.viplayer.data.local.dao.CategoryDao
import com.zalledor.viplayer.data.local.dao.CategoryDao_Impl
import com.zalledor.viplayer.data.local.dao.ChannelDao
import com.zalledor.viplayer.data.local.dao.ChannelDao_Impl
import com.zalledor.viplayer.data.local.dao.ChannelDetailDao
import com.zalledor.viplayer.data.local.dao.ChannelDetailDao_Impl
import com.zalledor.viplayer.data.local.dao.CustomCategoryChannelDao
import com.zalledor.viplayer.data.local.dao.CustomCategoryChannelDao_Impl
import com.zalledor.viplayer.data.local.dao.EpgDao
import com.zalledor.viplayer.data.local.dao.EpgDao_Impl
import com.zalledor.viplayer.data.local.dao.EpisodeDao
import com.zalledor.viplayer.data.local.dao.EpisodeDao_Impl
import com.zalledor.viplayer.data.local.dao.HistoryDao
import com.zalledor.viplayer.data.local.dao.HistoryDao_Impl
import com.zalledor.viplayer.data.local.dao.HomeCategoryDao
import com.zalledor.viplayer.data.local.dao.HomeCategoryDao_Impl
import com.zalledor.viplayer.data.local.dao.LauncherPinnedChannelDao
import com.zalledor.viplayer.data.local.dao.LauncherPinnedChannelDao_Impl
import com.zalledor.viplayer.data.local.dao.LiveChannelPrefDao
import com.zalledor.viplayer.data.local.dao.LiveChannelPrefDao_Impl
import com.zalledor.viplayer.data.local.dao.MovieDetailDao
import com.zalledor.viplayer.data.local.dao.MovieDetailDao_Impl
import com.zalledor.viplayer.data.local.dao.PreferenceDao
import com.zalledor.viplayer.data.local.dao.PreferenceDao_Impl
import com.zalledor.viplayer.data.local.dao.ReactionDao
import com.zalledor.viplayer.data.local.dao.ReactionDao_Impl
import com.zalledor.viplayer.data.local.dao.SeasonDao
import com.zalledor.viplayer.data.local.dao.SeasonDao_Impl
import com.zalledor.viplayer.data.local.dao.SessionDao
import com.zalledor.viplayer.data.local.dao.SessionDao_Impl
import com.zalledor.viplayer.data.local.dao.TrailerDao
import com.zalledor.viplayer.data.local.dao.TrailerDao_Impl
import com.zalledor.viplayer.data.local.dao.UserDao
import com.zalledor.viplayer.data.local.dao.UserDao_Impl
import com.zalledor.viplayer.data.local.dao.WatchProgressQueueDao
import com.zalledor.viplayer.data.local.dao.WatchProgressQueueDao_Impl
import com.zalledor.viplayer.data.local.dao.WatchlistDao
import com.zalledor.viplayer.data.local.dao.WatchlistDao_Impl

import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _categoryDao: Lazy<CategoryDao> = lazy {
    CategoryDao_Impl(this)
  }

  private val _channelDao: Lazy<ChannelDao> = lazy {
    ChannelDao_Impl(this)
  }

  private val _customCategoryChannelDao: Lazy<CustomCategoryChannelDao> = lazy {
    CustomCategoryChannelDao_Impl(this)
  }

  private val _homeCategoryDao: Lazy<HomeCategoryDao> = lazy {
    HomeCategoryDao_Impl(this)
  }

  private val _channelDetailDao: Lazy<ChannelDetailDao> = lazy {
    ChannelDetailDao_Impl(this)
  }

  private val _seasonDao: Lazy<SeasonDao> = lazy {
    SeasonDao_Impl(this)
  }

  private val _episodeDao: Lazy<EpisodeDao> = lazy {
    EpisodeDao_Impl(this)
  }

  private val _movieDetailDao: Lazy<MovieDetailDao> = lazy {
    MovieDetailDao_Impl(this)
  }

  private val _historyDao: Lazy<HistoryDao> = lazy {
    HistoryDao_Impl(this)
  }

  private val _trailerDao: Lazy<TrailerDao> = lazy {
    TrailerDao_Impl(this)
  }

  private val _sessionDao: Lazy<SessionDao> = lazy {
    SessionDao_Impl(this)
  }

  private val _launcherPinnedChannelDao: Lazy<LauncherPinnedChannelDao> = lazy {
    LauncherPinnedChannelDao_Impl(this)
  }

  private val _liveChannelPrefDao: Lazy<LiveChannelPrefDao> = lazy {
    LiveChannelPrefDao_Impl(this)
  }

  private val _epgDao: Lazy<EpgDao> = lazy {
    EpgDao_Impl(this)
  }

  private val _watchProgressQueueDao: Lazy<WatchProgressQueueDao> = lazy {
    WatchProgressQueueDao_Impl(this)
  }

  private val _preferenceDao: Lazy<PreferenceDao> = lazy {
    PreferenceDao_Impl(this)
  }

  private val _watchlistDao: Lazy<WatchlistDao> = lazy {
    WatchlistDao_Impl(this)
  }

  private val _reactionDao: Lazy<ReactionDao> = lazy {
    ReactionDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(17,
        "79877bbb974e667dc7975e80f4092dee", "8029beb1e40927be3b7d41875d9cd860") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`username` TEXT NOT NULL, `password` TEXT NOT NULL, `url` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `name` TEXT, `profile_type` TEXT, `m3u_url` TEXT, `lastUpdate` INTEGER NOT NULL, `lastUpdateLive` INTEGER NOT NULL, `lastUpdateVod` INTEGER NOT NULL, `lastUpdateSeries` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CategoryEntity` (`categoryId` INTEGER, `categoryName` TEXT, `parentId` INTEGER, `type` INTEGER, `userId` INTEGER, `orderNumber` INTEGER, PRIMARY KEY(`categoryId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ChannelEntity` (`streamId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `streamIcon` TEXT, `added` INTEGER, `num` INTEGER, `name` TEXT, `streamType` TEXT, `rating` TEXT, `directSource` TEXT, `customSid` TEXT, `tvArchiveDuration` INTEGER, `container_extension` TEXT, `epgChannelId` TEXT, `tvArchive` INTEGER, `rating_5based` REAL, `userId` INTEGER, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `type` INTEGER, `favorite` INTEGER, `lastSeen` INTEGER, `description` TEXT, `releaseDate` INTEGER, `channelOrder` INTEGER, PRIMARY KEY(`streamId`, `categoryId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `HomeCategoryEntity` (`order` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CustomCategoryChannel` (`channelId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ChannelDetailEntity` (`id` INTEGER NOT NULL, `tmdbId` TEXT NOT NULL, `userId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `backdropPath` TEXT NOT NULL, `rating` TEXT NOT NULL, `cast` TEXT NOT NULL, `director` TEXT NOT NULL, `genre` TEXT NOT NULL, `description` TEXT NOT NULL, `releaseDate` TEXT NOT NULL, `youtubeTrailer` TEXT NOT NULL, `episodeRunTime` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SeasonEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `serieId` INTEGER NOT NULL, `name` TEXT NOT NULL, `seasonNumber` INTEGER NOT NULL, `cover` TEXT NOT NULL, `coverBig` TEXT NOT NULL, `overview` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`serieId`) REFERENCES `ChannelDetailEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_SeasonEntity_serieId` ON `SeasonEntity` (`serieId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `name` TEXT NOT NULL, `overview` TEXT NOT NULL, `cover` TEXT NOT NULL, `duration` INTEGER NOT NULL, `seasonId` INTEGER NOT NULL, `link` TEXT NOT NULL, `seasonNumber` INTEGER NOT NULL, PRIMARY KEY(`id`, `userId`), FOREIGN KEY(`seasonId`) REFERENCES `SeasonEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MovieDetailEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `originalName` TEXT NOT NULL, `coverBig` TEXT NOT NULL, `age` TEXT NOT NULL, `mpaaRating` TEXT NOT NULL, `ratingCountKinopoisk` INTEGER NOT NULL, `country` TEXT NOT NULL, `durationSecs` INTEGER NOT NULL, `duration` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `ChannelDetailEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playback_history_v2` (`id` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `currentDuration` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `isComplete` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TrailerEntity` (`streamId` INTEGER NOT NULL, `link` TEXT NOT NULL, `validUntil` INTEGER NOT NULL, PRIMARY KEY(`streamId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SessionEntity` (`id` INTEGER NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `tokenType` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `LauncherPinnedChannel` (`streamId` INTEGER NOT NULL, `name` TEXT, `streamIcon` TEXT, `isLiveChannel` INTEGER NOT NULL, `isSeries` INTEGER NOT NULL, `categoryName` TEXT, `pinnedAt` INTEGER NOT NULL, PRIMARY KEY(`streamId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EpgEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `streamId` INTEGER NOT NULL, `channelId` TEXT NOT NULL, `title` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `description` TEXT, `lastUpdated` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_EpgEntity_channelId_startTime` ON `EpgEntity` (`channelId`, `startTime`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_EpgEntity_streamId` ON `EpgEntity` (`streamId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_EpgEntity_startTime` ON `EpgEntity` (`startTime`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `LiveChannelPrefEntity` (`streamId` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`streamId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `watch_progress_queue` (`id` TEXT NOT NULL, `profileId` INTEGER NOT NULL, `kind` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `seriesId` INTEGER, `season` INTEGER, `episode` INTEGER, `title` TEXT, `poster` TEXT, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `clientEventAt` INTEGER NOT NULL, `restarted` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `lastError` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_watch_progress_queue_clientEventAt` ON `watch_progress_queue` (`clientEventAt`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `watchlist` (`profileId` INTEGER NOT NULL, `kind` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `title` TEXT, `poster` TEXT, `addedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `kind`, `streamId`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_watchlist_profileId_addedAtMillis` ON `watchlist` (`profileId`, `addedAtMillis`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reaction` (`profileId` INTEGER NOT NULL, `kind` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `reaction` TEXT NOT NULL, `title` TEXT, `poster` TEXT, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `kind`, `streamId`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_reaction_profileId_updatedAtMillis` ON `reaction` (`profileId`, `updatedAtMillis`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_preference` (`profileId` INTEGER NOT NULL, `prefKey` TEXT NOT NULL, `prefValue` TEXT NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `prefKey`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '79877bbb974e667dc7975e80f4092dee')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `UserEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `CategoryEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `ChannelEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `HomeCategoryEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `CustomCategoryChannel`")
        connection.execSQL("DROP TABLE IF EXISTS `ChannelDetailEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `SeasonEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `EpisodeEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `MovieDetailEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `playback_history_v2`")
        connection.execSQL("DROP TABLE IF EXISTS `TrailerEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `SessionEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `LauncherPinnedChannel`")
        connection.execSQL("DROP TABLE IF EXISTS `EpgEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `LiveChannelPrefEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `watch_progress_queue`")
        connection.execSQL("DROP TABLE IF EXISTS `watchlist`")
        connection.execSQL("DROP TABLE IF EXISTS `reaction`")
        connection.execSQL("DROP TABLE IF EXISTS `user_preference`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsUserEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserEntity.put("username", TableInfo.Column("username", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("password", TableInfo.Column("password", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("isSelected", TableInfo.Column("isSelected", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("profile_type", TableInfo.Column("profile_type", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("m3u_url", TableInfo.Column("m3u_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("lastUpdate", TableInfo.Column("lastUpdate", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("lastUpdateLive", TableInfo.Column("lastUpdateLive", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("lastUpdateVod", TableInfo.Column("lastUpdateVod", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("lastUpdateSeries", TableInfo.Column("lastUpdateSeries", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserEntity: TableInfo = TableInfo("UserEntity", _columnsUserEntity,
            _foreignKeysUserEntity, _indicesUserEntity)
        val _existingUserEntity: TableInfo = read(connection, "UserEntity")
        if (!_infoUserEntity.equals(_existingUserEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |UserEntity(com.zalledor.viplayer.data.local.entity.UserEntity).
              | Expected:
              |""".trimMargin() + _infoUserEntity + """
              |
              | Found:
              |""".trimMargin() + _existingUserEntity)
        }
        val _columnsCategoryEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCategoryEntity.put("categoryId", TableInfo.Column("categoryId", "INTEGER", false, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategoryEntity.put("categoryName", TableInfo.Column("categoryName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategoryEntity.put("parentId", TableInfo.Column("parentId", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategoryEntity.put("type", TableInfo.Column("type", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategoryEntity.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategoryEntity.put("orderNumber", TableInfo.Column("orderNumber", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCategoryEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCategoryEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCategoryEntity: TableInfo = TableInfo("CategoryEntity", _columnsCategoryEntity,
            _foreignKeysCategoryEntity, _indicesCategoryEntity)
        val _existingCategoryEntity: TableInfo = read(connection, "CategoryEntity")
        if (!_infoCategoryEntity.equals(_existingCategoryEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |CategoryEntity(com.zalledor.viplayer.data.local.entity.CategoryEntity).
              | Expected:
              |""".trimMargin() + _infoCategoryEntity + """
              |
              | Found:
              |""".trimMargin() + _existingCategoryEntity)
        }
        val _columnsChannelEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChannelEntity.put("streamId", TableInfo.Column("streamId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("categoryId", TableInfo.Column("categoryId", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("streamIcon", TableInfo.Column("streamIcon", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("added", TableInfo.Column("added", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("num", TableInfo.Column("num", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("streamType", TableInfo.Column("streamType", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("rating", TableInfo.Column("rating", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("directSource", TableInfo.Column("directSource", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("customSid", TableInfo.Column("customSid", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("tvArchiveDuration", TableInfo.Column("tvArchiveDuration",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("container_extension",
            TableInfo.Column("container_extension", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("epgChannelId", TableInfo.Column("epgChannelId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("tvArchive", TableInfo.Column("tvArchive", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("rating_5based", TableInfo.Column("rating_5based", "REAL", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("plot", TableInfo.Column("plot", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("cast", TableInfo.Column("cast", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("director", TableInfo.Column("director", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("genre", TableInfo.Column("genre", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("type", TableInfo.Column("type", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("favorite", TableInfo.Column("favorite", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("lastSeen", TableInfo.Column("lastSeen", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("releaseDate", TableInfo.Column("releaseDate", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelEntity.put("channelOrder", TableInfo.Column("channelOrder", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChannelEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChannelEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChannelEntity: TableInfo = TableInfo("ChannelEntity", _columnsChannelEntity,
            _foreignKeysChannelEntity, _indicesChannelEntity)
        val _existingChannelEntity: TableInfo = read(connection, "ChannelEntity")
        if (!_infoChannelEntity.equals(_existingChannelEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ChannelEntity(com.zalledor.viplayer.data.local.entity.ChannelEntity).
              | Expected:
              |""".trimMargin() + _infoChannelEntity + """
              |
              | Found:
              |""".trimMargin() + _existingChannelEntity)
        }
        val _columnsHomeCategoryEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHomeCategoryEntity.put("order", TableInfo.Column("order", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeCategoryEntity.put("categoryId", TableInfo.Column("categoryId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeCategoryEntity.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeCategoryEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHomeCategoryEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHomeCategoryEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHomeCategoryEntity: TableInfo = TableInfo("HomeCategoryEntity",
            _columnsHomeCategoryEntity, _foreignKeysHomeCategoryEntity, _indicesHomeCategoryEntity)
        val _existingHomeCategoryEntity: TableInfo = read(connection, "HomeCategoryEntity")
        if (!_infoHomeCategoryEntity.equals(_existingHomeCategoryEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |HomeCategoryEntity(com.zalledor.viplayer.data.local.entity.HomeCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoHomeCategoryEntity + """
              |
              | Found:
              |""".trimMargin() + _existingHomeCategoryEntity)
        }
        val _columnsCustomCategoryChannel: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomCategoryChannel.put("channelId", TableInfo.Column("channelId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomCategoryChannel.put("categoryId", TableInfo.Column("categoryId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomCategoryChannel.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomCategoryChannel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomCategoryChannel: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomCategoryChannel: TableInfo = TableInfo("CustomCategoryChannel",
            _columnsCustomCategoryChannel, _foreignKeysCustomCategoryChannel,
            _indicesCustomCategoryChannel)
        val _existingCustomCategoryChannel: TableInfo = read(connection, "CustomCategoryChannel")
        if (!_infoCustomCategoryChannel.equals(_existingCustomCategoryChannel)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |CustomCategoryChannel(com.zalledor.viplayer.data.local.entity.CustomCategoryChannel).
              | Expected:
              |""".trimMargin() + _infoCustomCategoryChannel + """
              |
              | Found:
              |""".trimMargin() + _existingCustomCategoryChannel)
        }
        val _columnsChannelDetailEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChannelDetailEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("tmdbId", TableInfo.Column("tmdbId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("userId", TableInfo.Column("userId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("categoryId", TableInfo.Column("categoryId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("backdropPath", TableInfo.Column("backdropPath", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("rating", TableInfo.Column("rating", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("cast", TableInfo.Column("cast", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("director", TableInfo.Column("director", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("genre", TableInfo.Column("genre", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("description", TableInfo.Column("description", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("releaseDate", TableInfo.Column("releaseDate", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("youtubeTrailer", TableInfo.Column("youtubeTrailer", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("episodeRunTime", TableInfo.Column("episodeRunTime", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelDetailEntity.put("link", TableInfo.Column("link", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChannelDetailEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChannelDetailEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChannelDetailEntity: TableInfo = TableInfo("ChannelDetailEntity",
            _columnsChannelDetailEntity, _foreignKeysChannelDetailEntity,
            _indicesChannelDetailEntity)
        val _existingChannelDetailEntity: TableInfo = read(connection, "ChannelDetailEntity")
        if (!_infoChannelDetailEntity.equals(_existingChannelDetailEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ChannelDetailEntity(com.zalledor.viplayer.data.local.entity.ChannelDetailEntity).
              | Expected:
              |""".trimMargin() + _infoChannelDetailEntity + """
              |
              | Found:
              |""".trimMargin() + _existingChannelDetailEntity)
        }
        val _columnsSeasonEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSeasonEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeasonEntity.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeasonEntity.put("serieId", TableInfo.Column("serieId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeasonEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeasonEntity.put("seasonNumber", TableInfo.Column("seasonNumber", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeasonEntity.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeasonEntity.put("coverBig", TableInfo.Column("coverBig", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeasonEntity.put("overview", TableInfo.Column("overview", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSeasonEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysSeasonEntity.add(TableInfo.ForeignKey("ChannelDetailEntity", "CASCADE",
            "NO ACTION", listOf("serieId"), listOf("id")))
        val _indicesSeasonEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSeasonEntity.add(TableInfo.Index("index_SeasonEntity_serieId", false,
            listOf("serieId"), listOf("ASC")))
        val _infoSeasonEntity: TableInfo = TableInfo("SeasonEntity", _columnsSeasonEntity,
            _foreignKeysSeasonEntity, _indicesSeasonEntity)
        val _existingSeasonEntity: TableInfo = read(connection, "SeasonEntity")
        if (!_infoSeasonEntity.equals(_existingSeasonEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |SeasonEntity(com.zalledor.viplayer.data.local.entity.SeasonEntity).
              | Expected:
              |""".trimMargin() + _infoSeasonEntity + """
              |
              | Found:
              |""".trimMargin() + _existingSeasonEntity)
        }
        val _columnsEpisodeEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEpisodeEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodeEntity.put("userId", TableInfo.Column("userId", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodeEntity.put("episodeNumber", TableInfo.Column("episodeNumber", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodeEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodeEntity.put("overview", TableInfo.Column("overview", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodeEntity.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodeEntity.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodeEntity.put("seasonId", TableInfo.Column("seasonId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodeEntity.put("link", TableInfo.Column("link", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodeEntity.put("seasonNumber", TableInfo.Column("seasonNumber", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEpisodeEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysEpisodeEntity.add(TableInfo.ForeignKey("SeasonEntity", "CASCADE", "NO ACTION",
            listOf("seasonId"), listOf("id")))
        val _indicesEpisodeEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEpisodeEntity: TableInfo = TableInfo("EpisodeEntity", _columnsEpisodeEntity,
            _foreignKeysEpisodeEntity, _indicesEpisodeEntity)
        val _existingEpisodeEntity: TableInfo = read(connection, "EpisodeEntity")
        if (!_infoEpisodeEntity.equals(_existingEpisodeEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |EpisodeEntity(com.zalledor.viplayer.data.local.entity.EpisodeEntity).
              | Expected:
              |""".trimMargin() + _infoEpisodeEntity + """
              |
              | Found:
              |""".trimMargin() + _existingEpisodeEntity)
        }
        val _columnsMovieDetailEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMovieDetailEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieDetailEntity.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieDetailEntity.put("originalName", TableInfo.Column("originalName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieDetailEntity.put("coverBig", TableInfo.Column("coverBig", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieDetailEntity.put("age", TableInfo.Column("age", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieDetailEntity.put("mpaaRating", TableInfo.Column("mpaaRating", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieDetailEntity.put("ratingCountKinopoisk",
            TableInfo.Column("ratingCountKinopoisk", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieDetailEntity.put("country", TableInfo.Column("country", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieDetailEntity.put("durationSecs", TableInfo.Column("durationSecs", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieDetailEntity.put("duration", TableInfo.Column("duration", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMovieDetailEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysMovieDetailEntity.add(TableInfo.ForeignKey("ChannelDetailEntity", "CASCADE",
            "NO ACTION", listOf("id"), listOf("id")))
        val _indicesMovieDetailEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMovieDetailEntity: TableInfo = TableInfo("MovieDetailEntity",
            _columnsMovieDetailEntity, _foreignKeysMovieDetailEntity, _indicesMovieDetailEntity)
        val _existingMovieDetailEntity: TableInfo = read(connection, "MovieDetailEntity")
        if (!_infoMovieDetailEntity.equals(_existingMovieDetailEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |MovieDetailEntity(com.zalledor.viplayer.data.local.entity.MovieDetailEntity).
              | Expected:
              |""".trimMargin() + _infoMovieDetailEntity + """
              |
              | Found:
              |""".trimMargin() + _existingMovieDetailEntity)
        }
        val _columnsPlaybackHistoryV2: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPlaybackHistoryV2.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaybackHistoryV2.put("streamId", TableInfo.Column("streamId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaybackHistoryV2.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaybackHistoryV2.put("channelId", TableInfo.Column("channelId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaybackHistoryV2.put("currentDuration",
            TableInfo.Column("currentDuration", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaybackHistoryV2.put("lastModified", TableInfo.Column("lastModified", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaybackHistoryV2.put("isComplete", TableInfo.Column("isComplete", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaybackHistoryV2: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaybackHistoryV2: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaybackHistoryV2: TableInfo = TableInfo("playback_history_v2",
            _columnsPlaybackHistoryV2, _foreignKeysPlaybackHistoryV2, _indicesPlaybackHistoryV2)
        val _existingPlaybackHistoryV2: TableInfo = read(connection, "playback_history_v2")
        if (!_infoPlaybackHistoryV2.equals(_existingPlaybackHistoryV2)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |playback_history_v2(com.zalledor.viplayer.data.local.entity.HistoryEntity).
              | Expected:
              |""".trimMargin() + _infoPlaybackHistoryV2 + """
              |
              | Found:
              |""".trimMargin() + _existingPlaybackHistoryV2)
        }
        val _columnsTrailerEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTrailerEntity.put("streamId", TableInfo.Column("streamId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrailerEntity.put("link", TableInfo.Column("link", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrailerEntity.put("validUntil", TableInfo.Column("validUntil", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrailerEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTrailerEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTrailerEntity: TableInfo = TableInfo("TrailerEntity", _columnsTrailerEntity,
            _foreignKeysTrailerEntity, _indicesTrailerEntity)
        val _existingTrailerEntity: TableInfo = read(connection, "TrailerEntity")
        if (!_infoTrailerEntity.equals(_existingTrailerEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |TrailerEntity(com.zalledor.viplayer.data.local.entity.TrailerEntity).
              | Expected:
              |""".trimMargin() + _infoTrailerEntity + """
              |
              | Found:
              |""".trimMargin() + _existingTrailerEntity)
        }
        val _columnsSessionEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSessionEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionEntity.put("accessToken", TableInfo.Column("accessToken", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionEntity.put("refreshToken", TableInfo.Column("refreshToken", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionEntity.put("tokenType", TableInfo.Column("tokenType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSessionEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSessionEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSessionEntity: TableInfo = TableInfo("SessionEntity", _columnsSessionEntity,
            _foreignKeysSessionEntity, _indicesSessionEntity)
        val _existingSessionEntity: TableInfo = read(connection, "SessionEntity")
        if (!_infoSessionEntity.equals(_existingSessionEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |SessionEntity(com.zalledor.viplayer.data.local.entity.SessionEntity).
              | Expected:
              |""".trimMargin() + _infoSessionEntity + """
              |
              | Found:
              |""".trimMargin() + _existingSessionEntity)
        }
        val _columnsLauncherPinnedChannel: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLauncherPinnedChannel.put("streamId", TableInfo.Column("streamId", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLauncherPinnedChannel.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLauncherPinnedChannel.put("streamIcon", TableInfo.Column("streamIcon", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLauncherPinnedChannel.put("isLiveChannel", TableInfo.Column("isLiveChannel",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLauncherPinnedChannel.put("isSeries", TableInfo.Column("isSeries", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLauncherPinnedChannel.put("categoryName", TableInfo.Column("categoryName", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLauncherPinnedChannel.put("pinnedAt", TableInfo.Column("pinnedAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLauncherPinnedChannel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLauncherPinnedChannel: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLauncherPinnedChannel: TableInfo = TableInfo("LauncherPinnedChannel",
            _columnsLauncherPinnedChannel, _foreignKeysLauncherPinnedChannel,
            _indicesLauncherPinnedChannel)
        val _existingLauncherPinnedChannel: TableInfo = read(connection, "LauncherPinnedChannel")
        if (!_infoLauncherPinnedChannel.equals(_existingLauncherPinnedChannel)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |LauncherPinnedChannel(com.zalledor.viplayer.data.local.entity.LauncherPinnedChannel).
              | Expected:
              |""".trimMargin() + _infoLauncherPinnedChannel + """
              |
              | Found:
              |""".trimMargin() + _existingLauncherPinnedChannel)
        }
        val _columnsEpgEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEpgEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgEntity.put("streamId", TableInfo.Column("streamId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgEntity.put("channelId", TableInfo.Column("channelId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgEntity.put("startTime", TableInfo.Column("startTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgEntity.put("endTime", TableInfo.Column("endTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgEntity.put("description", TableInfo.Column("description", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEpgEntity.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEpgEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEpgEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEpgEntity.add(TableInfo.Index("index_EpgEntity_channelId_startTime", true,
            listOf("channelId", "startTime"), listOf("ASC", "ASC")))
        _indicesEpgEntity.add(TableInfo.Index("index_EpgEntity_streamId", false, listOf("streamId"),
            listOf("ASC")))
        _indicesEpgEntity.add(TableInfo.Index("index_EpgEntity_startTime", false,
            listOf("startTime"), listOf("ASC")))
        val _infoEpgEntity: TableInfo = TableInfo("EpgEntity", _columnsEpgEntity,
            _foreignKeysEpgEntity, _indicesEpgEntity)
        val _existingEpgEntity: TableInfo = read(connection, "EpgEntity")
        if (!_infoEpgEntity.equals(_existingEpgEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |EpgEntity(com.zalledor.viplayer.data.local.entity.EpgEntity).
              | Expected:
              |""".trimMargin() + _infoEpgEntity + """
              |
              | Found:
              |""".trimMargin() + _existingEpgEntity)
        }
        val _columnsLiveChannelPrefEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLiveChannelPrefEntity.put("streamId", TableInfo.Column("streamId", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiveChannelPrefEntity.put("isPinned", TableInfo.Column("isPinned", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiveChannelPrefEntity.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLiveChannelPrefEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLiveChannelPrefEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLiveChannelPrefEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLiveChannelPrefEntity: TableInfo = TableInfo("LiveChannelPrefEntity",
            _columnsLiveChannelPrefEntity, _foreignKeysLiveChannelPrefEntity,
            _indicesLiveChannelPrefEntity)
        val _existingLiveChannelPrefEntity: TableInfo = read(connection, "LiveChannelPrefEntity")
        if (!_infoLiveChannelPrefEntity.equals(_existingLiveChannelPrefEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |LiveChannelPrefEntity(com.zalledor.viplayer.data.local.entity.LiveChannelPrefEntity).
              | Expected:
              |""".trimMargin() + _infoLiveChannelPrefEntity + """
              |
              | Found:
              |""".trimMargin() + _existingLiveChannelPrefEntity)
        }
        val _columnsWatchProgressQueue: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWatchProgressQueue.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("streamId", TableInfo.Column("streamId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("seriesId", TableInfo.Column("seriesId", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("season", TableInfo.Column("season", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("episode", TableInfo.Column("episode", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("poster", TableInfo.Column("poster", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("positionMs", TableInfo.Column("positionMs", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("completed", TableInfo.Column("completed", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("clientEventAt", TableInfo.Column("clientEventAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("restarted", TableInfo.Column("restarted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchProgressQueue.put("lastError", TableInfo.Column("lastError", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWatchProgressQueue: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWatchProgressQueue: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWatchProgressQueue.add(TableInfo.Index("index_watch_progress_queue_clientEventAt",
            false, listOf("clientEventAt"), listOf("ASC")))
        val _infoWatchProgressQueue: TableInfo = TableInfo("watch_progress_queue",
            _columnsWatchProgressQueue, _foreignKeysWatchProgressQueue, _indicesWatchProgressQueue)
        val _existingWatchProgressQueue: TableInfo = read(connection, "watch_progress_queue")
        if (!_infoWatchProgressQueue.equals(_existingWatchProgressQueue)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |watch_progress_queue(com.zalledor.viplayer.data.local.entity.WatchProgressQueueEntity).
              | Expected:
              |""".trimMargin() + _infoWatchProgressQueue + """
              |
              | Found:
              |""".trimMargin() + _existingWatchProgressQueue)
        }
        val _columnsWatchlist: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWatchlist.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchlist.put("kind", TableInfo.Column("kind", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchlist.put("streamId", TableInfo.Column("streamId", "INTEGER", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchlist.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchlist.put("poster", TableInfo.Column("poster", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchlist.put("addedAtMillis", TableInfo.Column("addedAtMillis", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWatchlist: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWatchlist: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWatchlist.add(TableInfo.Index("index_watchlist_profileId_addedAtMillis", false,
            listOf("profileId", "addedAtMillis"), listOf("ASC", "ASC")))
        val _infoWatchlist: TableInfo = TableInfo("watchlist", _columnsWatchlist,
            _foreignKeysWatchlist, _indicesWatchlist)
        val _existingWatchlist: TableInfo = read(connection, "watchlist")
        if (!_infoWatchlist.equals(_existingWatchlist)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |watchlist(com.zalledor.viplayer.data.local.entity.WatchlistEntity).
              | Expected:
              |""".trimMargin() + _infoWatchlist + """
              |
              | Found:
              |""".trimMargin() + _existingWatchlist)
        }
        val _columnsReaction: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReaction.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReaction.put("kind", TableInfo.Column("kind", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReaction.put("streamId", TableInfo.Column("streamId", "INTEGER", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReaction.put("reaction", TableInfo.Column("reaction", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReaction.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReaction.put("poster", TableInfo.Column("poster", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReaction.put("updatedAtMillis", TableInfo.Column("updatedAtMillis", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReaction: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReaction: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesReaction.add(TableInfo.Index("index_reaction_profileId_updatedAtMillis", false,
            listOf("profileId", "updatedAtMillis"), listOf("ASC", "ASC")))
        val _infoReaction: TableInfo = TableInfo("reaction", _columnsReaction, _foreignKeysReaction,
            _indicesReaction)
        val _existingReaction: TableInfo = read(connection, "reaction")
        if (!_infoReaction.equals(_existingReaction)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reaction(com.zalledor.viplayer.data.local.entity.ReactionEntity).
              | Expected:
              |""".trimMargin() + _infoReaction + """
              |
              | Found:
              |""".trimMargin() + _existingReaction)
        }
        val _columnsUserPreference: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserPreference.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreference.put("prefKey", TableInfo.Column("prefKey", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreference.put("prefValue", TableInfo.Column("prefValue", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreference.put("updatedAtMillis", TableInfo.Column("updatedAtMillis", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserPreference: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserPreference: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserPreference: TableInfo = TableInfo("user_preference", _columnsUserPreference,
            _foreignKeysUserPreference, _indicesUserPreference)
        val _existingUserPreference: TableInfo = read(connection, "user_preference")
        if (!_infoUserPreference.equals(_existingUserPreference)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |user_preference(com.zalledor.viplayer.data.local.entity.PreferenceEntity).
              | Expected:
              |""".trimMargin() + _infoUserPreference + """
              |
              | Found:
              |""".trimMargin() + _existingUserPreference)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserEntity", "CategoryEntity",
        "ChannelEntity", "HomeCategoryEntity", "CustomCategoryChannel", "ChannelDetailEntity",
        "SeasonEntity", "EpisodeEntity", "MovieDetailEntity", "playback_history_v2",
        "TrailerEntity", "SessionEntity", "LauncherPinnedChannel", "EpgEntity",
        "LiveChannelPrefEntity", "watch_progress_queue", "watchlist", "reaction", "user_preference")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CategoryDao::class, CategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChannelDao::class, ChannelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomCategoryChannelDao::class,
        CustomCategoryChannelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HomeCategoryDao::class, HomeCategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChannelDetailDao::class, ChannelDetailDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SeasonDao::class, SeasonDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EpisodeDao::class, EpisodeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MovieDetailDao::class, MovieDetailDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HistoryDao::class, HistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrailerDao::class, TrailerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SessionDao::class, SessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LauncherPinnedChannelDao::class,
        LauncherPinnedChannelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LiveChannelPrefDao::class, LiveChannelPrefDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EpgDao::class, EpgDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WatchProgressQueueDao::class,
        WatchProgressQueueDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PreferenceDao::class, PreferenceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WatchlistDao::class, WatchlistDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReactionDao::class, ReactionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun userDao(): UserDao = _userDao.value

  public override fun categoryDao(): CategoryDao = _categoryDao.value

  public override fun channelDao(): ChannelDao = _channelDao.value

  public override fun customCategoryChannelDao(): CustomCategoryChannelDao =
      _customCategoryChannelDao.value

  public override fun homeCategoryDao(): HomeCategoryDao = _homeCategoryDao.value

  public override fun channelDetailDao(): ChannelDetailDao = _channelDetailDao.value

  public override fun seasonDao(): SeasonDao = _seasonDao.value

  public override fun episodeDao(): EpisodeDao = _episodeDao.value

  public override fun movieDetailDao(): MovieDetailDao = _movieDetailDao.value

  public override fun historyDao(): HistoryDao = _historyDao.value

  public override fun trailerDao(): TrailerDao = _trailerDao.value

  public override fun sessionDao(): SessionDao = _sessionDao.value

  public override fun launcherPinnedChannelDao(): LauncherPinnedChannelDao =
      _launcherPinnedChannelDao.value

  public override fun liveChannelPrefDao(): LiveChannelPrefDao = _liveChannelPrefDao.value

  public override fun epgDao(): EpgDao = _epgDao.value

  public override fun watchProgressQueueDao(): WatchProgressQueueDao = _watchProgressQueueDao.value

  public override fun preferenceDao(): PreferenceDao = _preferenceDao.value

  public override fun watchlistDao(): WatchlistDao = _watchlistDao.value

  public override fun reactionDao(): ReactionDao = _reactionDao.value
}
