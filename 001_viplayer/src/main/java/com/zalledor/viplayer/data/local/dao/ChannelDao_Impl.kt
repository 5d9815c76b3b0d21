/*
 * Room's implementation of ChannelDao: runs each query on a pooled connection, maps rows to
 * ChannelEntity and fills the relation wrappers (ChannelWithRelation, SerieWithSeasons) through
 * the __fetchRelationship helpers. Channel rows are written through ChannelInsertAdapter, and the
 * three paged queries hand their page query to ChannelPagingSource, ChannelPagingSourceByCategory
 * and ChannelPagingSourceByLiveCategory, which call those helpers.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.collection.LongSparseArray
import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.util.recursiveFetchMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.entity.MovieDetailEntity
import com.zalledor.viplayer.data.local.entity.SeasonEntity
import com.zalledor.viplayer.data.local.entity.TrailerEntity
import com.zalledor.viplayer.data.local.util.Converters
import com.zalledor.viplayer.data.local.view.ChannelWithRelation
import com.zalledor.viplayer.data.local.view.SeasonWithEpisodes
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import java.util.ArrayList
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ChannelDao_Impl(
  __db: RoomDatabase,
) : ChannelDao {
  internal val __db: RoomDatabase

  private val __insertAdapterOfChannelEntity: EntityInsertAdapter<ChannelEntity>

  private val __converters: Converters = Converters()
  init {
    this.__db = __db
    this.__insertAdapterOfChannelEntity = ChannelInsertAdapter()
  }

  public override suspend fun insertChannel(channelList: List<ChannelEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChannelEntity.insert(_connection, channelList)
  }

  public override fun getChannelListByCategory(id: Int): Flow<List<ChannelWithRelation>> {
    val _sql: String =
        "Select * from channelEntity where  categoryId=? and userId = ( Select id from userEntity where isSelected = 1 limit 1) order by channelOrder"
    return createFlow(__db, true, arrayOf("CategoryEntity", "ChannelDetailEntity",
        "playback_history_v2", "TrailerEntity", "EpgEntity", "channelEntity", "userEntity")) {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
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
        val _collectionCategory: LongSparseArray<CategoryEntity?> =
            LongSparseArray<CategoryEntity?>()
        val _collectionDetail: LongSparseArray<ChannelDetailEntity?> =
            LongSparseArray<ChannelDetailEntity?>()
        val _collectionHistory: LongSparseArray<MutableList<HistoryEntity>> =
            LongSparseArray<MutableList<HistoryEntity>>()
        val _collectionTrailer: LongSparseArray<TrailerEntity?> = LongSparseArray<TrailerEntity?>()
        val _collectionEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionCategory.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionHistory.containsKey(_tmpKey_2)) {
            _collectionHistory.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionTrailer.put(_tmpKey_3, null)
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_4 != null) {
            if (!_collectionEpg.containsKey(_tmpKey_4)) {
              _collectionEpg.put(_tmpKey_4, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionEpg)
        val _result: MutableList<ChannelWithRelation> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionCategory.get(_tmpKey_5)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionDetail.get(_tmpKey_6)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionHistory.get(_tmpKey_7))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionTrailer.get(_tmpKey_8)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_9 != null) {
            _tmpEpgCollection = _collectionEpg.getValue(_tmpKey_9)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _item =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChannelListByCategorySync(id: Int?): List<ChannelEntity>? {
    val _sql: String =
        "Select * from channelEntity where categoryId=? and userId = ( Select id from userEntity where isSelected = 1 limit 1) order by channelOrder"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, id.toLong())
        }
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
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpStreamId: Int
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
          _item =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllChannel(): List<ChannelEntity>? {
    val _sql: String =
        "Select * from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) order by channelOrder"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpStreamId: Int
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
          _item =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getFavoriteChannel(): Flow<List<ChannelEntity>> {
    val _sql: String =
        "Select * from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and favorite=1 order by num"
    return createFlow(__db, false, arrayOf("channelEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpStreamId: Int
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
          _item =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getFavoriteChannelListAsync(): List<ChannelEntity>? {
    val _sql: String =
        "Select * from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and favorite=1 order by num"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpStreamId: Int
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
          _item =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getFavoriteChannelsByType(type: Int): Flow<List<SerieWithSeasons>> {
    val _sql: String = """
        |
        |        Select * from channelEntity
        |        where type=? and favorite=1
        |          and userId = (Select id from userEntity where isSelected = 1 limit 1)
        |        order by releaseDate desc, added desc, num asc
        |    
        """.trimMargin()
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, type.toLong())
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getRecentlyWatchedByType(type: Int): Flow<List<SerieWithSeasons>> {
    val _sql: String = """
        |
        |        Select * from channelEntity
        |        where type=?
        |          and userId = (Select id from userEntity where isSelected = 1 limit 1)
        |          and streamId in (
        |              Select channelId from playback_history_v2
        |              where userId = (Select id from userEntity where isSelected = 1 limit 1)
        |          )
        |        order by (
        |            Select max(h.lastModified) from playback_history_v2 h
        |            where h.channelId = channelEntity.streamId
        |              and h.userId = (Select id from userEntity where isSelected = 1 limit 1)
        |        ) desc, name
        |    
        """.trimMargin()
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, type.toLong())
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getChannelListByIds(list: ArrayList<Int>): Flow<List<ChannelWithRelation>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId in (")
    val _inputSize: Int = list.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, true, arrayOf("CategoryEntity", "ChannelDetailEntity",
        "playback_history_v2", "TrailerEntity", "EpgEntity", "channelentity", "userEntity")) {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in list) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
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
        val _collectionCategory: LongSparseArray<CategoryEntity?> =
            LongSparseArray<CategoryEntity?>()
        val _collectionDetail: LongSparseArray<ChannelDetailEntity?> =
            LongSparseArray<ChannelDetailEntity?>()
        val _collectionHistory: LongSparseArray<MutableList<HistoryEntity>> =
            LongSparseArray<MutableList<HistoryEntity>>()
        val _collectionTrailer: LongSparseArray<TrailerEntity?> = LongSparseArray<TrailerEntity?>()
        val _collectionEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionCategory.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionHistory.containsKey(_tmpKey_2)) {
            _collectionHistory.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionTrailer.put(_tmpKey_3, null)
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_4 != null) {
            if (!_collectionEpg.containsKey(_tmpKey_4)) {
              _collectionEpg.put(_tmpKey_4, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionEpg)
        val _result: MutableList<ChannelWithRelation> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionCategory.get(_tmpKey_5)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionDetail.get(_tmpKey_6)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionHistory.get(_tmpKey_7))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionTrailer.get(_tmpKey_8)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_9 != null) {
            _tmpEpgCollection = _collectionEpg.getValue(_tmpKey_9)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _item_1 =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getChannelListById(id: Int, categoryId: Int): Flow<ChannelWithRelation> {
    val _sql: String =
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId = ? and categoryId = ?"
    return createFlow(__db, true, arrayOf("CategoryEntity", "ChannelDetailEntity",
        "playback_history_v2", "TrailerEntity", "EpgEntity", "channelentity", "userEntity")) {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, categoryId.toLong())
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
        val _collectionCategory: LongSparseArray<CategoryEntity?> =
            LongSparseArray<CategoryEntity?>()
        val _collectionDetail: LongSparseArray<ChannelDetailEntity?> =
            LongSparseArray<ChannelDetailEntity?>()
        val _collectionHistory: LongSparseArray<MutableList<HistoryEntity>> =
            LongSparseArray<MutableList<HistoryEntity>>()
        val _collectionTrailer: LongSparseArray<TrailerEntity?> = LongSparseArray<TrailerEntity?>()
        val _collectionEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionCategory.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionHistory.containsKey(_tmpKey_2)) {
            _collectionHistory.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionTrailer.put(_tmpKey_3, null)
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_4 != null) {
            if (!_collectionEpg.containsKey(_tmpKey_4)) {
              _collectionEpg.put(_tmpKey_4, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionEpg)
        val _result: ChannelWithRelation
        if (_stmt.step()) {
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionCategory.get(_tmpKey_5)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionDetail.get(_tmpKey_6)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionHistory.get(_tmpKey_7))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionTrailer.get(_tmpKey_8)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_9 != null) {
            _tmpEpgCollection = _collectionEpg.getValue(_tmpKey_9)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _result =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zalledor.viplayer.`data`.local.view.ChannelWithRelation'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChannelById(id: Int): ChannelEntity {
    val _sql: String =
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and  streamId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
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
        val _result: ChannelEntity
        if (_stmt.step()) {
          val _tmpStreamId: Int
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
          _result =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zalledor.viplayer.`data`.local.entity.ChannelEntity'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChannelByIdAndType(id: Int, type: Int): ChannelEntity {
    val _sql: String =
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId = ? and type = ? limit 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, type.toLong())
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
        val _result: ChannelEntity
        if (_stmt.step()) {
          val _tmpStreamId: Int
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
          _result =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zalledor.viplayer.`data`.local.entity.ChannelEntity'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLatestChannels(): List<ChannelWithRelation>? {
    val _sql: String =
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type = 1 order by lastSeen desc limit 20"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        val _collectionCategory: LongSparseArray<CategoryEntity?> =
            LongSparseArray<CategoryEntity?>()
        val _collectionDetail: LongSparseArray<ChannelDetailEntity?> =
            LongSparseArray<ChannelDetailEntity?>()
        val _collectionHistory: LongSparseArray<MutableList<HistoryEntity>> =
            LongSparseArray<MutableList<HistoryEntity>>()
        val _collectionTrailer: LongSparseArray<TrailerEntity?> = LongSparseArray<TrailerEntity?>()
        val _collectionEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionCategory.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionHistory.containsKey(_tmpKey_2)) {
            _collectionHistory.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionTrailer.put(_tmpKey_3, null)
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_4 != null) {
            if (!_collectionEpg.containsKey(_tmpKey_4)) {
              _collectionEpg.put(_tmpKey_4, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionEpg)
        val _result: MutableList<ChannelWithRelation> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionCategory.get(_tmpKey_5)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionDetail.get(_tmpKey_6)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionHistory.get(_tmpKey_7))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionTrailer.get(_tmpKey_8)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_9 != null) {
            _tmpEpgCollection = _collectionEpg.getValue(_tmpKey_9)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _item =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLatestChannelsByType(type: Int): Flow<List<SerieWithSeasons>> {
    val _sql: String =
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type = ? order by releaseDate desc limit 20"
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelentity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, type.toLong())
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLatestChannelsFlow(): Flow<List<SerieWithSeasons>> {
    val _sql: String =
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) order by releaseDate desc limit 20"
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelentity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLatestAddedChannelsByType(type: Int): Flow<List<SerieWithSeasons>> {
    val _sql: String =
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type = ? order by added desc, releaseDate desc limit 20"
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelentity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, type.toLong())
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLatestAddedChannels(): Flow<List<SerieWithSeasons>> {
    val _sql: String =
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) order by added desc, releaseDate desc limit 20"
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelentity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getRecommendedVodChannels(): List<ChannelWithRelation>? {
    val _sql: String =
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type = 2 order by added desc limit 20"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        val _collectionCategory: LongSparseArray<CategoryEntity?> =
            LongSparseArray<CategoryEntity?>()
        val _collectionDetail: LongSparseArray<ChannelDetailEntity?> =
            LongSparseArray<ChannelDetailEntity?>()
        val _collectionHistory: LongSparseArray<MutableList<HistoryEntity>> =
            LongSparseArray<MutableList<HistoryEntity>>()
        val _collectionTrailer: LongSparseArray<TrailerEntity?> = LongSparseArray<TrailerEntity?>()
        val _collectionEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionCategory.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionHistory.containsKey(_tmpKey_2)) {
            _collectionHistory.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionTrailer.put(_tmpKey_3, null)
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_4 != null) {
            if (!_collectionEpg.containsKey(_tmpKey_4)) {
              _collectionEpg.put(_tmpKey_4, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionEpg)
        val _result: MutableList<ChannelWithRelation> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionCategory.get(_tmpKey_5)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionDetail.get(_tmpKey_6)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionHistory.get(_tmpKey_7))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionTrailer.get(_tmpKey_8)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_9 != null) {
            _tmpEpgCollection = _collectionEpg.getValue(_tmpKey_9)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _item =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getRecommendedSeries(): List<ChannelWithRelation>? {
    val _sql: String =
        "Select * from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type = 3 order by added desc limit 20"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        val _collectionCategory: LongSparseArray<CategoryEntity?> =
            LongSparseArray<CategoryEntity?>()
        val _collectionDetail: LongSparseArray<ChannelDetailEntity?> =
            LongSparseArray<ChannelDetailEntity?>()
        val _collectionHistory: LongSparseArray<MutableList<HistoryEntity>> =
            LongSparseArray<MutableList<HistoryEntity>>()
        val _collectionTrailer: LongSparseArray<TrailerEntity?> = LongSparseArray<TrailerEntity?>()
        val _collectionEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionCategory.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionHistory.containsKey(_tmpKey_2)) {
            _collectionHistory.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionTrailer.put(_tmpKey_3, null)
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_4 != null) {
            if (!_collectionEpg.containsKey(_tmpKey_4)) {
              _collectionEpg.put(_tmpKey_4, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionEpg)
        val _result: MutableList<ChannelWithRelation> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionCategory.get(_tmpKey_5)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionDetail.get(_tmpKey_6)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionHistory.get(_tmpKey_7))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionTrailer.get(_tmpKey_8)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_9 != null) {
            _tmpEpgCollection = _collectionEpg.getValue(_tmpKey_9)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _item =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun isFavoriteChannel(streamId: Int): Boolean? {
    val _sql: String =
        "Select count(*) > 0 from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId = ? and favorite = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, streamId.toLong())
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp?.let { it != 0 }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getChannelByCategoryFeatured(categoryId: Int): Flow<List<SerieWithSeasons>> {
    val _sql: String =
        "Select * from channelEntity where type=? and userId = ( Select id from userEntity where isSelected = 1 limit 1) order by releaseDate desc, added desc limit 10"
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, categoryId.toLong())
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getChannelByCategory(categoryId: Int): Flow<List<SerieWithSeasons>> {
    val _sql: String =
        "Select * from channelEntity where type=? and userId = ( Select id from userEntity where isSelected = 1 limit 1) order by releaseDate desc, added desc"
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, categoryId.toLong())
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCategoryChannelCount(categoryId: String): Int? {
    val _sql: String =
        "Select count(*) from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and categoryId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, categoryId)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getChannelByStreamId(streamId: Int): Flow<ChannelWithRelation> {
    val _sql: String =
        "Select * from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId=?"
    return createFlow(__db, true, arrayOf("CategoryEntity", "ChannelDetailEntity",
        "playback_history_v2", "TrailerEntity", "EpgEntity", "channelEntity", "userEntity")) {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, streamId.toLong())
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
        val _collectionCategory: LongSparseArray<CategoryEntity?> =
            LongSparseArray<CategoryEntity?>()
        val _collectionDetail: LongSparseArray<ChannelDetailEntity?> =
            LongSparseArray<ChannelDetailEntity?>()
        val _collectionHistory: LongSparseArray<MutableList<HistoryEntity>> =
            LongSparseArray<MutableList<HistoryEntity>>()
        val _collectionTrailer: LongSparseArray<TrailerEntity?> = LongSparseArray<TrailerEntity?>()
        val _collectionEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionCategory.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionHistory.containsKey(_tmpKey_2)) {
            _collectionHistory.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionTrailer.put(_tmpKey_3, null)
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_4 != null) {
            if (!_collectionEpg.containsKey(_tmpKey_4)) {
              _collectionEpg.put(_tmpKey_4, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionEpg)
        val _result: ChannelWithRelation
        if (_stmt.step()) {
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionCategory.get(_tmpKey_5)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionDetail.get(_tmpKey_6)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionHistory.get(_tmpKey_7))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionTrailer.get(_tmpKey_8)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_9 != null) {
            _tmpEpgCollection = _collectionEpg.getValue(_tmpKey_9)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _result =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zalledor.viplayer.`data`.local.view.ChannelWithRelation'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChannelByStreamIdOnce(streamId: Int): ChannelWithRelation? {
    val _sql: String =
        "Select * from channelEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId=?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, streamId.toLong())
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
        val _collectionCategory: LongSparseArray<CategoryEntity?> =
            LongSparseArray<CategoryEntity?>()
        val _collectionDetail: LongSparseArray<ChannelDetailEntity?> =
            LongSparseArray<ChannelDetailEntity?>()
        val _collectionHistory: LongSparseArray<MutableList<HistoryEntity>> =
            LongSparseArray<MutableList<HistoryEntity>>()
        val _collectionTrailer: LongSparseArray<TrailerEntity?> = LongSparseArray<TrailerEntity?>()
        val _collectionEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionCategory.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionHistory.containsKey(_tmpKey_2)) {
            _collectionHistory.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionTrailer.put(_tmpKey_3, null)
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_4 != null) {
            if (!_collectionEpg.containsKey(_tmpKey_4)) {
              _collectionEpg.put(_tmpKey_4, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionEpg)
        val _result: ChannelWithRelation?
        if (_stmt.step()) {
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionCategory.get(_tmpKey_5)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionDetail.get(_tmpKey_6)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionHistory.get(_tmpKey_7))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionTrailer.get(_tmpKey_8)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_9 != null) {
            _tmpEpgCollection = _collectionEpg.getValue(_tmpKey_9)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _result =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSerieDetailById(id: Int): SerieWithSeasons? {
    val _sql: String =
        "SELECT * FROM channelEntity WHERE streamId = ? and userId = ( Select id from userEntity where isSelected = 1 limit 1) limit 1"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: SerieWithSeasons?
        if (_stmt.step()) {
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _result =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSerieDetailByIdFlow(id: Int): Flow<SerieWithSeasons> {
    val _sql: String =
        "SELECT * FROM channelEntity WHERE streamId = ? and userId = ( Select id from userEntity where isSelected = 1 limit 1) limit 1"
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: SerieWithSeasons
        if (_stmt.step()) {
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _result =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zalledor.viplayer.`data`.local.view.SerieWithSeasons'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSerieDetailByIdAndType(id: Int, type: Int): SerieWithSeasons? {
    val _sql: String =
        "SELECT * FROM channelEntity WHERE streamId = ? and type = ? and userId = ( Select id from userEntity where isSelected = 1 limit 1) limit 1"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, type.toLong())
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: SerieWithSeasons?
        if (_stmt.step()) {
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _result =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSerieDetailByIdFlowAndType(id: Int, type: Int): Flow<SerieWithSeasons> {
    val _sql: String =
        "SELECT * FROM channelEntity WHERE streamId = ? and type = ? and userId = ( Select id from userEntity where isSelected = 1 limit 1) limit 1"
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, type.toLong())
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: SerieWithSeasons
        if (_stmt.step()) {
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _result =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zalledor.viplayer.`data`.local.view.SerieWithSeasons'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChannelByType(type: Int): List<ChannelWithRelation>? {
    val _sql: String = """
        |
        |        Select * from channelEntity
        |        where type=? and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        |        order by
        |            categoryId asc,
        |            (select p.isPinned from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) desc,
        |            (select p.sortOrder from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) asc,
        |            num asc
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, type.toLong())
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
        val _collectionCategory: LongSparseArray<CategoryEntity?> =
            LongSparseArray<CategoryEntity?>()
        val _collectionDetail: LongSparseArray<ChannelDetailEntity?> =
            LongSparseArray<ChannelDetailEntity?>()
        val _collectionHistory: LongSparseArray<MutableList<HistoryEntity>> =
            LongSparseArray<MutableList<HistoryEntity>>()
        val _collectionTrailer: LongSparseArray<TrailerEntity?> = LongSparseArray<TrailerEntity?>()
        val _collectionEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionCategory.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionHistory.containsKey(_tmpKey_2)) {
            _collectionHistory.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionTrailer.put(_tmpKey_3, null)
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_4 != null) {
            if (!_collectionEpg.containsKey(_tmpKey_4)) {
              _collectionEpg.put(_tmpKey_4, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionEpg)
        val _result: MutableList<ChannelWithRelation> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionCategory.get(_tmpKey_5)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionDetail.get(_tmpKey_6)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionHistory.get(_tmpKey_7))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionTrailer.get(_tmpKey_8)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_9 != null) {
            _tmpEpgCollection = _collectionEpg.getValue(_tmpKey_9)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _item =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getChannelPagingSourceByCategory(categoryId: Int,
      sort: Int): PagingSource<Int, SerieWithSeasons> {
    val _sql: String = """
        |
        |        Select * from channelEntity
        |        where categoryId=? and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        |        order by
        |            case when ? = 1 then name end collate nocase asc,
        |            case when ? = 2 then name end collate nocase desc,
        |            case when ? = 3 then (added is null) end asc, case when ? = 3 then added end desc,
        |            case when ? = 4 then cast(rating as real) end desc,
        |            case when ? = 0 then channelOrder end asc,
        |            releaseDate desc, added desc
        |        
        """.trimMargin()
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, categoryId.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 4
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 5
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 6
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 7
      _stmt.bindLong(_argIndex, sort.toLong())
    }
    return ChannelPagingSourceByCategory(_rawQuery, this, __db, "EpisodeEntity", "SeasonEntity",
        "MovieDetailEntity", "TrailerEntity", "CategoryEntity", "ChannelDetailEntity",
        "playback_history_v2", "EpgEntity", "channelEntity", "userEntity")
  }

  public override fun getChannelPagingSourceByType(type: Int, sort: Int): PagingSource<Int,
      SerieWithSeasons> {
    val _sql: String = """
        |
        |        Select * from channelEntity
        |        where type=? and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        |        order by
        |            case when ? = 1 then name end collate nocase asc,
        |            case when ? = 2 then name end collate nocase desc,
        |            case when ? = 3 then (added is null) end asc, case when ? = 3 then added end desc,
        |            case when ? = 4 then cast(rating as real) end desc,
        |            -- The "All" list follows the category order the user sees in the drawer, so the channels of
        |            -- one group stay together and in that group's own order. Joined by subquery rather than a
        |            -- JOIN so a channel whose category row is gone still appears (once, at the end).
        |            -- Only for the default mode: an explicit name/rating sort is about the whole list, not groups.
        |            -- NULLs sort first in SQLite, so channels whose categoryId has no category row (`-1`, seen for a
        |            -- few entries a playlist update left behind) jumped to the *top* of the list even though the
        |            -- key below is meant to put them at the end. This key makes that true.
        |            case when ? = 0 and (
        |                select c.orderNumber from categoryEntity c
        |                where c.categoryId = channelEntity.categoryId
        |                  and c.userId = ( Select id from userEntity where isSelected = 1 limit 1)
        |                limit 1
        |            ) is null then 1 else 0 end asc,
        |            case when ? = 0 then (
        |                select c.orderNumber from categoryEntity c
        |                where c.categoryId = channelEntity.categoryId
        |                  and c.userId = ( Select id from userEntity where isSelected = 1 limit 1)
        |                limit 1
        |            ) end asc,
        |            -- Inside a group, the playlist's own order (VOD/series rows have no channelOrder and fall
        |            -- through to the newest-first keys below).
        |            case when ? = 0 then channelOrder end asc,
        |            releaseDate desc, added desc, num asc, streamId asc
        |        
        """.trimMargin()
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 4
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 5
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 6
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 7
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 8
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex = 9
      _stmt.bindLong(_argIndex, sort.toLong())
    }
    return ChannelPagingSource(_rawQuery, this, __db, arrayOf("EpisodeEntity", "SeasonEntity",
        "MovieDetailEntity", "TrailerEntity", "CategoryEntity", "ChannelDetailEntity",
        "playback_history_v2", "EpgEntity", "channelEntity", "userEntity", "categoryEntity"))
  }

  public override suspend fun getChannelsForGuide(
    categoryId: Int,
    type: Int,
    limit: Int,
  ): List<ChannelWithRelation> {
    val _sql: String = """
        |
        |        Select * from channelEntity
        |        where categoryId = ? and type = ?
        |          and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        |        order by
        |            (select p.isPinned from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) desc,
        |            (select p.sortOrder from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) asc,
        |            num asc,
        |            streamId asc
        |        limit ?
        |        
        """.trimMargin()
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, categoryId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, type.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, limit.toLong())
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
        val _collectionCategory: LongSparseArray<CategoryEntity?> =
            LongSparseArray<CategoryEntity?>()
        val _collectionDetail: LongSparseArray<ChannelDetailEntity?> =
            LongSparseArray<ChannelDetailEntity?>()
        val _collectionHistory: LongSparseArray<MutableList<HistoryEntity>> =
            LongSparseArray<MutableList<HistoryEntity>>()
        val _collectionTrailer: LongSparseArray<TrailerEntity?> = LongSparseArray<TrailerEntity?>()
        val _collectionEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionCategory.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionHistory.containsKey(_tmpKey_2)) {
            _collectionHistory.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionTrailer.put(_tmpKey_3, null)
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_4 != null) {
            if (!_collectionEpg.containsKey(_tmpKey_4)) {
              _collectionEpg.put(_tmpKey_4, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionEpg)
        val _result: MutableList<ChannelWithRelation> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionCategory.get(_tmpKey_5)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionDetail.get(_tmpKey_6)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionHistory.get(_tmpKey_7))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionTrailer.get(_tmpKey_8)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_9 != null) {
            _tmpEpgCollection = _collectionEpg.getValue(_tmpKey_9)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _item =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getChannelPagingSourceByLiveCategory(categoryId: Int): PagingSource<Int,
      SerieWithSeasons> {
    val _sql: String = """
        |
        |        Select * from channelEntity
        |        where categoryId=? and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        |        order by
        |            (select p.isPinned from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) desc,
        |            (select p.sortOrder from LiveChannelPrefEntity p where p.streamId = channelEntity.streamId) asc,
        |            -- Playlist order, not the channel number: `channelOrder` is the index the channel had in the
        |            -- provider list, i.e. the order of the group this list was opened from.
        |            channelOrder asc,
        |            num asc,
        |            streamId asc
        |        
        """.trimMargin()
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, categoryId.toLong())
    }
    return ChannelPagingSourceByLiveCategory(_rawQuery, this, __db, "EpisodeEntity", "SeasonEntity",
        "MovieDetailEntity", "TrailerEntity", "CategoryEntity", "ChannelDetailEntity",
        "playback_history_v2", "EpgEntity", "channelEntity", "userEntity", "LiveChannelPrefEntity")
  }

  public override fun getContinueWatching(type: Int): Flow<List<SerieWithSeasons>> {
    val _sql: String = """
        |
        |        Select * from channelEntity
        |        where type=? and userId = ( Select id from userEntity where isSelected = 1 limit 1)
        |        and streamId in (Select channelId from playback_history_v2 where userId = ( Select id from userEntity where isSelected = 1 limit 1) and isComplete = 0)
        |        order by (Select max(h.lastModified) from playback_history_v2 h where h.channelId = channelEntity.streamId and h.userId = (Select id from userEntity where isSelected = 1 limit 1) and h.isComplete = 0) desc
        |        limit 50
        |        
        """.trimMargin()
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, type.toLong())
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getContinueWatching(): Flow<List<SerieWithSeasons>> {
    val _sql: String = """
        |
        |        Select * from channelEntity
        |        where userId = ( Select id from userEntity where isSelected = 1 limit 1)
        |        and streamId in (Select channelId from playback_history_v2 where userId = ( Select id from userEntity where isSelected = 1 limit 1) and isComplete = 0)
        |        order by (Select max(h.lastModified) from playback_history_v2 h where h.channelId = channelEntity.streamId and h.userId = (Select id from userEntity where isSelected = 1 limit 1) and h.isComplete = 0) desc
        |        limit 50
        |        
        """.trimMargin()
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchChannels(query: String,
      loosePattern: String): Flow<List<SerieWithSeasons>> {
    val _sql: String = """
        |
        |        SELECT * FROM channelEntity
        |        WHERE (
        |            name LIKE '%' || ? || '%'
        |            OR description LIKE '%' || ? || '%'
        |            OR REPLACE(name, ' ', '') LIKE REPLACE('%' || ? || '%', ' ', '')
        |            OR REPLACE(description, ' ', '') LIKE REPLACE('%' || ? || '%', ' ', '')
        |            OR name LIKE ?
        |            OR description LIKE ?
        |        )
        |        AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1)
        |        ORDER BY
        |          CASE
        |            WHEN LOWER(name) = LOWER(?) THEN 0
        |            WHEN LOWER(name) LIKE LOWER(?) || '%' THEN 1
        |            WHEN LOWER(name) LIKE '%' || LOWER(?) || '%' THEN 2
        |            WHEN LOWER(description) LIKE '%' || LOWER(?) || '%' THEN 3
        |            WHEN REPLACE(LOWER(name), ' ', '') LIKE REPLACE(LOWER(?), ' ', '') || '%' THEN 4
        |            WHEN name LIKE ? THEN 5
        |            WHEN description LIKE ? THEN 6
        |            ELSE 7
        |          END,
        |          name
        |    
        """.trimMargin()
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        _argIndex = 4
        _stmt.bindText(_argIndex, query)
        _argIndex = 5
        _stmt.bindText(_argIndex, loosePattern)
        _argIndex = 6
        _stmt.bindText(_argIndex, loosePattern)
        _argIndex = 7
        _stmt.bindText(_argIndex, query)
        _argIndex = 8
        _stmt.bindText(_argIndex, query)
        _argIndex = 9
        _stmt.bindText(_argIndex, query)
        _argIndex = 10
        _stmt.bindText(_argIndex, query)
        _argIndex = 11
        _stmt.bindText(_argIndex, query)
        _argIndex = 12
        _stmt.bindText(_argIndex, loosePattern)
        _argIndex = 13
        _stmt.bindText(_argIndex, loosePattern)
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchChannelsInCategory(
    type: Int,
    categoryId: Int?,
    query: String,
    loosePattern: String,
  ): Flow<List<SerieWithSeasons>> {
    val _sql: String = """
        |
        |        SELECT * FROM channelEntity
        |        WHERE type = ?
        |          AND (? IS NULL OR categoryId = ?)
        |          AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1)
        |          AND (
        |              name LIKE '%' || ? || '%'
        |              OR description LIKE '%' || ? || '%'
        |              OR REPLACE(name, ' ', '') LIKE REPLACE('%' || ? || '%', ' ', '')
        |              OR REPLACE(description, ' ', '') LIKE REPLACE('%' || ? || '%', ' ', '')
        |              OR name LIKE ?
        |              OR description LIKE ?
        |          )
        |        ORDER BY
        |          CASE
        |            WHEN LOWER(name) = LOWER(?) THEN 0
        |            WHEN LOWER(name) LIKE LOWER(?) || '%' THEN 1
        |            WHEN LOWER(name) LIKE '%' || LOWER(?) || '%' THEN 2
        |            ELSE 3
        |          END,
        |          name
        |        
        """.trimMargin()
    return createFlow(__db, true, arrayOf("EpisodeEntity", "SeasonEntity", "MovieDetailEntity",
        "TrailerEntity", "CategoryEntity", "ChannelDetailEntity", "playback_history_v2",
        "EpgEntity", "channelEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, type.toLong())
        _argIndex = 2
        if (categoryId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, categoryId.toLong())
        }
        _argIndex = 3
        if (categoryId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, categoryId.toLong())
        }
        _argIndex = 4
        _stmt.bindText(_argIndex, query)
        _argIndex = 5
        _stmt.bindText(_argIndex, query)
        _argIndex = 6
        _stmt.bindText(_argIndex, query)
        _argIndex = 7
        _stmt.bindText(_argIndex, query)
        _argIndex = 8
        _stmt.bindText(_argIndex, loosePattern)
        _argIndex = 9
        _stmt.bindText(_argIndex, loosePattern)
        _argIndex = 10
        _stmt.bindText(_argIndex, query)
        _argIndex = 11
        _stmt.bindText(_argIndex, query)
        _argIndex = 12
        _stmt.bindText(_argIndex, query)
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
        val _collectionChannelEntityEpg: MutableMap<String, MutableList<EpgEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionSeasons.containsKey(_tmpKey)) {
            _collectionSeasons.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionMovieDetail.put(_tmpKey_1, null)
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionTrailer.containsKey(_tmpKey_2)) {
            _collectionTrailer.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionChannelEntityCategory.put(_tmpKey_3, null)
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityDetail.put(_tmpKey_4, null)
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfStreamId)
          if (!_collectionChannelEntityHistory.containsKey(_tmpKey_5)) {
            _collectionChannelEntityHistory.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfStreamId)
          _collectionChannelEntityTrailer.put(_tmpKey_6, null)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_7 != null) {
            if (!_collectionChannelEntityEpg.containsKey(_tmpKey_7)) {
              _collectionChannelEntityEpg.put(_tmpKey_7, mutableListOf())
            }
          }
        }
        _stmt.reset()
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _collectionSeasons)
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _collectionMovieDetail)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _collectionTrailer)
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionChannelEntityCategory)
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _collectionChannelEntityDetail)
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _collectionChannelEntityHistory)
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _collectionChannelEntityTrailer)
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _collectionChannelEntityEpg)
        val _result: MutableList<SerieWithSeasons> = mutableListOf()
        while (_stmt.step()) {
          val _item: SerieWithSeasons
          val _tmpChannelEntity: ChannelWithRelation
          val _tmpChannel: ChannelEntity
          val _tmpStreamId: Int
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
          _tmpChannel =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          val _tmpCategory: CategoryEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfCategoryId)
          _tmpCategory = _collectionChannelEntityCategory.get(_tmpKey_8)
          val _tmpDetail: ChannelDetailEntity?
          val _tmpKey_9: Long
          _tmpKey_9 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpDetail = _collectionChannelEntityDetail.get(_tmpKey_9)
          val _tmpHistoryCollection: MutableList<HistoryEntity>
          val _tmpKey_10: Long
          _tmpKey_10 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpHistoryCollection = checkNotNull(_collectionChannelEntityHistory.get(_tmpKey_10))
          val _tmpTrailer: TrailerEntity?
          val _tmpKey_11: Long
          _tmpKey_11 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailer = _collectionChannelEntityTrailer.get(_tmpKey_11)
          val _tmpEpgCollection: MutableList<EpgEntity>
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          if (_tmpKey_12 != null) {
            _tmpEpgCollection = _collectionChannelEntityEpg.getValue(_tmpKey_12)
          } else {
            _tmpEpgCollection = mutableListOf()
          }
          _tmpChannelEntity =
              ChannelWithRelation(_tmpChannel,_tmpCategory,_tmpDetail,_tmpHistoryCollection,_tmpTrailer,_tmpEpgCollection)
          val _tmpSeasonsCollection: MutableList<SeasonWithEpisodes>
          val _tmpKey_13: Long
          _tmpKey_13 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpSeasonsCollection = checkNotNull(_collectionSeasons.get(_tmpKey_13))
          val _tmpMovieDetail: MovieDetailEntity?
          val _tmpKey_14: Long
          _tmpKey_14 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpMovieDetail = _collectionMovieDetail.get(_tmpKey_14)
          val _tmpTrailerCollection: MutableList<TrailerEntity>
          val _tmpKey_15: Long
          _tmpKey_15 = _stmt.getLong(_columnIndexOfStreamId)
          _tmpTrailerCollection = checkNotNull(_collectionTrailer.get(_tmpKey_15))
          _item =
              SerieWithSeasons(_tmpChannelEntity,_tmpSeasonsCollection,_tmpMovieDetail,_tmpTrailerCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clean() {
    val _sql: String =
        "delete from channelentity where userId = ( Select id from userEntity where isSelected = 1 limit 1)"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setFavorite(id: Int) {
    val _sql: String =
        "update channelentity set favorite=1 where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId = ? "
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setFavoriteState(id: Int, favorite: Boolean) {
    val _sql: String =
        "update channelentity set favorite=? where userId = ( Select id from userEntity where isSelected = 1 limit 1) and streamId = ? "
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (favorite) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM channelEntity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  internal fun __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<CategoryEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `categoryId`,`categoryName`,`parentId`,`type`,`userId`,`orderNumber` FROM `CategoryEntity` WHERE `categoryId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "categoryId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfCategoryId: Int = 0
      val _columnIndexOfCategoryName: Int = 1
      val _columnIndexOfParentId: Int = 2
      val _columnIndexOfType: Int = 3
      val _columnIndexOfUserId: Int = 4
      val _columnIndexOfOrderNumber: Int = 5
      while (_stmt.step()) {
        val _tmpKey: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_itemKeyIndex)
        }
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
            val _item_1: CategoryEntity?
            val _tmpCategoryId: Int?
            if (_stmt.isNull(_columnIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
            }
            val _tmpCategoryName: String?
            if (_stmt.isNull(_columnIndexOfCategoryName)) {
              _tmpCategoryName = null
            } else {
              _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
            }
            val _tmpParentId: Int?
            if (_stmt.isNull(_columnIndexOfParentId)) {
              _tmpParentId = null
            } else {
              _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
            }
            val _tmpType: Int?
            if (_stmt.isNull(_columnIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
            }
            val _tmpUserId: Int?
            if (_stmt.isNull(_columnIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
            }
            val _tmpOrderNumber: Int?
            if (_stmt.isNull(_columnIndexOfOrderNumber)) {
              _tmpOrderNumber = null
            } else {
              _tmpOrderNumber = _stmt.getLong(_columnIndexOfOrderNumber).toInt()
            }
            _item_1 =
                CategoryEntity(_tmpCategoryId,_tmpCategoryName,_tmpParentId,_tmpType,_tmpUserId,_tmpOrderNumber)
            _map.put(_tmpKey, _item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  internal fun __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<ChannelDetailEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipChannelDetailEntityAscomZalledorViplayerDataLocalEntityChannelDetailEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`tmdbId`,`userId`,`categoryId`,`name`,`cover`,`backdropPath`,`rating`,`cast`,`director`,`genre`,`description`,`releaseDate`,`youtubeTrailer`,`episodeRunTime`,`link` FROM `ChannelDetailEntity` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfTmdbId: Int = 1
      val _columnIndexOfUserId: Int = 2
      val _columnIndexOfCategoryId: Int = 3
      val _columnIndexOfName: Int = 4
      val _columnIndexOfCover: Int = 5
      val _columnIndexOfBackdropPath: Int = 6
      val _columnIndexOfRating: Int = 7
      val _columnIndexOfCast: Int = 8
      val _columnIndexOfDirector: Int = 9
      val _columnIndexOfGenre: Int = 10
      val _columnIndexOfDescription: Int = 11
      val _columnIndexOfReleaseDate: Int = 12
      val _columnIndexOfYoutubeTrailer: Int = 13
      val _columnIndexOfEpisodeRunTime: Int = 14
      val _columnIndexOfLink: Int = 15
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ChannelDetailEntity?
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTmdbId: String
          _tmpTmdbId = _stmt.getText(_columnIndexOfTmdbId)
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCover: String
          _tmpCover = _stmt.getText(_columnIndexOfCover)
          val _tmpBackdropPath: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfBackdropPath)
          _tmpBackdropPath = __converters.toBackdropPathList(_tmp)
          val _tmpRating: String
          _tmpRating = _stmt.getText(_columnIndexOfRating)
          val _tmpCast: String
          _tmpCast = _stmt.getText(_columnIndexOfCast)
          val _tmpDirector: String
          _tmpDirector = _stmt.getText(_columnIndexOfDirector)
          val _tmpGenre: String
          _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpReleaseDate: String
          _tmpReleaseDate = _stmt.getText(_columnIndexOfReleaseDate)
          val _tmpYoutubeTrailer: String
          _tmpYoutubeTrailer = _stmt.getText(_columnIndexOfYoutubeTrailer)
          val _tmpEpisodeRunTime: String
          _tmpEpisodeRunTime = _stmt.getText(_columnIndexOfEpisodeRunTime)
          val _tmpLink: String
          _tmpLink = _stmt.getText(_columnIndexOfLink)
          _item_1 =
              ChannelDetailEntity(_tmpId,_tmpTmdbId,_tmpUserId,_tmpCategoryId,_tmpName,_tmpCover,_tmpBackdropPath,_tmpRating,_tmpCast,_tmpDirector,_tmpGenre,_tmpDescription,_tmpReleaseDate,_tmpYoutubeTrailer,_tmpEpisodeRunTime,_tmpLink)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  internal fun __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<HistoryEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipplaybackHistoryV2AscomZalledorViplayerDataLocalEntityHistoryEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`streamId`,`userId`,`channelId`,`currentDuration`,`lastModified`,`isComplete` FROM `playback_history_v2` WHERE `channelId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "channelId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfStreamId: Int = 1
      val _columnIndexOfUserId: Int = 2
      val _columnIndexOfChannelId: Int = 3
      val _columnIndexOfCurrentDuration: Int = 4
      val _columnIndexOfLastModified: Int = 5
      val _columnIndexOfIsComplete: Int = 6
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<HistoryEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: HistoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpChannelId: Int
          _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId).toInt()
          val _tmpCurrentDuration: Long
          _tmpCurrentDuration = _stmt.getLong(_columnIndexOfCurrentDuration)
          val _tmpLastModified: Long
          _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
          val _tmpIsComplete: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsComplete).toInt()
          _tmpIsComplete = _tmp != 0
          _item_1 =
              HistoryEntity(_tmpId,_tmpStreamId,_tmpUserId,_tmpChannelId,_tmpCurrentDuration,_tmpLastModified,_tmpIsComplete)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  internal fun __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<TrailerEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `streamId`,`link`,`validUntil` FROM `TrailerEntity` WHERE `streamId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "streamId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfStreamId: Int = 0
      val _columnIndexOfLink: Int = 1
      val _columnIndexOfValidUntil: Int = 2
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: TrailerEntity?
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpLink: String
          _tmpLink = _stmt.getText(_columnIndexOfLink)
          val _tmpValidUntil: Long
          _tmpValidUntil = _stmt.getLong(_columnIndexOfValidUntil)
          _item_1 = TrailerEntity(_tmpStreamId,_tmpLink,_tmpValidUntil)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  internal fun __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection: SQLiteConnection,
      _map: MutableMap<String, MutableList<EpgEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchMap(_map, true) { _tmpMap ->
        __fetchRelationshipEpgEntityAscomZalledorViplayerDataLocalEntityEpgEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`streamId`,`channelId`,`title`,`startTime`,`endTime`,`description`,`lastUpdated` FROM `EpgEntity` WHERE `channelId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "channelId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfStreamId: Int = 1
      val _columnIndexOfChannelId: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfStartTime: Int = 4
      val _columnIndexOfEndTime: Int = 5
      val _columnIndexOfDescription: Int = 6
      val _columnIndexOfLastUpdated: Int = 7
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<EpgEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: EpgEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpChannelId: String
          _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          _item_1 =
              EpgEntity(_tmpId,_tmpStreamId,_tmpChannelId,_tmpTitle,_tmpStartTime,_tmpEndTime,_tmpDescription,_tmpLastUpdated)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  internal fun __fetchRelationshipEpisodeEntityAscomZalledorViplayerDataLocalEntityEpisodeEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<EpisodeEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipEpisodeEntityAscomZalledorViplayerDataLocalEntityEpisodeEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`userId`,`episodeNumber`,`name`,`overview`,`cover`,`duration`,`seasonId`,`link`,`seasonNumber` FROM `EpisodeEntity` WHERE `seasonId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "seasonId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfUserId: Int = 1
      val _columnIndexOfEpisodeNumber: Int = 2
      val _columnIndexOfName: Int = 3
      val _columnIndexOfOverview: Int = 4
      val _columnIndexOfCover: Int = 5
      val _columnIndexOfDuration: Int = 6
      val _columnIndexOfSeasonId: Int = 7
      val _columnIndexOfLink: Int = 8
      val _columnIndexOfSeasonNumber: Int = 9
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<EpisodeEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: EpisodeEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpEpisodeNumber: Int
          _tmpEpisodeNumber = _stmt.getLong(_columnIndexOfEpisodeNumber).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpOverview: String
          _tmpOverview = _stmt.getText(_columnIndexOfOverview)
          val _tmpCover: String
          _tmpCover = _stmt.getText(_columnIndexOfCover)
          val _tmpDuration: Int
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
          val _tmpSeasonId: Int
          _tmpSeasonId = _stmt.getLong(_columnIndexOfSeasonId).toInt()
          val _tmpLink: String
          _tmpLink = _stmt.getText(_columnIndexOfLink)
          val _tmpSeasonNumber: Int
          _tmpSeasonNumber = _stmt.getLong(_columnIndexOfSeasonNumber).toInt()
          _item_1 =
              EpisodeEntity(_tmpId,_tmpUserId,_tmpEpisodeNumber,_tmpName,_tmpOverview,_tmpCover,_tmpDuration,_tmpSeasonId,_tmpLink,_tmpSeasonNumber)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  internal fun __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<SeasonWithEpisodes>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipSeasonEntityAscomZalledorViplayerDataLocalViewSeasonWithEpisodes(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`userId`,`serieId`,`name`,`seasonNumber`,`cover`,`coverBig`,`overview` FROM `SeasonEntity` WHERE `serieId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "serieId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfUserId: Int = 1
      val _columnIndexOfSerieId: Int = 2
      val _columnIndexOfName: Int = 3
      val _columnIndexOfSeasonNumber: Int = 4
      val _columnIndexOfCover: Int = 5
      val _columnIndexOfCoverBig: Int = 6
      val _columnIndexOfOverview: Int = 7
      val _collectionEpisodes: LongSparseArray<MutableList<EpisodeEntity>> =
          LongSparseArray<MutableList<EpisodeEntity>>()
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfId)
        if (!_collectionEpisodes.containsKey(_tmpKey)) {
          _collectionEpisodes.put(_tmpKey, mutableListOf())
        }
      }
      _stmt.reset()
      __fetchRelationshipEpisodeEntityAscomZalledorViplayerDataLocalEntityEpisodeEntity(_connection,
          _collectionEpisodes)
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<SeasonWithEpisodes>? = _map.get(_tmpKey_1)
        if (_tmpRelation != null) {
          val _item_1: SeasonWithEpisodes
          val _tmpSeason: SeasonEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpSerieId: Int
          _tmpSerieId = _stmt.getLong(_columnIndexOfSerieId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSeasonNumber: Int
          _tmpSeasonNumber = _stmt.getLong(_columnIndexOfSeasonNumber).toInt()
          val _tmpCover: String
          _tmpCover = _stmt.getText(_columnIndexOfCover)
          val _tmpCoverBig: String
          _tmpCoverBig = _stmt.getText(_columnIndexOfCoverBig)
          val _tmpOverview: String
          _tmpOverview = _stmt.getText(_columnIndexOfOverview)
          _tmpSeason =
              SeasonEntity(_tmpId,_tmpUserId,_tmpSerieId,_tmpName,_tmpSeasonNumber,_tmpCover,_tmpCoverBig,_tmpOverview)
          val _tmpEpisodesCollection: MutableList<EpisodeEntity>
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
          _tmpEpisodesCollection = checkNotNull(_collectionEpisodes.get(_tmpKey_2))
          _item_1 = SeasonWithEpisodes(_tmpSeason,_tmpEpisodesCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  internal fun __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<MovieDetailEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipMovieDetailEntityAscomZalledorViplayerDataLocalEntityMovieDetailEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`userId`,`originalName`,`coverBig`,`age`,`mpaaRating`,`ratingCountKinopoisk`,`country`,`durationSecs`,`duration` FROM `MovieDetailEntity` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfUserId: Int = 1
      val _columnIndexOfOriginalName: Int = 2
      val _columnIndexOfCoverBig: Int = 3
      val _columnIndexOfAge: Int = 4
      val _columnIndexOfMpaaRating: Int = 5
      val _columnIndexOfRatingCountKinopoisk: Int = 6
      val _columnIndexOfCountry: Int = 7
      val _columnIndexOfDurationSecs: Int = 8
      val _columnIndexOfDuration: Int = 9
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: MovieDetailEntity?
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpOriginalName: String
          _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
          val _tmpCoverBig: String
          _tmpCoverBig = _stmt.getText(_columnIndexOfCoverBig)
          val _tmpAge: String
          _tmpAge = _stmt.getText(_columnIndexOfAge)
          val _tmpMpaaRating: String
          _tmpMpaaRating = _stmt.getText(_columnIndexOfMpaaRating)
          val _tmpRatingCountKinopoisk: Int
          _tmpRatingCountKinopoisk = _stmt.getLong(_columnIndexOfRatingCountKinopoisk).toInt()
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          val _tmpDurationSecs: Int
          _tmpDurationSecs = _stmt.getLong(_columnIndexOfDurationSecs).toInt()
          val _tmpDuration: String
          _tmpDuration = _stmt.getText(_columnIndexOfDuration)
          _item_1 =
              MovieDetailEntity(_tmpId,_tmpUserId,_tmpOriginalName,_tmpCoverBig,_tmpAge,_tmpMpaaRating,_tmpRatingCountKinopoisk,_tmpCountry,_tmpDurationSecs,_tmpDuration)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  internal fun __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<TrailerEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipTrailerEntityAscomZalledorViplayerDataLocalEntityTrailerEntity_1(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `streamId`,`link`,`validUntil` FROM `TrailerEntity` WHERE `streamId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "streamId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfStreamId: Int = 0
      val _columnIndexOfLink: Int = 1
      val _columnIndexOfValidUntil: Int = 2
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<TrailerEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: TrailerEntity
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpLink: String
          _tmpLink = _stmt.getText(_columnIndexOfLink)
          val _tmpValidUntil: Long
          _tmpValidUntil = _stmt.getLong(_columnIndexOfValidUntil)
          _item_1 = TrailerEntity(_tmpStreamId,_tmpLink,_tmpValidUntil)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
