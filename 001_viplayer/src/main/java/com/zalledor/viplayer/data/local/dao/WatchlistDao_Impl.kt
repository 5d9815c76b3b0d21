/*
 * Room's implementation of WatchlistDao: per-profile watchlist rows, written one at a time or
 * replaced as a whole in one transaction, and read once or as a Flow.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.WatchlistEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class WatchlistDao_Impl(
  __db: RoomDatabase,
) : WatchlistDao {
  /**
   * Database handle that every query below borrows a connection from; Room supplies it when it
   * builds this DAO.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfWatchlistEntity: EntityInsertAdapter<WatchlistEntity>
  init {
    this.__db = __db
    // Writes one WatchlistEntity per call. INSERT OR REPLACE means a new row that clashes with an
    // existing row on a key deletes that row first, so a repeated save overwrites instead of
    // throwing.
    this.__insertAdapterOfWatchlistEntity = object : EntityInsertAdapter<WatchlistEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `watchlist` (`profileId`,`kind`,`streamId`,`title`,`poster`,`addedAtMillis`) VALUES (?,?,?,?,?,?)"

      // Placeholders are numbered from 1 in the order of the column list above, so positions 1 to
      // 6 must follow profileId, kind, streamId, title, poster, addedAtMillis.
      protected override fun bind(statement: SQLiteStatement, entity: WatchlistEntity) {
        statement.bindLong(1, entity.profileId.toLong())
        statement.bindText(2, entity.kind)
        statement.bindLong(3, entity.streamId.toLong())
        val _tmpTitle: String? = entity.title
        // A null title or poster is bound as SQL NULL, which the readers below turn back into
        // Kotlin null.
        if (_tmpTitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTitle)
        }
        val _tmpPoster: String? = entity.poster
        if (_tmpPoster == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPoster)
        }
        statement.bindLong(6, entity.addedAtMillis)
      }
    }
  }

  /**
   * The flags mean a write (not read-only) run inside a transaction, so a failed insert leaves the
   * table unchanged.
   */
  public override suspend fun upsert(row: WatchlistEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfWatchlistEntity.insert(_connection, row)
  }

  /**
   * Opens one transaction around the interface's default body. That body's deleteAll and upsert
   * calls run their own transactional blocks nested inside this one, so the delete and every
   * insert commit together or not at all.
   */
  public override suspend fun replaceAll(profileId: Int, rows: List<WatchlistEntity>): Unit =
      performInTransactionSuspending(__db) {
    super@WatchlistDao_Impl.replaceAll(profileId, rows)
  }

  public override fun observe(profileId: Int): Flow<List<WatchlistEntity>> {
    val _sql: String = "SELECT * FROM watchlist WHERE profileId = ? ORDER BY addedAtMillis DESC"
    // createFlow reruns this block whenever Room marks the watchlist table changed, so a collector
    // gets a fresh list after each upsert, delete or replaceAll. A profile with no rows emits an
    // empty list.
    return createFlow(__db, false, arrayOf("watchlist")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        // Columns are looked up by name rather than position. getColumnIndexOrThrow throws if the
        // table lacks one, which stops the flow with an error.
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPoster: Int = getColumnIndexOrThrow(_stmt, "poster")
        val _columnIndexOfAddedAtMillis: Int = getColumnIndexOrThrow(_stmt, "addedAtMillis")
        val _result: MutableList<WatchlistEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WatchlistEntity
          val _tmpProfileId: Int
          // Ids are stored as SQLite integers (64-bit) and narrowed with toInt; a stored value
          // outside Int range would wrap.
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId).toInt()
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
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
          val _tmpAddedAtMillis: Long
          _tmpAddedAtMillis = _stmt.getLong(_columnIndexOfAddedAtMillis)
          _item =
              WatchlistEntity(_tmpProfileId,_tmpKind,_tmpStreamId,_tmpTitle,_tmpPoster,_tmpAddedAtMillis)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the prepared statement even when a column lookup or read
        // throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(profileId: Int): List<WatchlistEntity> {
    val _sql: String = "SELECT * FROM watchlist WHERE profileId = ? ORDER BY addedAtMillis DESC"
    // Read-only and outside a transaction. It returns one snapshot in the same newest-first order
    // as observe, without watching for later changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPoster: Int = getColumnIndexOrThrow(_stmt, "poster")
        val _columnIndexOfAddedAtMillis: Int = getColumnIndexOrThrow(_stmt, "addedAtMillis")
        val _result: MutableList<WatchlistEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WatchlistEntity
          val _tmpProfileId: Int
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId).toInt()
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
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
          val _tmpAddedAtMillis: Long
          _tmpAddedAtMillis = _stmt.getLong(_columnIndexOfAddedAtMillis)
          _item =
              WatchlistEntity(_tmpProfileId,_tmpKind,_tmpStreamId,_tmpTitle,_tmpPoster,_tmpAddedAtMillis)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun isSaved(
    profileId: Int,
    kind: String,
    streamId: Int,
  ): Boolean {
    val _sql: String =
        "SELECT EXISTS(SELECT 1 FROM watchlist WHERE profileId = ? AND kind = ? AND streamId = ?)"
    // The flags mark this as a read-only query outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, kind)
        _argIndex = 3
        _stmt.bindLong(_argIndex, streamId.toLong())
        val _result: Boolean
        // EXISTS yields exactly one row holding 1 or 0, so any non-zero value means saved. The
        // false branch only guards a statement that returns no row.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes only rows matching all three of profileId, kind and streamId. When nothing matches, no
   * row changes and no error is raised.
   */
  public override suspend fun deleteOne(
    profileId: Int,
    kind: String,
    streamId: Int,
  ) {
    val _sql: String = "DELETE FROM watchlist WHERE profileId = ? AND kind = ? AND streamId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, kind)
        _argIndex = 3
        _stmt.bindLong(_argIndex, streamId.toLong())
        // A single step runs the DELETE; it returns no rows, so the result is not read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of one profile and leaves other profiles untouched. replaceAll calls this
   * before writing the new rows.
   */
  public override suspend fun deleteAll(profileId: Int) {
    val _sql: String = "DELETE FROM watchlist WHERE profileId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps directly to Int, Long or String, so no type converter is
     * needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
