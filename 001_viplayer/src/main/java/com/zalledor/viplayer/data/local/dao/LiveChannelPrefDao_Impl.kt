/*
 * Implements LiveChannelPrefDao on a RoomDatabase by preparing SQLite statements directly and
 * mapping each LiveChannelPrefEntity row by column name. Writes go through performSuspending as
 * read-write transactions. One-shot reads run read-only and outside a transaction. The two Flow
 * queries are built with createFlow on the LiveChannelPrefEntity table, so they run again after
 * any write to that table, including upsert, delete and deleteAll here. Every prepared statement
 * is closed in a finally block, so a failing step or a missing column still releases it.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.LiveChannelPrefEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
public class LiveChannelPrefDao_Impl(
  private val __db: RoomDatabase,
) : LiveChannelPrefDao {
  /**
   * Shared insert adapter for upsert. On a key conflict, INSERT OR REPLACE deletes the old row and
   * inserts the new one, so nothing is merged and all four columns always come from the passed
   * entity.
   */
  private val __insertAdapterOfLiveChannelPrefEntity: EntityInsertAdapter<LiveChannelPrefEntity> =
      object : EntityInsertAdapter<LiveChannelPrefEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `LiveChannelPrefEntity` (`streamId`,`isPinned`,`sortOrder`,`updatedAt`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LiveChannelPrefEntity) {
      statement.bindLong(1, entity.streamId.toLong())
      // SQLite has no boolean type, so isPinned is stored as 1 or 0. getPinnedIds filters on
      // isPinned = 1, and the readers turn any nonzero value back into true.
      val _tmp: Int = if (entity.isPinned) 1 else 0
      statement.bindLong(2, _tmp.toLong())
      statement.bindLong(3, entity.sortOrder.toLong())
      // updatedAt is already a Long, so it is bound without conversion.
      statement.bindLong(4, entity.updatedAt)
    }
  }

  /**
   * Runs as a write inside a transaction (read-only false, in-transaction true). Once it
   * completes, the table is invalidated, so getAll and getPinnedIds emit again.
   */
  public override suspend fun upsert(pref: LiveChannelPrefEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfLiveChannelPrefEntity.insert(_connection, pref)
  }

  public override fun getAll(): Flow<List<LiveChannelPrefEntity>> {
    val _sql: String = "SELECT * FROM LiveChannelPrefEntity"
    // Emits a fresh full list each time LiveChannelPrefEntity changes. The false argument means
    // the query body is not wrapped in a transaction. The query has no ORDER BY, so row order is
    // not defined by it.
    return createFlow(__db, false, arrayOf("LiveChannelPrefEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before stepping, so SELECT * keeps working
        // whatever the table's column order. A missing column throws instead of reading the wrong
        // field.
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<LiveChannelPrefEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LiveChannelPrefEntity
          val _tmpStreamId: Int
          // Integer columns are read as Long and narrowed with toInt() to the Int the entity
          // constructor takes.
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpIsPinned: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = LiveChannelPrefEntity(_tmpStreamId,_tmpIsPinned,_tmpSortOrder,_tmpUpdatedAt)
          _result.add(_item)
        }
        // An empty table yields an empty list, not null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read of the same rows as getAll, run read-only without a transaction. It returns a
   * snapshot once instead of observing.
   */
  public override suspend fun getAllSync(): List<LiveChannelPrefEntity> {
    val _sql: String = "SELECT * FROM LiveChannelPrefEntity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<LiveChannelPrefEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LiveChannelPrefEntity
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpIsPinned: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = LiveChannelPrefEntity(_tmpStreamId,_tmpIsPinned,_tmpSortOrder,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns only pinned ids. The flow watches the whole table, so an update that changes only
   * sortOrder also causes a new emission, possibly with the same ids.
   */
  public override fun getPinnedIds(): Flow<List<Int>> {
    val _sql: String = "SELECT streamId FROM LiveChannelPrefEntity WHERE isPinned = 1"
    return createFlow(__db, false, arrayOf("LiveChannelPrefEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Int> = mutableListOf()
        while (_stmt.step()) {
          val _item: Int
          // Column 0 is streamId, the only selected column.
          _item = _stmt.getLong(0).toInt()
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSortOrder(streamId: Int): Int? {
    val _sql: String = "SELECT sortOrder FROM LiveChannelPrefEntity WHERE streamId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, streamId.toLong())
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

  public override suspend fun delete(streamId: Int): Unit {
    val _sql: String = "DELETE FROM LiveChannelPrefEntity WHERE streamId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, streamId.toLong())
        // A single step runs the DELETE. Deleting an id that has no row changes nothing and raises
        // no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM LiveChannelPrefEntity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Clears every row in one write transaction, so observers of getAll receive an empty list
        // and getPinnedIds an empty one.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns no type converters, since every column is bound and read as a plain long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
