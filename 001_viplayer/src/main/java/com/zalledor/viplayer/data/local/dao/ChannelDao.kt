/*
 * Room data access for channel rows, covering live streams, VOD and series, including favorites,
 * recent lists, paged grids, guide lists, resume lists and search. Almost every query limits
 * itself to the user whose userEntity row has isSelected = 1, picked by a subquery with limit 1.
 * If no user is selected, that subquery yields NULL, `userId = NULL` is never true, and reads
 * return nothing while updates and clean change nothing. Only deleteAll ignores the user. The
 * @Transaction reads load relation wrappers, ChannelWithRelation or SerieWithSeasons, so the
 * parent rows and their related rows are fetched in one consistent read.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.view.ChannelWithRelation
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import kotlinx.coroutines.flow.Flow

/**
 * Room generates the implementation. Suspend methods run one query per call. Flow methods run the
 * query again and emit again whenever a table they read changes, so favorite toggles and new
 * history rows reach collectors without a reload.
 */
@Dao
interface ChannelDao {

    /**
     * REPLACE deletes any existing row that clashes on the primary key or a unique constraint,
     * then inserts the new one. Columns such as favorite therefore take whatever value the
     * incoming entity carries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannel(channelList: List<ChannelEntity>)

    /**
     * The channel list for a category, in playlist order (`channelOrder`).
     */
    @Transaction
    @Query(
        "Select * from channelEntity " +
            "where  categoryId=:id and userId = ( Select id from userEntity where isSelected = 1 limit 1) " +
            "order by channelOrder"
    )
    /**
     * Rows with equal channelOrder come back in no guaranteed order, because there is no secondary
     * sort key.
     */
    fun getChannelListByCategory(id: Int): Flow<List<ChannelWithRelation>>

    /** One-shot, non-reactive variant of [getChannelListByCategory]. */
    @Query(
        "Select * from channelEntity " +
            "where categoryId=:id and userId = ( Select id from userEntity where isSelected = 1 limit 1) " +
            "order by channelOrder"
    )
    /**
     * A null id binds as NULL, and `categoryId = NULL` never matches, so the result is an empty
     * list.
     */
    suspend fun getChannelListByCategorySync(id: Int?): List<ChannelEntity>?

    @Query("Select * from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) order by channelOrder")
    suspend fun getAllChannel(): List<ChannelEntity>?

    @Query("Select * from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and favorite=1 order by num")
    fun getFavoriteChannel(): Flow<List<ChannelEntity>>

    /**
     * Same filter and num ordering as getFavoriteChannel, read once instead of observed.
     */
    @Query("Select * from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and favorite=1 order by num")
    suspend fun getFavoriteChannelListAsync(): List<ChannelEntity>?

    @Query("delete from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1)")
    suspend fun clean()

    /**
     * This can only set the flag, never clear it; setFavoriteState handles both directions. Every
     * row of the selected user with this streamId is updated, so a stream stored under several
     * categories changes in all of them.
     */
    @Query("update channelentity set favorite=1 where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId = :id ")
    suspend fun setFavorite(id: Int)

    /**
     * Room binds the Boolean as 1 or 0, which matches the favorite=1 filters used by the readers
     * above.
     */
    @Query("update channelentity set favorite=:favorite where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId = :id ")
    suspend fun setFavoriteState(id: Int, favorite: Boolean)

    /** Favorite channels of [type], newest first. */
    @Transaction
    @Query("""
        Select * from channelEntity
        where type=:type and favorite=1
          and userId = (Select id from userEntity where isSelected = 1 limit 1)
        order by releaseDate desc, added desc, num asc
    """)
    /**
     * SQLite treats NULL as smaller than any value, so under desc rows with no releaseDate fall to
     * the end. Ties then go to the newest added, and after that to the lowest num.
     */
    fun getFavoriteChannelsByType(type: Int): Flow<List<SerieWithSeasons>>

