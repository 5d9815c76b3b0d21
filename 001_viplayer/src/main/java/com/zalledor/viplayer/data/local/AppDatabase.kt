/*
 * Defines the Room database for the player. The entity list fixes the schema, and each abstract
 * accessor gives Room a DAO to generate. A type converter class maps column types that are not
 * primitives. Callers reach tables only through these DAOs, as the series bundle insert does with
 * the detail, season and episode DAOs. A single suspend helper wipes most cached and user tables
 * in a fixed order, for use when user data must be dropped.
 */
package com.zalledor.viplayer.data.local

import androidx.room.ConstructedBy
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zalledor.viplayer.data.local.dao.CategoryDao
import com.zalledor.viplayer.data.local.dao.ChannelDao
import com.zalledor.viplayer.data.local.dao.ChannelDetailDao
import com.zalledor.viplayer.data.local.dao.CustomCategoryChannelDao
import com.zalledor.viplayer.data.local.dao.EpgDao
import com.zalledor.viplayer.data.local.dao.EpisodeDao
import com.zalledor.viplayer.data.local.dao.HistoryDao
import com.zalledor.viplayer.data.local.dao.HomeCategoryDao
import com.zalledor.viplayer.data.local.dao.LauncherPinnedChannelDao
import com.zalledor.viplayer.data.local.dao.LiveChannelPrefDao
import com.zalledor.viplayer.data.local.dao.MovieDetailDao
import com.zalledor.viplayer.data.local.dao.PreferenceDao
import com.zalledor.viplayer.data.local.dao.ReactionDao
import com.zalledor.viplayer.data.local.dao.SeasonDao
import com.zalledor.viplayer.data.local.dao.SessionDao
import com.zalledor.viplayer.data.local.dao.TrailerDao
import com.zalledor.viplayer.data.local.dao.UserDao
import com.zalledor.viplayer.data.local.dao.WatchProgressQueueDao
import com.zalledor.viplayer.data.local.dao.WatchlistDao
import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.CustomCategoryChannel
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.entity.HomeCategoryEntity
import com.zalledor.viplayer.data.local.entity.LauncherPinnedChannel
import com.zalledor.viplayer.data.local.entity.LiveChannelPrefEntity
import com.zalledor.viplayer.data.local.entity.MovieDetailEntity
import com.zalledor.viplayer.data.local.entity.PreferenceEntity
import com.zalledor.viplayer.data.local.entity.ReactionEntity
import com.zalledor.viplayer.data.local.entity.SeasonEntity
import com.zalledor.viplayer.data.local.entity.SessionEntity
import com.zalledor.viplayer.data.local.entity.TrailerEntity
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.local.entity.WatchProgressQueueEntity
import com.zalledor.viplayer.data.local.entity.WatchlistEntity
import com.zalledor.viplayer.data.local.util.Converters

/**
 * Every entity here becomes a table. Adding one, or changing a column, needs the version raised
 * and a matching migration registered in buildAppDatabase; otherwise the destructive fallback
 * drops every table on upgrade. With exportSchema false, Room writes no schema JSON files, so
 * there is no schema history to check migrations against.
 */
@Database(
    entities = [
        UserEntity::class,
        CategoryEntity::class,
        ChannelEntity::class,
        HomeCategoryEntity::class,
        CustomCategoryChannel::class,
        ChannelDetailEntity::class,
        SeasonEntity::class,
        EpisodeEntity::class,
        MovieDetailEntity::class,
        HistoryEntity::class,
        TrailerEntity::class,
        SessionEntity::class,
        LauncherPinnedChannel::class,
        EpgEntity::class,
        LiveChannelPrefEntity::class,
        WatchProgressQueueEntity::class,
        WatchlistEntity::class,
        ReactionEntity::class,
        PreferenceEntity::class,
    ],
    version = 17,
    exportSchema = false,
)
/**
 * Converters applies to every entity and DAO in this database, so a column type it handles needs
 * no annotation on each field.
 */
@TypeConverters(Converters::class)
@ConstructedBy(AppDatabaseConstructor::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    abstract fun categoryDao(): CategoryDao

    abstract fun channelDao(): ChannelDao

    abstract fun customCategoryChannelDao(): CustomCategoryChannelDao

    abstract fun homeCategoryDao(): HomeCategoryDao

    abstract fun channelDetailDao(): ChannelDetailDao

    abstract fun seasonDao(): SeasonDao

    abstract fun episodeDao(): EpisodeDao

    abstract fun movieDetailDao(): MovieDetailDao

    abstract fun historyDao(): HistoryDao

    abstract fun trailerDao(): TrailerDao

    abstract fun sessionDao(): SessionDao

    abstract fun launcherPinnedChannelDao(): LauncherPinnedChannelDao

    abstract fun liveChannelPrefDao(): LiveChannelPrefDao

    abstract fun epgDao(): EpgDao

    abstract fun watchProgressQueueDao(): WatchProgressQueueDao

    abstract fun preferenceDao(): PreferenceDao

    abstract fun watchlistDao(): WatchlistDao

    abstract fun reactionDao(): ReactionDao

    /**
     * Runs one delete per DAO in sequence, with no enclosing transaction here, so if a call
     * throws, the tables already emptied stay empty while later ones keep their rows. Session,
     * preference, watchlist and reaction tables are not cleared and keep their rows after this
     * call. EPG rows go through deleteAllEpg rather than a deleteAll.
     */
    suspend fun clearUserData() {
        userDao().deleteAll()
        categoryDao().deleteAll()
        channelDao().deleteAll()
        customCategoryChannelDao().deleteAll()
        homeCategoryDao().deleteAll()
        channelDetailDao().deleteAll()
        seasonDao().deleteAll()
        episodeDao().deleteAll()
        movieDetailDao().deleteAll()
        historyDao().deleteAll()
        trailerDao().deleteAll()
        epgDao().deleteAllEpg()
        launcherPinnedChannelDao().deleteAll()
        liveChannelPrefDao().deleteAll()
        watchProgressQueueDao().deleteAll()
    }
}
