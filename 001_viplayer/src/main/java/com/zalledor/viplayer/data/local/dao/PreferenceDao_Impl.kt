/*
 * Implements PreferenceDao over a Room database, keeping per-profile key/value preference rows in
 * the user_preference table. Writes go through one shared insert adapter inside write
 * transactions. One-shot reads run on a read-only connection. The observe methods wrap their
 * queries in Flows that re-run whenever user_preference changes. Every query prepares a statement,
 * binds arguments by 1-based index, finds columns by name, steps through the rows and closes the
 * statement in a finally block.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zalledor.viplayer.data.local.entity.PreferenceEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PreferenceDao_Impl(
  __db: RoomDatabase,
) : PreferenceDao {
  /**
   * Supplies the connection for every read, write and Flow in this class.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by both upsert methods, so single-row and batch writes bind rows
   * the same way.
   */
  private val __insertAdapterOfPreferenceEntity: EntityInsertAdapter<PreferenceEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPreferenceEntity = object : EntityInsertAdapter<PreferenceEntity>() {
      // With OR REPLACE, SQLite deletes a row that clashes on a primary or unique key and inserts
      // the new one. Writing the same key again therefore overwrites it instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `user_preference` (`profileId`,`prefKey`,`prefValue`,`updatedAtMillis`) VALUES (?,?,?,?)"

      // Parameter indices are 1-based and must follow the column order in the INSERT above. For
      // example, index 3 is prefValue. Swapping two lines would silently store values in the wrong
      // columns.
      protected override fun bind(statement: SQLiteStatement, entity: PreferenceEntity) {
        statement.bindLong(1, entity.profileId.toLong())
        statement.bindText(2, entity.prefKey)
        statement.bindText(3, entity.prefValue)
        statement.bindLong(4, entity.updatedAtMillis)
      }
    }
  }

  /**
   * The flags mean not read-only and in a transaction, so the insert runs on a writer connection
   * and commits atomically.
   */
  public override suspend fun upsert(row: PreferenceEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfPreferenceEntity.insert(_connection, row)
  }

  /**
   * All rows go into one transaction: if any insert throws, none of the batch is kept. An empty
   * list writes nothing.
   */
  public override suspend fun upsertAll(rows: List<PreferenceEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPreferenceEntity.insert(_connection, rows)
  }

  /**
   * Returns every preference of one profile, sorted by prefKey ascending. A profile with no rows
   * emits an empty list rather than nothing.
   */
  public override fun observe(profileId: Int): Flow<List<PreferenceEntity>> {
    val _sql: String = "Select * from user_preference where profileId = ? order by prefKey asc"
    // The table list tells Room which invalidations re-run this query. Any write to
    // user_preference, even for another profile, causes a fresh emission.
    return createFlow(__db, false, arrayOf("user_preference")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when binding or reading throws, so no prepared
      // statement is left open on the connection.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        // Positions are looked up by name, not assumed from SELECT *. This throws if a column is
        // absent from the result.
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfPrefKey: Int = getColumnIndexOrThrow(_stmt, "prefKey")
        val _columnIndexOfPrefValue: Int = getColumnIndexOrThrow(_stmt, "prefValue")
        val _columnIndexOfUpdatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "updatedAtMillis")
        val _result: MutableList<PreferenceEntity> = mutableListOf()
        // step() returns false once the rows are exhausted, which ends the loop.
        while (_stmt.step()) {
          val _item: PreferenceEntity
          val _tmpProfileId: Int
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId).toInt()
          val _tmpPrefKey: String
          _tmpPrefKey = _stmt.getText(_columnIndexOfPrefKey)
          val _tmpPrefValue: String
          _tmpPrefValue = _stmt.getText(_columnIndexOfPrefValue)
          val _tmpUpdatedAtMillis: Long
          _tmpUpdatedAtMillis = _stmt.getLong(_columnIndexOfUpdatedAtMillis)
          _item = PreferenceEntity(_tmpProfileId,_tmpPrefKey,_tmpPrefValue,_tmpUpdatedAtMillis)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the single row for this profile and key, or null while none exists. Since it is
   * re-queried on any table change, it can emit null again after the row is deleted.
   */
  public override fun observeOne(profileId: Int, key: String): Flow<PreferenceEntity?> {
    val _sql: String =
        "Select * from user_preference where profileId = ? and prefKey = ? limit 1"
    return createFlow(__db, false, arrayOf("user_preference")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, key)
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfPrefKey: Int = getColumnIndexOrThrow(_stmt, "prefKey")
        val _columnIndexOfPrefValue: Int = getColumnIndexOrThrow(_stmt, "prefValue")
        val _columnIndexOfUpdatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "updatedAtMillis")
        val _result: PreferenceEntity?
        if (_stmt.step()) {
          val _tmpProfileId: Int
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId).toInt()
          val _tmpPrefKey: String
          _tmpPrefKey = _stmt.getText(_columnIndexOfPrefKey)
          val _tmpPrefValue: String
          _tmpPrefValue = _stmt.getText(_columnIndexOfPrefValue)
          val _tmpUpdatedAtMillis: Long
          _tmpUpdatedAtMillis = _stmt.getLong(_columnIndexOfUpdatedAtMillis)
          _result =
              PreferenceEntity(_tmpProfileId,_tmpPrefKey,_tmpPrefValue,_tmpUpdatedAtMillis)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same query as observeOne, but it runs once on a read-only connection without a transaction and
   * returns the current value.
   */
  public override suspend fun `get`(profileId: Int, key: String): PreferenceEntity? {
    val _sql: String =
        "Select * from user_preference where profileId = ? and prefKey = ? limit 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, key)
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfPrefKey: Int = getColumnIndexOrThrow(_stmt, "prefKey")
        val _columnIndexOfPrefValue: Int = getColumnIndexOrThrow(_stmt, "prefValue")
        val _columnIndexOfUpdatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "updatedAtMillis")
        val _result: PreferenceEntity?
        if (_stmt.step()) {
          val _tmpProfileId: Int
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId).toInt()
          val _tmpPrefKey: String
          _tmpPrefKey = _stmt.getText(_columnIndexOfPrefKey)
          val _tmpPrefValue: String
          _tmpPrefValue = _stmt.getText(_columnIndexOfPrefValue)
          val _tmpUpdatedAtMillis: Long
          _tmpUpdatedAtMillis = _stmt.getLong(_columnIndexOfUpdatedAtMillis)
          _result =
              PreferenceEntity(_tmpProfileId,_tmpPrefKey,_tmpPrefValue,_tmpUpdatedAtMillis)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unlike observe, this query has no ORDER BY, so SQLite gives no ordering guarantee for the
   * list.
   */
  public override suspend fun getAll(profileId: Int): List<PreferenceEntity> {
    val _sql: String = "Select * from user_preference where profileId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfPrefKey: Int = getColumnIndexOrThrow(_stmt, "prefKey")
        val _columnIndexOfPrefValue: Int = getColumnIndexOrThrow(_stmt, "prefValue")
        val _columnIndexOfUpdatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "updatedAtMillis")
        val _result: MutableList<PreferenceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PreferenceEntity
          val _tmpProfileId: Int
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId).toInt()
          val _tmpPrefKey: String
          _tmpPrefKey = _stmt.getText(_columnIndexOfPrefKey)
          val _tmpPrefValue: String
          _tmpPrefValue = _stmt.getText(_columnIndexOfPrefValue)
          val _tmpUpdatedAtMillis: Long
          _tmpUpdatedAtMillis = _stmt.getLong(_columnIndexOfUpdatedAtMillis)
          _item = PreferenceEntity(_tmpProfileId,_tmpPrefKey,_tmpPrefValue,_tmpUpdatedAtMillis)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes at most the rows matching both profile and key. A missing key is not an error and
   * simply deletes nothing.
   */
  public override suspend fun deleteOne(profileId: Int, key: String) {
    val _sql: String = "Delete from user_preference where profileId = ? and prefKey = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, key)
        // A single step runs the DELETE to completion. Its boolean result is ignored, since DELETE
        // returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears every preference of one profile and leaves other profiles untouched. Observers of the
   * table are notified by the write.
   */
  public override suspend fun deleteAll(profileId: Int) {
    val _sql: String = "Delete from user_preference where profileId = ?"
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
     * Empty because every column maps directly to Long or String bindings, so no type converters
     * are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