    /** Channels of [type] with any playback history, most-recently-watched first. */
    @Transaction
    @Query("""
        Select * from channelEntity
        where type=:type
          and userId = (Select id from userEntity where isSelected = 1 limit 1)
          and streamId in (
              Select channelId from playback_history_v2
              where userId = (Select id from userEntity where isSelected = 1 limit 1)
          )
        order by (
            Select max(h.lastModified) from playback_history_v2 h
            where h.channelId = channelEntity.streamId
              and h.userId = (Select id from userEntity where isSelected = 1 limit 1)
        ) desc, name
    """)
    /**
     * The IN clause keeps only channels with at least one history row for the selected user. The
     * correlated subquery gives each channel the latest lastModified among its history rows.
     * Example: A has entries at 100 and 300 and B has one at 200, so A (300) comes before B; equal
     * times fall back to name.
     */
    fun getRecentlyWatchedByType(type: Int): Flow<List<SerieWithSeasons>>

    @Transaction
    @Query(
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId in (:list)"
    )
    /**
     * Room expands the list into one bind parameter per element. An empty list yields no rows.
     * With no ORDER BY, rows do not follow the order of the list.
     */
    fun getChannelListByIds(list: ArrayList<Int>): Flow<List<ChannelWithRelation>>

    /**
     * Matching both streamId and categoryId selects the copy of a stream filed under that one
     * category.
     */
    @Transaction
    @Query("Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId = :id and categoryId = :categoryId")
    fun getChannelListById(id: Int, categoryId: Int): Flow<ChannelWithRelation>

    /**
     * There is no type filter, so if a streamId exists under several types, SQLite returns
     * whichever matching row it reads first; getChannelByIdAndType narrows it.
     */
    @Query("Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and  streamId = :id")
    suspend fun getChannelById(id: Int): ChannelEntity

    /**
     * The type condition picks the row of the wanted kind, and limit 1 caps the result at a single
     * row when copies remain.
     */
    @Query("Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId = :id and type = :type limit 1")
    suspend fun getChannelByIdAndType(id: Int, type: Int): ChannelEntity

    /**
     * Only type 1 rows, the 20 with the largest lastSeen. Rows with NULL lastSeen sort last under
     * desc.
     */
    @Transaction
    @Query("Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type = 1 order by lastSeen desc limit 20")
    suspend fun getLatestChannels(): List<ChannelWithRelation>?

    @Transaction
    @Query("Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type = :type order by releaseDate desc limit 20")
    fun getLatestChannelsByType(type: Int): Flow<List<SerieWithSeasons>>

    /**
     * All types together, the 20 with the newest releaseDate. Rows with no releaseDate come after
     * every dated row.
     */
    @Transaction
    @Query("Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) order by releaseDate desc limit 20")
    fun getLatestChannelsFlow(): Flow<List<SerieWithSeasons>>

    /**
     * The 20 rows of [type] with the largest added value, newest first. Rows with NULL added sort
     * last under desc; releaseDate desc decides within an equal added value.
     */
    @Transaction
    @Query("Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type = :type order by added desc, releaseDate desc limit 20")
    fun getLatestAddedChannelsByType(type: Int): Flow<List<SerieWithSeasons>>

    /**
     * Same ordering as getLatestAddedChannelsByType, without the type filter.
     */
    @Transaction
    @Query("Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) order by added desc, releaseDate desc limit 20")
    fun getLatestAddedChannels(): Flow<List<SerieWithSeasons>>

    @Transaction
    @Query(
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type = 2 order by added desc limit 20"
    )
    /**
     * The 20 type 2 rows with the largest added value; rows with NULL added sort last.
     */
    suspend fun getRecommendedVodChannels(): List<ChannelWithRelation>?

    @Transaction
    @Query(
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type = 3 order by added desc limit 20"
    )
    /**
     * Same as getRecommendedVodChannels, for type 3 rows.
     */
    suspend fun getRecommendedSeries(): List<ChannelWithRelation>?

    @Query("Select count(*) > 0 from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId = :streamId and favorite = 1")
    suspend fun isFavoriteChannel(streamId: Int): Boolean?

    @Transaction
    @Query("Select * from channelEntity where type=:categoryId and userId = ( Select id from userEntity where isSelected = 1 limit 1) order by releaseDate desc, added desc limit 10")
    fun getChannelByCategoryFeatured(categoryId: Int): Flow<List<SerieWithSeasons>>

    /**
     * The categoryId argument is compared with the type column, as in
     * getChannelByCategoryFeatured, and there is no limit, so this returns every row of that type.
     */
    @Transaction
    @Query(
        "Select * from channelEntity where type=:categoryId and userId = ( Select id from userEntity where isSelected = 1 limit 1) " +
            "order by releaseDate desc, added desc"
    )
    /**
     * With no limit, each emission holds the full list of that type, newest releaseDate first.
     */
    fun getChannelByCategory(categoryId: Int): Flow<List<SerieWithSeasons>>

