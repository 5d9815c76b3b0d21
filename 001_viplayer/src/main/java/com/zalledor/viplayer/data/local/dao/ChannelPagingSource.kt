/*
 * Turns each page of a limit/offset query over channel rows into SerieWithSeasons items, each
 * holding a ChannelWithRelation plus its seasons, movie detail and trailers. convertRows reads the
 * page twice on one statement. The first pass collects the key of every relation into maps. The
 * channelDao fetch methods then fill those maps on the same connection. The statement is reset and
 * a second pass builds the items from the filled maps. The maps are shared by both passes and the
 * fetches, so the fetches must come after the first pass and before the second.
 * LimitOffsetPagingSource supplies the page query and watches the given tables for invalidation.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.entity.MovieDetailEntity
import com.zalledor.viplayer.data.local.entity.TrailerEntity
import com.zalledor.viplayer.data.local.view.ChannelWithRelation
import com.zalledor.viplayer.data.local.view.SeasonWithEpisodes
import com.zalledor.viplayer.data.local.view.SerieWithSeasons

/**
 * The query and tables go to LimitOffsetPagingSource. channelDao is used inside convertRows for
 * its database handle and for the relation fetchers that fill the key maps.
 */
class ChannelPagingSource(
    rawQuery: RoomRawQuery,
    private val channelDao: ChannelDao_Impl,
    db: RoomDatabase,
    tables: Array<String>
) : LimitOffsetPagingSource<SerieWithSeasons>(rawQuery, db, *tables) {

    /**
     * Runs on a read-only connection outside a transaction. It returns one SerieWithSeasons per
     * row of the page, in the row order the query gives. itemCount is not read here; the page size
     * comes from the limit already bound into limitOffsetQuery.
     */
    override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<SerieWithSeasons> =
        performSuspending(channelDao.__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
            // Binds the query's arguments before the first step(). The later reset keeps these
            // bindings, so both passes see the same page.
            limitOffsetQuery.getBindingFunction().invoke(_stmt)
            // The finally block closes the statement even when a column lookup, a relation fetch
            // or a missing-key check throws.
            try {
                // Column positions are looked up by name once and reused in both passes.
                // getColumnIndexOrThrow throws when a name is absent, so the query must select
                // every column listed here.
                val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
                val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                val _columnIndexOfStreamIcon: Int = getColumnIndexOrThrow(_stmt, "streamIcon")
                val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
                val _columnIndexOfNum: Int = getColumnIndexOrThrow(_stmt, "num")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfStreamType: Int = getColumnIndexOrThrow(_stmt, "streamType")
                val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
                val _columnIndexOfDirectSource: Int = getColumnIndexOrThrow(_stmt, "directSource")
                val _columnIndexOfCustomSid: Int = getColumnIndexOrThrow(_stmt, "customSid")
                val _columnIndexOfTvArchiveDuration: Int = getColumnIndexOrThrow(_stmt, "tvArchiveDuration")
                val _columnIndexOfContainerExtension: Int = getColumnIndexOrThrow(_stmt, "container_extension")
                val _columnIndexOfEpgChannelId: Int = getColumnIndexOrThrow(_stmt, "epgChannelId")
                val _columnIndexOfTvArchive: Int = getColumnIndexOrThrow(_stmt, "tvArchive")
                val _columnIndexOfRating5based: Int = getColumnIndexOrThrow(_stmt, "rating_5based")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfPlot: Int = getColumnIndexOrThrow(_stmt, "plot")
                val _columnIndexOfCast: Int = getColumnIndexOrThrow(_stmt, "cast")
                val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
                val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfLastSeen: Int = getColumnIndexOrThrow(_stmt, "lastSeen")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfReleaseDate: Int = getColumnIndexOrThrow(_stmt, "releaseDate")
                val _columnIndexOfChannelOrder: Int = getColumnIndexOrThrow(_stmt, "channelOrder")
                // The relation maps are keyed by streamId, except category (keyed by categoryId)
                // and EPG (keyed by epgChannelId). List-valued maps are seeded with empty lists,
                // so a channel with no related rows still gets an empty list. Single-valued maps
                // are seeded with null, so their keys tell the fetcher which rows to look up.
                val _collectionSeasons: LongSparseArray<MutableList<SeasonWithEpisodes>> =
                    LongSparseArray<MutableList<SeasonWithEpisodes>>()
                val _collectionMovieDetail: LongSparseArray<MovieDetailEntity?> =
                    LongSparseArray<MovieDetailEntity?>()
                val _collectionTrailer: LongSparseArray<MutableList<TrailerEntity>> =
                    LongSparseArray<MutableList<TrailerEntity>>()
                val _collectionChannelEntityCategory: LongSparseArray<CategoryEntity?> =
                    LongSparseArray<CategoryEntity?>()
                val _collectionChannelEntityDetail: LongSparseArray<ChannelDetailEntity?> =
                    LongSparseArray<ChannelDetailEntity?>()
                val _collectionChannelEntityHistory: LongSparseArray<MutableList<HistoryEntity>> =
                    LongSparseArray<MutableList<HistoryEntity>>()
                val _collectionChannelEntityTrailer: LongSparseArray<TrailerEntity?> =
                    LongSparseArray<TrailerEntity?>()
                // EPG uses a plain map because its key is the text epgChannelId, not a long id.
                val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> =
                    mutableMapOf<String, MutableList<EpgEntity>>()
                // First pass: collect the relation keys of every row
                while (_stmt.step()) {
                    // First pass: no objects are built here, only the key sets for the relation
                    // fetches.
                    var _tmpKey: Long
                    _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
                    // The containsKey check keeps an already seeded list in place. For example, if
                    // two rows both carry streamId 42, only one empty list is stored and both rows
                    // later share it.
                    if (!_collectionSeasons.containsKey(_tmpKey)) {
                        _collectionSeasons.put(_tmpKey, mutableListOf<SeasonWithEpisodes>())
                    }
                    var _tmpKey_1: Long
                    _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
                    // Putting null again for a repeated key changes nothing, because the entry
                    // only marks the key for lookup.
                    _collectionMovieDetail.put(_tmpKey_1, null)
                    var _tmpKey_2: Long
                    _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
                    if (!_collectionTrailer.containsKey(_tmpKey_2)) {
                        _collectionTrailer.put(_tmpKey_2, mutableListOf<TrailerEntity>())
                    }
                    var _tmpKey_3: Long
                    // Category is keyed by categoryId, so channels in the same category need only
                    // one lookup and get the same CategoryEntity.
                    _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
                    _collectionChannelEntityCategory.put(_tmpKey_3, null)
                    var _tmpKey_4: Long
                    _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
                    _collectionChannelEntityDetail.put(_tmpKey_4, null)
                    var _tmpKey_5: Long
                    _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
                    if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
                        _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf<HistoryEntity>())
                    }
                    var _tmpKey_6: Long
                    _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
                    _collectionChannelEntityTrailer.put(_tmpKey_6, null)
                    var _tmpKey_7: String?
                    if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
                        _tmpKey_7 = null
                    } else {
                        _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
                    }
                    // A row with a NULL epgChannelId adds no EPG key. The second pass gives that
                    // row a fresh empty list instead.
                    if (_tmpKey_7 != null) {
                        if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
                            _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf<EpgEntity>())
                        }
                    }
                }
                // Rewind to build the items once the relations are loaded
                _stmt.reset()
                // Each fetch writes its results into the map passed to it. The item-building loop
                // below reads only these maps, so moving any fetch after it would leave the seeded
                // empty lists and nulls in place.
                channelDao.__fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection, _collectionSeasons)
                channelDao.__fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection, _collectionMovieDetail)
                channelDao.__fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection, _collectionTrailer)
                channelDao.__fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection, _collectionChannelEntityCategory)
                channelDao.__fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection, _collectionChannelEntityDetail)
                channelDao.__fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection, _collectionChannelEntityHistory)
                channelDao.__fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection, _collectionChannelEntityTrailer)
                channelDao.__fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection, _collectionChannelEntityEpg)
                // Second pass: the reset above rewound the statement, so step() starts again at
                // the first row of the same page.
                val _result: MutableList<SerieWithSeasons> = mutableListOf<SerieWithSeasons>()
                while (_stmt.step()) {
                    val _item: SerieWithSeasons
                    val _tmpChannelEntity: ChannelWithRelation
                    val _tmpChannel: ChannelEntity
                    val _tmpStreamId: Int
                    // The stored longs are narrowed with toInt(), so a value outside Int range
                    // keeps only its low 32 bits.
                    _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
                    val _tmpCategoryId: Int
                    _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
                    // Every nullable column is checked with isNull first, so SQL NULL becomes
                    // Kotlin null rather than being read through getText, getLong or getDouble.
                    val _tmpStreamIcon: String?
                    if (_stmt.isNull(_columnIndexOfStreamIcon)) {
                        _tmpStreamIcon = null
                    } else {
                        _tmpStreamIcon = _stmt.getText(_columnIndexOfStreamIcon)
                    }
                    val _tmpAdded: Long?
                    if (_stmt.isNull(_columnIndexOfAdded)) {
                        _tmpAdded = null
                    } else {
                        _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
                    }
                    val _tmpNum: Int?
                    if (_stmt.isNull(_columnIndexOfNum)) {
                        _tmpNum = null
                    } else {
                        _tmpNum = _stmt.getLong(_columnIndexOfNum).toInt()
                    }
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    val _tmpStreamType: String?
                    if (_stmt.isNull(_columnIndexOfStreamType)) {
                        _tmpStreamType = null
                    } else {
                        _tmpStreamType = _stmt.getText(_columnIndexOfStreamType)
                    }
                    val _tmpRating: String?
                    if (_stmt.isNull(_columnIndexOfRating)) {
                        _tmpRating = null
                    } else {
                        _tmpRating = _stmt.getText(_columnIndexOfRating)
                    }
                    val _tmpDirectSource: String?
                    if (_stmt.isNull(_columnIndexOfDirectSource)) {
                        _tmpDirectSource = null
                    } else {
                        _tmpDirectSource = _stmt.getText(_columnIndexOfDirectSource)
                    }
                    val _tmpCustomSid: String?
                    if (_stmt.isNull(_columnIndexOfCustomSid)) {
                        _tmpCustomSid = null
                    } else {
                        _tmpCustomSid = _stmt.getText(_columnIndexOfCustomSid)
                    }
                    val _tmpTvArchiveDuration: Int?
                    if (_stmt.isNull(_columnIndexOfTvArchiveDuration)) {
                        _tmpTvArchiveDuration = null
                    } else {
                        _tmpTvArchiveDuration = _stmt.getLong(_columnIndexOfTvArchiveDuration).toInt()
                    }
                    val _tmpContainer_extension: String?
                    if (_stmt.isNull(_columnIndexOfContainerExtension)) {
                        _tmpContainer_extension = null
                    } else {
                        _tmpContainer_extension = _stmt.getText(_columnIndexOfContainerExtension)
                    }
                    val _tmpEpgChannelId: String?
                    if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
                        _tmpEpgChannelId = null
                    } else {
                        _tmpEpgChannelId = _stmt.getText(_columnIndexOfEpgChannelId)
                    }
                    val _tmpTvArchive: Int?
                    if (_stmt.isNull(_columnIndexOfTvArchive)) {
                        _tmpTvArchive = null
                    } else {
                        _tmpTvArchive = _stmt.getLong(_columnIndexOfTvArchive).toInt()
                    }
                    val _tmpRating_5based: Double?
                    if (_stmt.isNull(_columnIndexOfRating5based)) {
                        _tmpRating_5based = null
                    } else {
                        _tmpRating_5based = _stmt.getDouble(_columnIndexOfRating5based)
                    }
                    val _tmpUserId: Int?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    }
                    val _tmpPlot: String?
                    if (_stmt.isNull(_columnIndexOfPlot)) {
                        _tmpPlot = null
                    } else {
                        _tmpPlot = _stmt.getText(_columnIndexOfPlot)
                    }
                    val _tmpCast: String?
                    if (_stmt.isNull(_columnIndexOfCast)) {
                        _tmpCast = null
                    } else {
                        _tmpCast = _stmt.getText(_columnIndexOfCast)
                    }
                    val _tmpDirector: String?
                    if (_stmt.isNull(_columnIndexOfDirector)) {
                        _tmpDirector = null
                    } else {
                        _tmpDirector = _stmt.getText(_columnIndexOfDirector)
                    }
                    val _tmpGenre: String?
                    if (_stmt.isNull(_columnIndexOfGenre)) {
                        _tmpGenre = null
                    } else {
                        _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                    }
                    val _tmpType: Int?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    }
                    val _tmpFavorite: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
                    }
                    // The favorite flag is stored as an integer. 0 becomes false, any other value
                    // (1 or 5, say) becomes true, and NULL stays null.
                    _tmpFavorite = _tmp?.let { it != 0 }
                    val _tmpLastSeen: Long?
                    if (_stmt.isNull(_columnIndexOfLastSeen)) {
                        _tmpLastSeen = null
                    } else {
                        _tmpLastSeen = _stmt.getLong(_columnIndexOfLastSeen)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpReleaseDate: Long?
                    if (_stmt.isNull(_columnIndexOfReleaseDate)) {
                        _tmpReleaseDate = null
                    } else {
                        _tmpReleaseDate = _stmt.getLong(_columnIndexOfReleaseDate)
                    }
                    val _tmpChannelOrder: Int?
                    if (_stmt.isNull(_columnIndexOfChannelOrder)) {
                        _tmpChannelOrder = null
                    } else {
                        _tmpChannelOrder = _stmt.getLong(_columnIndexOfChannelOrder).toInt()
                    }
                    // The arguments are positional, so their order must match the ChannelEntity
                    // constructor parameters exactly.
                    _tmpChannel = ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
                    val _tmpCategory: CategoryEntity?
                    val _tmpKey_8: Long
                    _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
                    // The result is null when the fetch found no category for this categoryId,
                    // because the seeded null is then left in place.
                    _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
                    val _tmpDetail: ChannelDetailEntity?
                    val _tmpKey_9: Long
                    _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
                    _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
                    val _tmpHistoryCollection: List<HistoryEntity>
                    val _tmpKey_10: Long
                    _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
                    // The first pass seeded a list for every streamId in the page, so a missing
                    // entry means the two passes saw different rows. That case fails with
                    // IllegalStateException.
                    val _tmp_1: MutableList<HistoryEntity>? = _collectionChannelEntityHistory.get(_tmpKey_10)
                    if (_tmp_1 == null) {
                        throw IllegalStateException("Required value was null.".toString())
                    } else {
                        _tmpHistoryCollection = _tmp_1
                    }
                    val _tmpTrailer: TrailerEntity?
                    val _tmpKey_11: Long
                    _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
                    // The single-trailer map is separate from the trailer-list map used for the
                    // outer item, so the two can be filled by different fetchers.
                    _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
                    val _tmpEpgCollection: MutableList<EpgEntity>
                    val _tmpKey_12: String?
                    if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
                        _tmpKey_12 = null
                    } else {
                        _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
                    }
                    if (_tmpKey_12 != null) {
                        // getValue throws NoSuchElementException for an absent key. Every non-null
                        // epgChannelId was seeded in the first pass, so the key is present here.
                        val _tmp_2: MutableList<EpgEntity> = _collectionChannelEntityEpg.getValue(_tmpKey_12)
                        _tmpEpgCollection = _tmp_2
                    } else {
                        // Each row with a NULL epgChannelId gets its own new list rather than a
                        // shared one.
                        _tmpEpgCollection = mutableListOf<EpgEntity>()
                    }
                    // The channel and its per-channel relations form the inner object, which the
                    // outer item then wraps together with the series-level relations below.
                    _tmpChannelEntity = ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
                    val _tmpSeasonsCollection: List<SeasonWithEpisodes>
                    val _tmpKey_13: Long
                    _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
                    // The same seeding rule as history applies: every streamId of the page has a
                    // seasons list, possibly empty.
                    val _tmp_3: MutableList<SeasonWithEpisodes>? = _collectionSeasons.get(_tmpKey_13)
                    if (_tmp_3 == null) {
                        throw IllegalStateException("Required value was null.".toString())
                    } else {
                        _tmpSeasonsCollection = _tmp_3
                    }
                    val _tmpMovieDetail: MovieDetailEntity?
                    val _tmpKey_14: Long
                    _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
                    // The result is null when the fetch found no movie detail for this streamId.
                    _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
                    val _tmpTrailerCollection: List<TrailerEntity>
                    val _tmpKey_15: Long
                    _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
                    val _tmp_4: MutableList<TrailerEntity>? = _collectionTrailer.get(_tmpKey_15)
                    if (_tmp_4 == null) {
                        throw IllegalStateException("Required value was null.".toString())
                    } else {
                        _tmpTrailerCollection = _tmp_4
                    }
                    // Items are appended in step order, so the page keeps the query's sort order.
                    _item = SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
                    _result.add(_item)
                }
                // The list is the value of the try block and so becomes the result of
                // performSuspending and of convertRows.
                _result
            } finally {
                _stmt.close()
            }
        }
}
