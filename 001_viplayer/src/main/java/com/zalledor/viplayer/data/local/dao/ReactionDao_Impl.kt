/*
 * Stores per-profile reactions in the reaction table and reads them back, binding entity fields to
 * SQL parameters and rebuilding entities from result rows. Writes go through one insert adapter
 * created at construction, while reads and deletes prepare, bind, step and close their own
 * statement on each call. Every query filters by profileId, so one profile's rows never appear in
 * another's results, and both reads order by updatedAtMillis descending so the newest reaction
 * comes first. replaceAll runs its default body inside a single transaction.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.ReactionEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
@StabilityInferred(parameters = 0)
public class ReactionDao_Impl(
  __db: RoomDatabase,
) : ReactionDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsert; parameters are bound by 1-based position, so
   * the bind order must match the column list in createQuery.
   */
  private val insertAdapterOfReactionEntity: EntityInsertAdapter<ReactionEntity>
  init {
    this.__db = __db
    this.insertAdapterOfReactionEntity = object : EntityInsertAdapter<ReactionEntity>() {
      // OR REPLACE turns the insert into an upsert: a row that breaks a uniqueness constraint
      // replaces the existing row, so saving the same reaction twice leaves one row holding the
      // latest values.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `reaction` (`profileId`,`kind`,`streamId`,`reaction`,`title`,`poster`,`updatedAtMillis`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReactionEntity) {
        statement.bindLong(1, entity.profileId.toLong())
        statement.bindText(2, entity.kind)
        statement.bindLong(3, entity.streamId.toLong())
        statement.bindText(4, entity.reaction)
        val _tmpTitle: String? = entity.title
        // Title and poster are nullable, so a null is bound explicitly with bindNull instead of
        // being passed to bindText.
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        val _tmpPoster: String? = entity.poster
        if (_tmpPoster == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPoster)
        }
        statement.bindLong(7, entity.updatedAtMillis)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction (isReadOnly = false, inTransaction = true).
   */
  public override suspend fun upsert(row: ReactionEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    insertAdapterOfReactionEntity.insert(_connection, row)
  }

  public override suspend fun replaceAll(profileId: Int, rows: List<ReactionEntity>): Unit {
    // Delegates to the default body declared on ReactionDao but wraps it in one transaction, so a
    // failure partway rolls back every step and observers never see the table half replaced.
    return performInTransactionSuspending(__db, {
      super@ReactionDao_Impl.replaceAll(profileId, rows)
    })
  }

  public override fun observe(profileId: Int): Flow<List<ReactionEntity>> {
    val _sql: String = "SELECT * FROM reaction WHERE profileId = ? ORDER BY updatedAtMillis DESC"
    // createFlow watches the reaction table and re-runs this block after each committed write to
    // it, so upsert, replaceAll and both deletes push a fresh list to collectors.
    return createFlow(__db, false, arrayOf("reaction")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        // Column positions are resolved once per query rather than per row, and
        // getColumnIndexOrThrow fails at once if the result lacks one of these columns.
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfReaction: Int = getColumnIndexOrThrow(_stmt, "reaction")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPoster: Int = getColumnIndexOrThrow(_stmt, "poster")
        val _columnIndexOfUpdatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "updatedAtMillis")
        val _result: MutableList<ReactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReactionEntity
          val _tmpProfileId: Int
          // Integers come back as Long and are narrowed with toInt; values written from Int fields
          // round-trip unchanged, e.g. profileId 7 is bound as 7L and read back as 7.
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId).toInt()
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpReaction: String
          _tmpReaction = _stmt.getText(_columnIndexOfReaction)
          // A NULL column becomes a null field rather than an empty string.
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
          val _tmpUpdatedAtMillis: Long
          _tmpUpdatedAtMillis = _stmt.getLong(_columnIndexOfUpdatedAtMillis)
          _item =
              ReactionEntity(_tmpProfileId,_tmpKind,_tmpStreamId,_tmpReaction,_tmpTitle,_tmpPoster,_tmpUpdatedAtMillis)
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally so the statement is released even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(profileId: Int): List<ReactionEntity> {
    val _sql: String = "SELECT * FROM reaction WHERE profileId = ? ORDER BY updatedAtMillis DESC"
    // Same query as observe but a one-shot snapshot on a read-only connection outside a
    // transaction; an unknown profileId yields an empty list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfReaction: Int = getColumnIndexOrThrow(_stmt, "reaction")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPoster: Int = getColumnIndexOrThrow(_stmt, "poster")
        val _columnIndexOfUpdatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "updatedAtMillis")
        val _result: MutableList<ReactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReactionEntity
          val _tmpProfileId: Int
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId).toInt()
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpReaction: String
          _tmpReaction = _stmt.getText(_columnIndexOfReaction)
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
          val _tmpUpdatedAtMillis: Long
          _tmpUpdatedAtMillis = _stmt.getLong(_columnIndexOfUpdatedAtMillis)
          _item =
              ReactionEntity(_tmpProfileId,_tmpKind,_tmpStreamId,_tmpReaction,_tmpTitle,_tmpPoster,_tmpUpdatedAtMillis)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteOne(
    profileId: Int,
    kind: String,
    streamId: Int,
  ): Unit {
    val _sql: String = "DELETE FROM reaction WHERE profileId = ? AND kind = ? AND streamId = ?"
    // Removes only rows matching all three values; if none match, step changes nothing and no
    // error is raised.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, profileId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, kind)
        _argIndex = 3
        _stmt.bindLong(_argIndex, streamId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(profileId: Int) {
    // Clears every reaction of one profile and leaves other profiles' rows untouched.
    val _sql: String = "DELETE FROM reaction WHERE profileId = ?"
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
     * Empty because every column maps to Int, Long or String, which need no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