    /**
     * The count is 0 when nothing matches, including when no user is selected.
     */
    @Query("Select count(*) from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and categoryId=:categoryId")
    suspend fun getCategoryChannelCount(categoryId: String): Int?

    @Transaction
    @Query("Select * from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId=:streamId")
    fun getChannelByStreamId(streamId: Int): Flow<ChannelWithRelation>

    /** One-shot variant of [getChannelByStreamId]. */
    @Transaction
    @Query("Select * from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId=:streamId")
    suspend fun getChannelByStreamIdOnce(streamId: Int): ChannelWithRelation?

    // --- Serie detail queries ---

    @Transaction
    @Query("SELECT * FROM channelEntity WHERE streamId = :id and userId = ( Select id from userEntity where isSelected = 1 limit 1) limit 1")
    suspend fun getSerieDetailById(id: Int): SerieWithSeasons?

    @Transaction
    @Query("SELECT * FROM channelEntity WHERE streamId = :id and userId = ( Select id from userEntity where isSelected = 1 limit 1) limit 1")
    fun getSerieDetailByIdFlow(id: Int): Flow<SerieWithSeasons>

    /**
     * Like getSerieDetailById, but the type condition chooses among rows that share a streamId.
     */
    @Transaction
    @Query("SELECT * FROM channelEntity WHERE streamId = :id and type = :type and userId = ( Select id from userEntity where isSelected = 1 limit 1) limit 1")
    suspend fun getSerieDetailByIdAndType(id: Int, type: Int): SerieWithSeasons?

    @Transaction
    @Query("SELECT * FROM channelEntity WHERE streamId = :id and type = :type and userId = ( Select id from userEntity where isSelected = 1 limit 1) limit 1")
    fun getSerieDetailByIdFlowAndType(id: Int, type: Int): Flow<SerieWithSeasons>

    /**
     * Ordered by category, then pinned first, then the user's sort order, then channel number.
     * Channels whose pin row is absent sort below pinned ones.
     */
    @Query(
        """
        Select * from channelEntity
        where type=:type and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        order by
            categoryId asc,
            (select p.isPinned from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) desc,
            (select p.sortOrder from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) asc,
            num asc
        """
    )
    /**
     * The pin and sortOrder lookups key only on streamId. A channel with no pref row gets NULL for
     * both keys. It sorts after isPinned=0 rows under desc, but ahead of rows with a sortOrder
     * under asc among equal pin values. num settles what remains.
     */
    suspend fun getChannelByType(type: Int): List<ChannelWithRelation>?

    /** Paging source for a category grid. Pass sort: 0=Default(playlist order), 1=AZ, 2=ZA, 3=Added, 4=Rating. */
    @Transaction
    @Query(
        """
        Select * from channelEntity
        where categoryId=:categoryId and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        order by
            case when :sort = 1 then name end collate nocase asc,
            case when :sort = 2 then name end collate nocase desc,
            case when :sort = 3 then (added is null) end asc, case when :sort = 3 then added end desc,
            case when :sort = 4 then cast(rating as real) end desc,
            case when :sort = 0 then channelOrder end asc,
            releaseDate desc, added desc
        """
    )
    /**
     * Each CASE yields NULL unless its mode is active, so inactive keys are equal for every row
     * and only the chosen key orders the list. Example: sort=3 first puts rows with an added value
     * ahead of NULL ones (0 before 1), then sorts by added descending. sort=4 casts rating to
     * REAL, and non-numeric text becomes 0.0. Any sort outside 0..4 leaves only releaseDate desc,
     * added desc.
     */
    fun getChannelPagingSourceByCategory(categoryId: Int, sort: Int = 0): PagingSource<Int, SerieWithSeasons>

