/*
 * Room's implementation of TrailerDao: stores trailer links by stream and clears the cache.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.TrailerEntity
import kotlin.reflect.KClass

/**
 * Both methods are single writes, run through performSuspending on a writable connection inside a
 * transaction.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TrailerDao_Impl(
  __db: RoomDatabase,
) : TrailerDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTrailerEntity: EntityInsertAdapter<TrailerEntity>
  init {
    this.__db = __db
    // Built once and reused by every insert. INSERT OR REPLACE means a second link for a streamId
    // that is already stored overwrites that row, including its validUntil.
    this.__insertAdapterOfTrailerEntity = object : EntityInsertAdapter<TrailerEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `TrailerEntity` (`streamId`,`link`,`validUntil`) VALUES (?,?,?)"

      // Indexes 1 to 3 match the column order in createQuery. streamId is widened to Long, and
      // validUntil is bound as given.
      protected override fun bind(statement: SQLiteStatement, entity: TrailerEntity) {
        statement.bindLong(1, entity.streamId.toLong())
        statement.bindText(2, entity.link)
        statement.bindLong(3, entity.validUntil)
      }
    }
  }

  public override suspend fun insert(trailer: TrailerEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfTrailerEntity.insert(_connection, trailer)
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM TrailerEntity"
    // Removes every trailer row in one statement; the table itself remains and can be refilled
    // with insert.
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
     * TrailerEntity's columns need no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
