/*
 * Turns one page of rows from a paged channel query into SerieWithSeasons objects. Each object
 * wraps a ChannelWithRelation plus seasons, a movie detail and a trailer list.
 * LimitOffsetPagingSource supplies the query with paging already applied and calls convertRows,
 * which runs the statement twice on one read-only connection. The first pass only collects
 * streamId, categoryId and epgChannelId keys into per-relation maps, which go to the dao's
 * __fetchRelationship methods in one batch. The second pass builds each object from its row and
 * reads the related values back out of those maps, so the first pass must finish before any object
 * is built.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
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
 * Pages SerieWithSeasons rows. The query, database and table names go straight to
 * LimitOffsetPagingSource, which watches those tables to invalidate the source, while dao is kept
 * to reach its database handle and relationship fetch methods.
 */
class ChannelPagingSourceByCategory(sqLiteQuery: RoomRawQuery, private val dao: ChannelDao_Impl, database: RoomDatabase, vararg tables: String) : LimitOffsetPagingSource<SerieWithSeasons>(sqLiteQuery, database, *tables) {
    /**
     * Gets its result in two passes over the same prepared statement, with every related lookup
     * batched between them, so the number of relation queries depends on the relations and not on
     * the page size. An empty page gives an empty list, because both loops end on their first
     * step.
     */
    override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<SerieWithSeasons> {
        // The connection comes from the dao's handle __db, not from the database argument given to
        // the constructor.
        val __db: RoomDatabase = dao.__db
        // Runs the block on a read-only connection outside a transaction and suspends until it
        // returns; the block's last expression, _result, becomes the page.
        return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
            // The binding function supplies the arguments the query text needs, including the page
            // limit and offset set by the paging base class.
            limitOffsetQuery.getBindingFunction().invoke(_stmt)
            // The finally block closes the statement on every path, including when a column lookup
            // below throws.
            try {
                // Each lookup throws if the result lacks that column name, so the query must
                // select every ChannelEntity column under these exact names, including
                // container_extension and rating_5based.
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
                // One map per relation, keyed by the parent column that relation joins on: to-many
                // relations hold a list per key, and to-one relations hold a nullable value.
                val _collectionSeasons: LongSparseArray<MutableList<SeasonWithEpisodes>> = LongSparseArray()
                val _collectionMovieDetail: LongSparseArray<MovieDetailEntity?> = LongSparseArray()
                // Two trailer relations exist, each with its own map keyed by streamId: a trailer
                // list on SerieWithSeasons and a single trailer inside ChannelWithRelation.
                val _collectionTrailer: LongSparseArray<MutableList<TrailerEntity>> = LongSparseArray()
                val _collectionChannelEntityCategory: LongSparseArray<CategoryEntity?> = LongSparseArray()
                val _collectionChannelEntityDetail: LongSparseArray<ChannelDetailEntity?> = LongSparseArray()
                val _collectionChannelEntityHistory: LongSparseArray<MutableList<HistoryEntity>> = LongSparseArray()
                val _collectionChannelEntityTrailer: LongSparseArray<TrailerEntity?> = LongSparseArray()
                // EPG keys are text epgChannelId values, so a plain MutableMap is used here
                // instead of LongSparseArray.
                val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
                // First pass: visit every row of the page only to register relation keys, without
                // building any objects yet.
                while (_stmt.step()) {
                    // relationship item on parent
                    val _tmpKey: Long = _stmt.getLong(_columnIndexOfStreamId)
                    // The containsKey check keeps a single list per key, so two rows with streamId
                    // 7 share one seasons list instead of the second replacing the first.
                    if (!_collectionSeasons.containsKey(_tmpKey)) {
                        _collectionSeasons.put(_tmpKey, mutableListOf())
                    }
                    val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfStreamId)
                    // To-one relations register the key with a null value. Writing null again for
                    // a duplicate key changes nothing, and a key that stays unmatched still reads
                    // back as null in the second pass.
                    _collectionMovieDetail.put(_tmpKey_1, null)
                    val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfStreamId)
                    if (!_collectionTrailer.containsKey(_tmpKey_2)) {
                        _collectionTrailer.put(_tmpKey_2, mutableListOf())
                    }
                    // The category relation is the only one keyed by categoryId; every other
                    // numeric relation is keyed by streamId.
                    val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfCategoryId)
                    _collectionChannelEntityCategory.put(_tmpKey_3, null)
                    val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfStreamId)
                    _collectionChannelEntityDetail.put(_tmpKey_4, null)
                    val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfStreamId)
                    if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
                        _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
                    }
                    val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfStreamId)
                    _collectionChannelEntityTrailer.put(_tmpKey_6, null)
                    // A null epgChannelId registers no EPG key; such rows get a fresh empty list
                    // in the second pass instead of a map entry.
                    val _tmpKey_7: String? = if (_stmt.isNull(_columnIndexOfEpgChannelId)) null else _stmt.getText(_columnIndexOfEpgChannelId)
                    if (_tmpKey_7 != null) {
                        if(_tmpKey_7 !in _collectionChannelEntityEpg) {
                            _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
                        }
                    }
                }
                // Resetting rewinds the statement so the next loop reads the same page again.
                // SQLite keeps bound values across a reset, so the same limit and offset still
                // apply.
                _stmt.reset()
                // Each key map goes to the dao with the open connection, one call per relation,
                // and the second pass reads values back from these same maps. These calls must
                // come after the first pass has registered every key.
                dao.__fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection, _collectionSeasons)
                dao.__fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection, _collectionMovieDetail)
                dao.__fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection, _collectionTrailer)
                dao.__fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection, _collectionChannelEntityCategory)
                dao.__fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection, _collectionChannelEntityDetail)
                dao.__fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection, _collectionChannelEntityHistory)
                dao.__fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection, _collectionChannelEntityTrailer)
                dao.__fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection, _collectionChannelEntityEpg)
                // Items are added one per row in step order, so the page keeps the order the query
                // returns.
                val _result: MutableList<SerieWithSeasons> = mutableListOf()
                // Second pass: rebuild each row as a ChannelEntity, attach its looked-up relations
                // and append the result.
                while (_stmt.step()) {
                    val _item: SerieWithSeasons
                    val _tmpChannelEntity: ChannelWithRelation
                    val _tmpChannel: ChannelEntity
                    val _tmpStreamId: Int
                    // toInt keeps only the low 32 bits of the stored value, so 4294967297 becomes
                    // 1. The relation lookups below reread the column as Long and so use the full
                    // stored value.
                    _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
                    val _tmpCategoryId: Int
                    _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
                    // Every nullable column follows one pattern: SQL NULL becomes Kotlin null, and
                    // otherwise the column is read with the getter that matches the field's type.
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
                    // Favorite is stored as an integer: NULL stays null, 0 becomes false and any
                    // other value, for example 2, becomes true.
                    val _tmpFavorite: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
                    }
                    val _tmp_1: Int? = _tmp
                    _tmpFavorite = _tmp_1?.let { it != 0 }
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
                    // ChannelEntity takes its arguments by position, so this order must match its
                    // constructor parameter order exactly.
                    _tmpChannel = ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
                    // Keyed by the row's categoryId, so every channel in the same category reads
                    // the same category value.
                    val _tmpCategory: CategoryEntity?
                    val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfCategoryId)
                    _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
                    val _tmpDetail: ChannelDetailEntity?
                    val _tmpKey_9: Long = _stmt.getLong(_columnIndexOfStreamId)
                    _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
                    val _tmpHistoryCollection: MutableList<HistoryEntity>
                    val _tmpKey_10: Long = _stmt.getLong(_columnIndexOfStreamId)
                    // checkNotNull finds a list here for every row, because the first pass gave
                    // each streamId its own list.
                    _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
                    val _tmpTrailer: TrailerEntity?
                    val _tmpKey_11: Long = _stmt.getLong(_columnIndexOfStreamId)
                    _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
                    val _tmpEpgCollection: MutableList<EpgEntity>
                    // The EPG key is reread with the same null rule as the first pass, so getValue
                    // only sees keys that pass put into the map. A null key gets a new empty list
                    // that no other row shares.
                    val _tmpKey_12: String? = if (_stmt.isNull(_columnIndexOfEpgChannelId)) null else _stmt.getText(_columnIndexOfEpgChannelId)
                    if (_tmpKey_12 != null) {
                        _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
                    } else {
                        _tmpEpgCollection = mutableListOf()
                    }
                    // Rows with equal streamId receive the same history, season and trailer list
                    // instances, so a change to one object's list shows in the other's.
                    _tmpChannelEntity = ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
                    val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
                    val _tmpKey_13: Long = _stmt.getLong(_columnIndexOfStreamId)
                    // Seasons, the movie detail and the trailer list belong to the outer
                    // SerieWithSeasons, and all are keyed on streamId as in the first pass.
                    _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
                    val _tmpMovieDetail: MovieDetailEntity?
                    val _tmpKey_14: Long = _stmt.getLong(_columnIndexOfStreamId)
                    _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
                    val _tmpTrailerCollection: MutableList<TrailerEntity>
                    val _tmpKey_15: Long = _stmt.getLong(_columnIndexOfStreamId)
                    _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
                    // The channel with its own relations, together with the series-level
                    // relations, forms one page item.
                    _item = SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
                    _result.add(_item)
                }
                _result 
            } finally {
                // Closing here runs after _result is built, so the finished list is still
                // returned.
                _stmt.close()
            }
        }
    }
}
