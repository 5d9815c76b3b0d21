package com.zalledor.viplayer.data.local.dao

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.view.HistoryRow
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
@StabilityInferred(parameters = 0)
class HistoryDao_Impl(
  __db: RoomDatabase,
) : HistoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHistoryEntity: EntityInsertAdapter<HistoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfHistoryEntity = object : EntityInsertAdapter<HistoryEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `playback_history_v2` (`id`,`streamId`,`userId`,`channelId`,`currentDuration`,`lastModified`,`isComplete`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HistoryEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.streamId.toLong())
        statement.bindLong(3, entity.userId.toLong())
        statement.bindLong(4, entity.channelId.toLong())
        statement.bindLong(5, entity.currentDuration)
        statement.bindLong(6, entity.lastModified)
        val _tmp: Int = if (entity.isComplete) 1 else 0
        statement.bindLong(7, _tmp.toLong())
      }
    }
  }

  public override suspend fun insert(historyEntity: HistoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHistoryEntity.insert(_connection, historyEntity)
  }

  public override suspend fun getHistory(streamIds: List<Int>): List<HistoryEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM playback_history_v2 WHERE streamId IN (")
    val _inputSize: Int = streamIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1)")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in streamIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfCurrentDuration: Int = getColumnIndexOrThrow(_stmt, "currentDuration")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _result: MutableList<HistoryEntity> = mutableListOf()
        while (_stmt.step()) {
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
          _item_1 = HistoryEntity(_tmpId,_tmpStreamId,_tmpUserId,_tmpChannelId,_tmpCurrentDuration,_tmpLastModified,_tmpIsComplete)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getRecentHistoryForChannel(channelId: Int, limit: Int): List<HistoryEntity> {
    val _sql: String = "SELECT * FROM playback_history_v2 WHERE channelId = ? AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1) ORDER BY lastModified DESC, id DESC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, channelId.toLong())
        _stmt.bindLong(2, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfCurrentDuration: Int = getColumnIndexOrThrow(_stmt, "currentDuration")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _result: MutableList<HistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HistoryEntity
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
          _item = HistoryEntity(_tmpId,_tmpStreamId,_tmpUserId,_tmpChannelId,_tmpCurrentDuration,_tmpLastModified,_tmpIsComplete)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLatestHistoryForChannelFlow(channelId: Int): Flow<HistoryEntity?> {
    val _sql: String = "SELECT * FROM playback_history_v2 WHERE channelId = ? AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1) ORDER BY lastModified DESC, id DESC LIMIT 1"
    return createFlow(__db, false, arrayOf("playback_history_v2", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, channelId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfCurrentDuration: Int = getColumnIndexOrThrow(_stmt, "currentDuration")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _result: HistoryEntity?
        if (_stmt.step()) {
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
          _result = HistoryEntity(_tmpId,_tmpStreamId,_tmpUserId,_tmpChannelId,_tmpCurrentDuration,_tmpLastModified,_tmpIsComplete)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLatestHistoryForChannel(channelId: Int): HistoryEntity? {
    val _sql: String = "SELECT * FROM playback_history_v2 WHERE channelId = ? AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1) ORDER BY lastModified DESC, id DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, channelId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfCurrentDuration: Int = getColumnIndexOrThrow(_stmt, "currentDuration")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
        val _result: HistoryEntity?
        if (_stmt.step()) {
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
          _result = HistoryEntity(_tmpId,_tmpStreamId,_tmpUserId,_tmpChannelId,_tmpCurrentDuration,_tmpLastModified,_tmpIsComplete)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeHistoryRows(limit: Int): Flow<List<HistoryRow>> {
    val _sql: String = """
        |
        |        SELECT h.streamId AS streamId,
        |               h.channelId AS channelId,
        |               h.currentDuration AS positionMs,
        |               h.lastModified AS updatedAtMillis,
        |               h.isComplete AS completed,
        |               COALESCE(NULLIF(d.name, ''), c.name) AS title,
        |               COALESCE(NULLIF(d.cover, ''), c.streamIcon) AS poster,
        |               COALESCE(c.type, -1) AS type,
        |               -- Episode details: `h.streamId` is the episode id for a series row (that is the key the
        |               -- series player writes), so the join is on the history stream id, not the channel id.
        |               NULLIF(e.name, '') AS episodeTitle,
        |               e.seasonNumber AS seasonNumber,
        |               e.episodeNumber AS episodeNumber
        |        FROM playback_history_v2 h
        |        LEFT JOIN channelEntity c ON c.streamId = h.channelId
        |        LEFT JOIN channelDetailEntity d ON d.id = h.channelId
        |        LEFT JOIN episodeEntity e ON e.id = h.streamId AND e.userId = h.userId
        |        WHERE h.userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1)
        |        GROUP BY h.streamId
        |        ORDER BY h.lastModified DESC
        |        LIMIT ?
        |        
    """.trimMargin()
    return createFlow(__db, false, arrayOf("playback_history_v2", "channelEntity", "channelDetailEntity", "episodeEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, limit.toLong())
        val _columnIndexOfStreamId: Int = 0
        val _columnIndexOfChannelId: Int = 1
        val _columnIndexOfPositionMs: Int = 2
        val _columnIndexOfUpdatedAtMillis: Int = 3
        val _columnIndexOfCompleted: Int = 4
        val _columnIndexOfTitle: Int = 5
        val _columnIndexOfPoster: Int = 6
        val _columnIndexOfType: Int = 7
        val _columnIndexOfEpisodeTitle: Int = 8
        val _columnIndexOfSeasonNumber: Int = 9
        val _columnIndexOfEpisodeNumber: Int = 10
        val _result: MutableList<HistoryRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: HistoryRow
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpChannelId: Int
          _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId).toInt()
          val _tmpPositionMs: Long
          _tmpPositionMs = _stmt.getLong(_columnIndexOfPositionMs)
          val _tmpUpdatedAtMillis: Long
          _tmpUpdatedAtMillis = _stmt.getLong(_columnIndexOfUpdatedAtMillis)
          val _tmpCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCompleted).toInt()
          _tmpCompleted = _tmp != 0
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpPoster: String?
          if (_stmt.isNull(_columnIndexOfPoster)) {
            _tmpPoster = null
          } else {
            _tmpPoster = _stmt.getText(_columnIndexOfPoster)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpEpisodeTitle: String?
          if (_stmt.isNull(_columnIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null
          } else {
            _tmpEpisodeTitle = _stmt.getText(_columnIndexOfEpisodeTitle)
          }
          val _tmpSeasonNumber: Int?
          if (_stmt.isNull(_columnIndexOfSeasonNumber)) {
            _tmpSeasonNumber = null
          } else {
            _tmpSeasonNumber = _stmt.getLong(_columnIndexOfSeasonNumber).toInt()
          }
          val _tmpEpisodeNumber: Int?
          if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
            _tmpEpisodeNumber = null
          } else {
            _tmpEpisodeNumber = _stmt.getLong(_columnIndexOfEpisodeNumber).toInt()
          }
          _item = HistoryRow(_tmpStreamId,_tmpChannelId,_tmpPositionMs,_tmpUpdatedAtMillis,_tmpCompleted,_tmpTitle,_tmpPoster,_tmpType,_tmpEpisodeTitle,_tmpSeasonNumber,_tmpEpisodeNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByStream(streamId: Int): Int {
    val _sql: String = "DELETE FROM playback_history_v2 WHERE streamId = ? AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1)"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, streamId.toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM playback_history_v2"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
