/*
 * Room's implementation of SessionDao: stores, reads and clears the single backend session row.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.SessionEntity
import kotlin.reflect.KClass

/**
 * Each method runs through performSuspending on __db, which supplies the connection. Reads use a
 * read-only connection, writes run inside a transaction, and each statement this class prepares
 * itself is closed in a finally block.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SessionDao_Impl(
  __db: RoomDatabase,
) : SessionDao {
  /**
   * The database that supplies the connection for every query and insert in this class.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfSessionEntity: EntityInsertAdapter<SessionEntity>
  init {
    this.__db = __db
    // Built once and reused by every insertSession call. It fills the INSERT OR REPLACE statement
    // from one SessionEntity, so a row with the same id is overwritten rather than rejected.
    this.__insertAdapterOfSessionEntity = object : EntityInsertAdapter<SessionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SessionEntity` (`id`,`accessToken`,`refreshToken`,`tokenType`) VALUES (?,?,?,?)"

      // Parameter indexes follow the column list in createQuery, starting at 1. Changing the order
      // on only one side would store values under the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: SessionEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.accessToken)
        statement.bindText(3, entity.refreshToken)
        statement.bindText(4, entity.tokenType)
      }
    }
  }

  /**
   * Writable connection inside a transaction: read-only is false and transaction is true.
   */
  public override suspend fun insertSession(session: SessionEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfSessionEntity.insert(_connection, session)
  }

  public override suspend fun getSession(): SessionEntity? {
    val _sql: String = "SELECT * FROM SessionEntity limit 1"
    // Read-only connection with no transaction, since this only selects.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are resolved by name before stepping, so a missing column throws instead
        // of another column being read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmt, "accessToken")
        val _columnIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmt, "refreshToken")
        val _columnIndexOfTokenType: Int = getColumnIndexOrThrow(_stmt, "tokenType")
        val _result: SessionEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          // The integer column comes back as Long and is narrowed to Int.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpAccessToken: String
          _tmpAccessToken = _stmt.getText(_columnIndexOfAccessToken)
          val _tmpRefreshToken: String
          _tmpRefreshToken = _stmt.getText(_columnIndexOfRefreshToken)
          val _tmpTokenType: String
          _tmpTokenType = _stmt.getText(_columnIndexOfTokenType)
          _result = SessionEntity(_tmpId,_tmpAccessToken,_tmpRefreshToken,_tmpTokenType)
        } else {
          // step() found no row, so nothing is stored.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearSession() {
    val _sql: String = "DELETE FROM SessionEntity"
    // One step executes the DELETE; it returns no rows, so the result of step() is not used.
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
     * SessionEntity's columns need no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
