/*
 * Room's implementation of WatchProgressQueueDao: queues progress reports and reads, counts,
 * marks and removes them for the history sync.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.WatchProgressQueueEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Writes run through performSuspending on a writable connection inside a transaction, and reads
 * run on a read-only connection. count() instead returns a Flow from createFlow.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class WatchProgressQueueDao_Impl(
  __db: RoomDatabase,
) : WatchProgressQueueDao {
  /**
   * Supplies the connection for every statement, and the change tracking that drives count().
   */
  private val __db: RoomDatabase

  /**
   * Used only by upsert. It writes all sixteen columns with INSERT OR REPLACE, so a row with the
   * same id is replaced whole.
   */
  private val __insertAdapterOfWatchProgressQueueEntity:
      EntityInsertAdapter<WatchProgressQueueEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfWatchProgressQueueEntity = object :
        EntityInsertAdapter<WatchProgressQueueEntity>() {
      // Because REPLACE rewrites every column, attempts and lastError take the values in the row
      // passed in, not the ones already queued. The same holds for clientEventAt, which deleteSent
      // compares with its watermark.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `watch_progress_queue` (`id`,`profileId`,`kind`,`streamId`,`seriesId`,`season`,`episode`,`title`,`poster`,`positionMs`,`durationMs`,`completed`,`clientEventAt`,`restarted`,`attempts`,`lastError`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the sixteen fields in the column order of createQuery. seriesId, season, episode,
      // title, poster and lastError are bound as NULL when they are null.
      protected override fun bind(statement: SQLiteStatement, entity: WatchProgressQueueEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.profileId.toLong())
        statement.bindText(3, entity.kind)
        statement.bindLong(4, entity.streamId.toLong())
        // Nullable Int fields are widened to Long when present; otherwise bindNull keeps them as
        // SQL NULL.
        val _tmpSeriesId: Int? = entity.seriesId
        if (_tmpSeriesId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpSeriesId.toLong())
        }
        val _tmpSeason: Int? = entity.season
        if (_tmpSeason == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpSeason.toLong())
        }
        val _tmpEpisode: Int? = entity.episode
        if (_tmpEpisode == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpEpisode.toLong())
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpTitle)
        }
        val _tmpPoster: String? = entity.poster
        if (_tmpPoster == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPoster)
        }
        statement.bindLong(10, entity.positionMs)
        statement.bindLong(11, entity.durationMs)
        // completed and restarted are stored as 1 or 0 and read back as nonzero = true.
        val _tmp: Int = if (entity.completed) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        // clientEventAt is bound unchanged; pending sorts on it.
        statement.bindLong(13, entity.clientEventAt)
        val _tmp_1: Int = if (entity.restarted) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        // attempts is widened from Int to Long.
        statement.bindLong(15, entity.attempts.toLong())
        val _tmpLastError: String? = entity.lastError
        if (_tmpLastError == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpLastError)
        }
      }
    }
  }

  public override suspend fun upsert(row: WatchProgressQueueEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfWatchProgressQueueEntity.insert(_connection, row)
  }

  /**
   * Returns at most limit rows, smallest clientEventAt first. In SQLite a negative LIMIT means no
   * limit, and a limit of 0 returns an empty list.
   */
  public override suspend fun pending(limit: Int): List<WatchProgressQueueEntity> {
    val _sql: String = "SELECT * FROM watch_progress_queue ORDER BY clientEventAt ASC LIMIT ?"
    // Read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // limit fills the only placeholder before the column indexes are looked up.
        _stmt.bindLong(_argIndex, limit.toLong())
        // All sixteen column positions are resolved by name once, then reused for every row in the
        // loop.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfSeriesId: Int = getColumnIndexOrThrow(_stmt, "seriesId")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPoster: Int = getColumnIndexOrThrow(_stmt, "poster")
        val _columnIndexOfPositionMs: Int = getColumnIndexOrThrow(_stmt, "positionMs")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfCompleted: Int = getColumnIndexOrThrow(_stmt, "completed")
        val _columnIndexOfClientEventAt: Int = getColumnIndexOrThrow(_stmt, "clientEventAt")
        val _columnIndexOfRestarted: Int = getColumnIndexOrThrow(_stmt, "restarted")
        val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "lastError")
        // Stays empty when the queue is empty; the method never returns null.
        val _result: MutableList<WatchProgressQueueEntity> = mutableListOf()
        // Adds one entity per row, in the ORDER BY clientEventAt sequence.
        while (_stmt.step()) {
          val _item: WatchProgressQueueEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpProfileId: Int
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId).toInt()
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpStreamId: Int
          // Integer columns come back as Long and are narrowed to Int.
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpSeriesId: Int?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpSeriesId = null
          } else {
            // seriesId, season and episode stay null when their column is NULL.
            _tmpSeriesId = _stmt.getLong(_columnIndexOfSeriesId).toInt()
          }
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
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
          val _tmpPositionMs: Long
          _tmpPositionMs = _stmt.getLong(_columnIndexOfPositionMs)
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCompleted).toInt()
          _tmpCompleted = _tmp != 0
          val _tmpClientEventAt: Long
          _tmpClientEventAt = _stmt.getLong(_columnIndexOfClientEventAt)
          val _tmpRestarted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfRestarted).toInt()
          _tmpRestarted = _tmp_1 != 0
          val _tmpAttempts: Int
          // attempts reads back as the count that bumpAttempts has raised.
          _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          // Constructor arguments follow the entity's parameter order, from id first to lastError
          // last.
          _item =
              WatchProgressQueueEntity(_tmpId,_tmpProfileId,_tmpKind,_tmpStreamId,_tmpSeriesId,_tmpSeason,_tmpEpisode,_tmpTitle,_tmpPoster,_tmpPositionMs,_tmpDurationMs,_tmpCompleted,_tmpClientEventAt,_tmpRestarted,_tmpAttempts,_tmpLastError)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Not suspend. createFlow runs the count when the Flow is collected and again after each write
   * to watch_progress_queue, including writes that leave the count unchanged, such as a REPLACE on
   * an existing id.
   */
  public override fun count(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM watch_progress_queue"
    return createFlow(__db, false, arrayOf("watch_progress_queue")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row even on an empty table, so an empty queue emits 0.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-off count for code that needs the current value without collecting count().
   */
  public override suspend fun countNow(): Int {
    val _sql: String = "SELECT COUNT(*) FROM watch_progress_queue"
    // Read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL is built on each call because the IN list needs one placeholder per id. With ids [a,
   * b, c] the text becomes IN (?,?,?) AND clientEventAt <= ?, the ids bind to indexes 1 to 3, and
   * the watermark binds to 4.
   */
  public override suspend fun deleteSent(ids: List<String>, watermark: Long) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM watch_progress_queue WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND clientEventAt <= ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Each id is bound as text at the next index, starting from 1.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The watermark always follows the ids, at index 1 + ids.size.
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, watermark)
        // A single step executes the DELETE for the whole batch.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Here the single parameter comes before the list. With ids [a, b] the SQL ends in lastError = ?
   * WHERE id IN (?,?), so error binds to 1 and the ids to 2 and 3. attempts + 1 is evaluated by
   * the database for each matched row, so the old count never has to be read first.
   */
  public override suspend fun bumpAttempts(ids: List<String>, error: String?) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE watch_progress_queue SET attempts = attempts + 1, lastError = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null error binds NULL, which overwrites any earlier lastError on those rows.
        if (error == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, error)
        }
        // Ids start at index 2 because error holds index 1.
        _argIndex = 2
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the given ids whatever their clientEventAt, unlike deleteSent. Ids with no matching
   * row are skipped silently.
   */
  public override suspend fun delete(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM watch_progress_queue WHERE id IN (")
    val _inputSize: Int = ids.size
    // One placeholder per id, as in deleteSent but with no watermark.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the whole queue, for every profile, in one statement.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM watch_progress_queue"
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
    /**
     * This entity needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