    /** Paging source for VOD or SERIES grid. Pass sort: 0=Default(category order), 1=AZ, 2=ZA, 3=Added, 4=Rating. */
    @Transaction
    @Query(
        """
        Select * from channelEntity
        where type=:type and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        order by
            case when :sort = 1 then name end collate nocase asc,
            case when :sort = 2 then name end collate nocase desc,
            case when :sort = 3 then (added is null) end asc, case when :sort = 3 then added end desc,
            case when :sort = 4 then cast(rating as real) end desc,
            -- The "All" list follows the category order the user sees in the drawer, so the channels of
            -- one group stay together and in that group's own order. Joined by subquery rather than a
            -- JOIN so a channel whose category row is gone still appears (once, at the end).
            -- Only for the default mode: an explicit name/rating sort is about the whole list, not groups.
            -- NULLs sort first in SQLite, so channels whose categoryId has no category row (`-1`, seen for a
            -- few entries a playlist update left behind) jumped to the *top* of the list even though the
            -- key below is meant to put them at the end. This key makes that true.
            case when :sort = 0 and (
                select c.orderNumber from categoryEntity c
                where c.categoryId = channelEntity.categoryId
                  and c.userId = ( Select id from userEntity where isSelected = 1 limit 1)
                limit 1
            ) is null then 1 else 0 end asc,
            case when :sort = 0 then (
                select c.orderNumber from categoryEntity c
                where c.categoryId = channelEntity.categoryId
                  and c.userId = ( Select id from userEntity where isSelected = 1 limit 1)
                limit 1
            ) end asc,
            -- Inside a group, the playlist's own order (VOD/series rows have no channelOrder and fall
            -- through to the newest-first keys below).
            case when :sort = 0 then channelOrder end asc,
            releaseDate desc, added desc, num asc, streamId asc
        """
    )
    /**
     * In default mode, example: category orderNumbers 1 and 2, with X in category 2 (channelOrder
     * 0) and Y in category 1 (channelOrder 5), gives Y before X. A channel whose category lookup
     * finds no row gets 1 on the first key, so it lands after all grouped rows. The final streamId
     * key gives every row a distinct position, so limit/offset pages do not overlap or skip rows
     * when earlier keys tie.
     */
    fun getChannelPagingSourceByType(type: Int, sort: Int = 0): PagingSource<Int, SerieWithSeasons>

    /** Fetches a limited list of channels for the guide. */
    @Transaction
    @Query(
        """
        Select * from channelEntity
        where categoryId = :categoryId and type = :type
          and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        order by
            (select p.isPinned from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) desc,
            (select p.sortOrder from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) asc,
            num asc,
            streamId asc
        limit :limit
        """
    )
    /**
     * The limit is applied after sorting, so pinned channels are always among the rows returned.
     * streamId ends the ordering, so the same call returns the same slice each time.
     */
    suspend fun getChannelsForGuide(categoryId: Int, type: Int, limit: Int): List<ChannelWithRelation>

    /**
     * Paging source for the Live-TV category grid.
     *
     * Pinned channels first, then the user's sort order, then playlist order (`channelOrder`).
     */
    @Transaction
    @Query(
        """
        Select * from channelEntity
        where categoryId=:categoryId and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        order by
            (select p.isPinned from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) desc,
            (select p.sortOrder from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) asc,
            -- Playlist order, not the channel number: `channelOrder` is the index the channel had in the
            -- provider list, i.e. the order of the group this list was opened from.
            channelOrder asc,
            num asc,
            streamId asc
        """
    )
    /**
     * Only categoryId filters here, with no type condition. Pref rows key on streamId only, and a
     * missing pref row gives NULL keys, as in getChannelByType.
     */
    fun getChannelPagingSourceByLiveCategory(categoryId: Int): PagingSource<Int, SerieWithSeasons>

    /**
     * Channels with an in-progress resume entry for [type], most-recently-watched first.
     * Derived from playback history.
     */
    @Transaction
    @Query(
        """
        Select * from channelEntity
        where type=:type and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        and streamId in (Select channelId from playback_history_v2 where userId = ( Select id from userEntity where isSelected = 1 limit 1) and isComplete = 0)
        order by (Select max(h.lastModified) from playback_history_v2 h where h.channelId = channelEntity.streamId and h.userId = (Select id from userEntity where isSelected = 1 limit 1) and h.isComplete = 0) desc
        limit 50
        """
    )
    /**
     * Both the membership test and the ordering consider only history rows with isComplete = 0. A
     * channel whose latest entry is complete is ranked by its newest unfinished entry. Capped at
     * 50 rows.
     */
    fun getContinueWatching(type: Int): Flow<List<SerieWithSeasons>>

