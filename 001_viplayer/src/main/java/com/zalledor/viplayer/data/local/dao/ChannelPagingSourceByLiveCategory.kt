/*
 * Pages the rows of a Room query into SerieWithSeasons items, each holding a ChannelWithRelation
 * plus its seasons, movie detail and trailers. LimitOffsetPagingSource supplies the query with its
 * limit and offset, and convertRows turns one page of rows into items. It steps through the rows
 * once to register the streamId, categoryId and epgChannelId keys in per-relation maps, asks the
 * dao to fill those maps in bulk, then rewinds the statement and steps again to build each item.
 * The maps are the only state shared by the two passes and the fetch calls, so keys must be
 * registered before the fetches and read only after them.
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
 * Paging source whose base class handles page sizing and invalidation on the given tables, while
 * the row-to-item mapping is done here in convertRows.
 */
class ChannelPagingSourceByLiveCategory : LimitOffsetPagingSource<SerieWithSeasons> {
  /**
   * Used only for its database handle and its relation-fetch helpers. It holds no per-page state.
   */
  private val dao: ChannelDao_Impl

  /**
   * The tables are spread into the base constructor, so changes to any of them invalidate this
   * source.
   */
  constructor(
    sourceQuery: RoomRawQuery,
    dao: ChannelDao_Impl,
    db: RoomDatabase,
    vararg tables: String
  ) : super(sourceQuery, db, *tables) {
    this.dao = dao
  }

  /**
   * Returns one item per row of limitOffsetQuery, in the row order the query gives, with all
   * relations already attached.
   */
  protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
      List<SerieWithSeasons> {
    // Runs the block on a connection from the dao's database. The two boolean arguments mark the
    // work as read-only and not wrapped in a transaction. The block's value becomes the page.
    val _result: List<SerieWithSeasons> = performSuspending(dao.__db, true, false, {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
      // Binds the query's arguments, including its limit and offset, before the first step. Both
      // passes reuse these bindings.
      limitOffsetQuery.getBindingFunction().invoke(_stmt)
      try {
        // Each lookup throws if the query does not select that exact column name, so a mismatched
        // query fails before any row is read.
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
        val _columnIndexOfTvArchiveDuration: Int = getColumnIndexOrThrow(_stmt,
            "tvArchiveDuration")
        // The column name is matched exactly as written, including its underscore, so it must
        // equal the name in the selected result set.
        val _columnIndexOfContainerExtension: Int = getColumnIndexOrThrow(_stmt,
            "container_extension")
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
        // To-many relations get a list per key up front, and to-one relations get a null
        // placeholder. Most are keyed by streamId, the category by categoryId and the EPG by the
        // text epgChannelId.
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
        // The EPG relation uses a regular map because its key is a String, which LongSparseArray
        // cannot hold.
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> =
            mutableMapOf<String, MutableList<EpgEntity>>()
        // First pass: collect the relation keys of every row
        while (_stmt.step()) {
          var _tmpKey: kotlin.Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          // A streamId repeated within the page is registered only once, so every row with that id
          // later receives the same list instance.
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf<SeasonWithEpisodes>())
          }
          var _tmpKey_1: kotlin.Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          // The null placeholder only marks the key as wanted. The entry stays null unless the
          // fetch below replaces it.
          _collectionMovieDetail.put(_tmpKey_1, null)
          var _tmpKey_2: kotlin.Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf<TrailerEntity>())
          }
          var _tmpKey_3: kotlin.Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          // Keyed by categoryId, so rows in the same category share one lookup and one
          // CategoryEntity.
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          var _tmpKey_4: kotlin.Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          var _tmpKey_5: kotlin.Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf<HistoryEntity>())
          }
          var _tmpKey_6: kotlin.Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          var _tmpKey_7: kotlin.String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          // A NULL epgChannelId registers no key. Such rows get an empty EPG list in the second
          // pass.
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf<EpgEntity>())
            }
          }
        }
        // Rewinds the statement to its first row while keeping its bindings. Without this, the
        // second loop's step() would return false at once and the page would come back empty.
        _stmt.reset()
        // The fetches fill the maps built above in place and must run between the two passes. Two
        // different trailer helpers are used: one fills a list per streamId for the item itself,
        // the other a single trailer per streamId for the channel.
        dao.__fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        dao.__fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        dao.__fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        dao.__fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        dao.__fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        dao.__fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        dao.__fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        dao.__fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        // Second pass: build each row with its fetched relations
        val _result_1: MutableList<SerieWithSeasons> = mutableListOf<SerieWithSeasons>()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
          // The column is read as a Long and narrowed with toInt(), which keeps only the low 32
          // bits, so 4294967297 would become 1. The relation lookups below still use the full
          // Long.
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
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
            // The 5-based rating is read as a floating value, unlike the text rating column above.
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
          val _tmpFavorite: kotlin.Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfFavorite)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
          }
          // Favorite is stored as an integer: NULL stays null, 0 becomes false, and any other
          // value, such as 1 or 2, becomes true.
          _tmpFavorite = _tmp?.let { it != 0 }
          val _tmpLastSeen: kotlin.Long?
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
          val _tmpReleaseDate: kotlin.Long?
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
          // The arguments are positional, so their order must follow ChannelEntity's constructor
          // parameters exactly.
          _tmpChannel = ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: kotlin.Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          // Returns null when the category fetch left the placeholder unfilled for this
          // categoryId.
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: kotlin.Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: kotlin.Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          // Every streamId was given a list in the first pass, so this error is raised only if the
          // map lost a key between the passes.
          _tmpHistoryCollection =
              _collectionChannelEntityHistory.get(_tmpKey_10) ?:
              error("Required value was null.")
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: kotlin.Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: kotlin.String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            // getValue throws on a missing key, but the first pass registered every non-null
            // epgChannelId, so the entry is present here.
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            // Each row without an EPG id gets its own fresh empty list rather than a shared one.
            _tmpEpgCollection = mutableListOf<EpgEntity>()
          }
          // The channel with its relations is assembled first because it is the first argument of
          // the SerieWithSeasons built below.
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: kotlin.Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          // The seasons list was created in the first pass for every streamId, so the error branch
          // guards only against a key that vanished.
          _tmpSeasonsCollection =
              _collectionSeasons.get(_tmpKey_13) ?:
              error("Required value was null.")
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: kotlin.Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          // The movie detail may be null when the fetch found nothing for this streamId.
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: kotlin.Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          // This is the per-streamId trailer list, separate from the single trailer attached to
          // the channel above.
          _tmpTrailerCollection =
              _collectionTrailer.get(_tmpKey_15) ?:
              error("Required value was null.")
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result_1.add(_item)
        }
        // As the last expression of the try block, the list becomes the block's value, which
        // performSuspending returns.
        _result_1
      } finally {
        // Closing in finally releases the statement even when a column lookup, a fetch or a row
        // conversion throws.
        _stmt.close()
      }
    })
    // The returned list is a new mutable list, filled in the same order the query returned its
    // rows.
    return _result
  }
}
