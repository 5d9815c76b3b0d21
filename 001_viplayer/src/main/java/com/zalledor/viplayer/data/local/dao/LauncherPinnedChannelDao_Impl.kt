/*
 * Stores the launcher's pinned channels in the `launcherpinnedchannel` table and reads them back
 * as `LauncherPinnedChannel` objects through Room's connection helpers. Writes go through one
 * insert adapter built in `init`, which binds an entity's fields to positional placeholders. Reads
 * prepare a statement, look up column indexes by name, and map each row into an entity. `getAll`
 * and `isPinned` return Flows that Room re-runs when that table changes, while `getAllSync`
 * returns a single snapshot. The only state is the database handle and the adapter, both set once
 * at construction.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.LauncherPinnedChannel
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class LauncherPinnedChannelDao_Impl(
  __db: RoomDatabase,
) : LauncherPinnedChannelDao {
  /**
   * Database whose connections every query and write in this class borrows.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused by every `pin` call, so the SQL text and binding logic exist in one
   * place.
   */
  private val __insertAdapterOfLauncherPinnedChannel: EntityInsertAdapter<LauncherPinnedChannel>
  init {
    this.__db = __db
    // `INSERT OR REPLACE` makes a pin that conflicts on a unique key overwrite the old row instead
    // of failing, so pinning the same channel twice leaves one row.
    this.__insertAdapterOfLauncherPinnedChannel = object : EntityInsertAdapter<LauncherPinnedChannel>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `LauncherPinnedChannel` (`streamId`,`name`,`streamIcon`,`isLiveChannel`,`isSeries`,`categoryName`,`pinnedAt`) VALUES (?,?,?,?,?,?,?)"

      // Bind indexes 1 to 7 must follow the column order in `createQuery`; swapping two of them
      // would store values in the wrong columns without any error.
      protected override fun bind(statement: SQLiteStatement, entity: LauncherPinnedChannel) {
        // `streamId` is an `Int` widened to `Long`, so no value is lost here.
        statement.bindLong(1, entity.streamId.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpStreamIcon: String? = entity.streamIcon
        if (_tmpStreamIcon == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStreamIcon)
        }
        // SQLite has no boolean type, so flags are stored as integers: `true` becomes 1 and
        // `false` becomes 0.
        val _tmp: Int = if (entity.isLiveChannel) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isSeries) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmpCategoryName: String? = entity.categoryName
        if (_tmpCategoryName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpCategoryName)
        }
        statement.bindLong(7, entity.pinnedAt)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction, and replaces any existing row that
   * conflicts on a unique key.
   */
  public override suspend fun pin(channel: LauncherPinnedChannel): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLauncherPinnedChannel.insert(_connection, channel)
  }

  public override fun getAll(): Flow<List<LauncherPinnedChannel>> {
    // Ascending `pinnedAt` lists the earliest pin first: rows with pinnedAt 50 and 100 come out as
    // 50, then 100.
    val _sql: String = "SELECT * FROM launcherpinnedchannel ORDER BY pinnedAt ASC"
    // The table list tells Room which invalidations re-run this query; a query that reads another
    // table would need that table added here.
    return createFlow(__db, false, arrayOf("launcherpinnedchannel")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are resolved by name once per run, and a missing column throws instead of
        // reading the wrong field.
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStreamIcon: Int = getColumnIndexOrThrow(_stmt, "streamIcon")
        val _columnIndexOfIsLiveChannel: Int = getColumnIndexOrThrow(_stmt, "isLiveChannel")
        val _columnIndexOfIsSeries: Int = getColumnIndexOrThrow(_stmt, "isSeries")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfPinnedAt: Int = getColumnIndexOrThrow(_stmt, "pinnedAt")
        val _result: MutableList<LauncherPinnedChannel> = mutableListOf()
        while (_stmt.step()) {
          val _item: LauncherPinnedChannel
          val _tmpStreamId: Int
          // Read as `Long` and narrowed back to `Int`, mirroring the widening in `bind`.
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpStreamIcon: String?
          if (_stmt.isNull(_columnIndexOfStreamIcon)) {
            _tmpStreamIcon = null
          } else {
            _tmpStreamIcon = _stmt.getText(_columnIndexOfStreamIcon)
          }
          val _tmpIsLiveChannel: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLiveChannel).toInt()
          // Any nonzero value counts as true, so a stored 2 would also read as true.
          _tmpIsLiveChannel = _tmp != 0
          val _tmpIsSeries: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSeries).toInt()
          _tmpIsSeries = _tmp_1 != 0
          val _tmpCategoryName: String?
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpPinnedAt: Long
          _tmpPinnedAt = _stmt.getLong(_columnIndexOfPinnedAt)
          // Constructor arguments are positional and must stay in the entity's declared order.
          _item = LauncherPinnedChannel(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpIsLiveChannel,_tmpIsSeries,_tmpCategoryName,_tmpPinnedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // `finally` closes the statement even when a row fails to map.
        _stmt.close()
      }
    }
  }

  /**
   * Gives a one-time read for callers that need the list once rather than a stream. It uses a
   * read-only connection with no transaction, and its row mapping must be kept identical to
   * `getAll`.
   */
  public override suspend fun getAllSync(): List<LauncherPinnedChannel> {
    val _sql: String = "SELECT * FROM launcherpinnedchannel ORDER BY pinnedAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStreamIcon: Int = getColumnIndexOrThrow(_stmt, "streamIcon")
        val _columnIndexOfIsLiveChannel: Int = getColumnIndexOrThrow(_stmt, "isLiveChannel")
        val _columnIndexOfIsSeries: Int = getColumnIndexOrThrow(_stmt, "isSeries")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfPinnedAt: Int = getColumnIndexOrThrow(_stmt, "pinnedAt")
        val _result: MutableList<LauncherPinnedChannel> = mutableListOf()
        while (_stmt.step()) {
          val _item: LauncherPinnedChannel
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpStreamIcon: String?
          if (_stmt.isNull(_columnIndexOfStreamIcon)) {
            _tmpStreamIcon = null
          } else {
            _tmpStreamIcon = _stmt.getText(_columnIndexOfStreamIcon)
          }
          val _tmpIsLiveChannel: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLiveChannel).toInt()
          _tmpIsLiveChannel = _tmp != 0
          val _tmpIsSeries: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSeries).toInt()
          _tmpIsSeries = _tmp_1 != 0
          val _tmpCategoryName: String?
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpPinnedAt: Long
          _tmpPinnedAt = _stmt.getLong(_columnIndexOfPinnedAt)
          _item = LauncherPinnedChannel(_tmpStreamId,_tmpName,_tmpStreamIcon,_tmpIsLiveChannel,_tmpIsSeries,_tmpCategoryName,_tmpPinnedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun isPinned(streamId: Int): Flow<Boolean> {
    // `EXISTS` always yields exactly one row holding 0 or 1, whatever the table holds.
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM launcherpinnedchannel WHERE streamId = ?)"
    return createFlow(__db, false, arrayOf("launcherpinnedchannel")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, streamId.toLong())
        val _result: Boolean
        // If the statement yields no row at all, the answer defaults to false.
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
   * Deleting a `streamId` that has no row changes nothing and raises no error.
   */
  public override suspend fun unpin(streamId: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM launcherpinnedchannel WHERE streamId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, streamId.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empties the table in one statement, which also notifies any open `getAll` and `isPinned`
   * flows.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM launcherpinnedchannel"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The entity maps only to integer and text columns, so Room needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