    /** Type-agnostic variant of [getContinueWatching]: in-progress entries across every content type, most-recently-watched first. */
    @Transaction
    @Query(
        """
        Select * from channelEntity
        where userId = ( Select id from userEntity where isSelected = 1 limit 1)
        and streamId in (Select channelId from playback_history_v2 where userId = ( Select id from userEntity where isSelected = 1 limit 1) and isComplete = 0)
        order by (Select max(h.lastModified) from playback_history_v2 h where h.channelId = channelEntity.streamId and h.userId = (Select id from userEntity where isSelected = 1 limit 1) and h.isComplete = 0) desc
        limit 50
        """
    )
    /**
     * A Kotlin overload of getContinueWatching. Room gives it its own query, the same as the typed
     * one minus the type condition.
     */
    fun getContinueWatching(): Flow<List<SerieWithSeasons>>

    /**
     * Unlike clean, which removes only the selected user's rows, this empties the table for every
     * user.
     */
    @Query("DELETE FROM channelEntity")
    suspend fun deleteAll()

    /**
     * Searches channels by name or description, also ignoring spaces and via [loosePattern].
     * Results are prioritized by: exact name > name starts with > name contains > description contains
     * > space-less name prefix > loose name match > loose description match.
     */
    @Transaction
    @Query("""
        SELECT * FROM channelEntity
        WHERE (
            name LIKE '%' || :query || '%'
            OR description LIKE '%' || :query || '%'
            OR REPLACE(name, ' ', '') LIKE REPLACE('%' || :query || '%', ' ', '')
            OR REPLACE(description, ' ', '') LIKE REPLACE('%' || :query || '%', ' ', '')
            OR name LIKE :loosePattern
            OR description LIKE :loosePattern
        )
        AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1)
        ORDER BY
          CASE
            WHEN LOWER(name) = LOWER(:query) THEN 0
            WHEN LOWER(name) LIKE LOWER(:query) || '%' THEN 1
            WHEN LOWER(name) LIKE '%' || LOWER(:query) || '%' THEN 2
            WHEN LOWER(description) LIKE '%' || LOWER(:query) || '%' THEN 3
            WHEN REPLACE(LOWER(name), ' ', '') LIKE REPLACE(LOWER(:query), ' ', '') || '%' THEN 4
            WHEN name LIKE :loosePattern THEN 5
            WHEN description LIKE :loosePattern THEN 6
            ELSE 7
          END,
          name
    """)
    /**
     * The query text is inserted into LIKE patterns with no ESCAPE clause, so % or _ typed by the
     * user act as wildcards. SQLite's LIKE ignores case only for ASCII letters. Removing spaces on
     * both sides lets "the office" match "TheOffice". loosePattern is used as given, so the caller
     * supplies its wildcards. Example for "news": "News" ranks 0, "News 24" ranks 1, "World News"
     * ranks 2, and equal ranks sort by name.
     */
    fun searchChannels(query: String, loosePattern: String): Flow<List<SerieWithSeasons>>

    /**
     * Searches channels of a specific type, optionally within [categoryId], by name or description.
     */
    @Transaction
    @Query("""
        SELECT * FROM channelEntity
        WHERE type = :type
          AND (:categoryId IS NULL OR categoryId = :categoryId)
          AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1)
          AND (
              name LIKE '%' || :query || '%'
              OR description LIKE '%' || :query || '%'
              OR REPLACE(name, ' ', '') LIKE REPLACE('%' || :query || '%', ' ', '')
              OR REPLACE(description, ' ', '') LIKE REPLACE('%' || :query || '%', ' ', '')
              OR name LIKE :loosePattern
              OR description LIKE :loosePattern
          )
        ORDER BY
          CASE
            WHEN LOWER(name) = LOWER(:query) THEN 0
            WHEN LOWER(name) LIKE LOWER(:query) || '%' THEN 1
            WHEN LOWER(name) LIKE '%' || LOWER(:query) || '%' THEN 2
            ELSE 3
          END,
          name
        """)
    /**
     * A null categoryId makes the first test true, which turns off the category filter. Ranking
     * has only three buckets, so description, space-less and loose matches all share rank 3 and
     * are ordered by name.
     */
    fun searchChannelsInCategory(type: Int, categoryId: Int?, query: String, loosePattern: String): Flow<List<SerieWithSeasons>>
}
