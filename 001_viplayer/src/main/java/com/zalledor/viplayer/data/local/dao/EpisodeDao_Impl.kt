/*
 * Room's implementation of EpisodeDao: inserts episode rows, reads one by id and clears the table.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import kotlin.reflect.KClass

/**
 * Holds the database and one insert adapter that is built once in init and reused by every
 * insertEpisode call. Each method runs its SQL inside performSuspending, whose two flags say
 * whether the work is read-only and whether it runs in a transaction.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class EpisodeDao_Impl(
  __db: RoomDatabase,
) : EpisodeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfEpisodeEntity: EntityInsertAdapter<EpisodeEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfEpisodeEntity = object : EntityInsertAdapter<EpisodeEntity>() {
      // INSERT OR REPLACE deletes any existing row that clashes on a key and writes the new one,
      // so saving an episode again overwrites it rather than failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `EpisodeEntity` (`id`,`userId`,`episodeNumber`,`name`,`overview`,`cover`,`duration`,`seasonId`,`link`,`seasonNumber`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Placeholder positions 1 to 10 must follow the column list in createQuery. Reordering one
      // without the other writes values into the wrong columns. Int fields are widened with toLong
      // because SQLite stores integers as 64-bit values.
      protected override fun bind(statement: SQLiteStatement, entity: EpisodeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.userId.toLong())
        statement.bindLong(3, entity.episodeNumber.toLong())
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.overview)
        statement.bindText(6, entity.cover)
        statement.bindLong(7, entity.duration.toLong())
        statement.bindLong(8, entity.seasonId.toLong())
        statement.bindText(9, entity.link)
        statement.bindLong(10, entity.seasonNumber.toLong())
      }
    }
  }

  /**
   * Runs read-write inside one transaction, so the whole list is written together or not at all.
   * An empty list writes nothing.
   */
  public override suspend fun insertEpisode(episode: List<EpisodeEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEpisodeEntity.insert(_connection, episode)
  }

  /**
   * Matches on id alone, with no filter on the selected user, and runs read-only without a
   * transaction. It returns null when no row has that id.
   */
  public override suspend fun getEpisodeById(id: Int): EpisodeEntity? {
    val _sql: String = "SELECT * FROM episodeentity WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // Each lookup throws if the column is missing from the SELECT * result, so a renamed
        // column fails here instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfEpisodeNumber: Int = getColumnIndexOrThrow(_stmt, "episodeNumber")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfOverview: Int = getColumnIndexOrThrow(_stmt, "overview")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfSeasonId: Int = getColumnIndexOrThrow(_stmt, "seasonId")
        val _columnIndexOfLink: Int = getColumnIndexOrThrow(_stmt, "link")
        val _columnIndexOfSeasonNumber: Int = getColumnIndexOrThrow(_stmt, "seasonNumber")
        val _result: EpisodeEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          // toInt keeps only the low 32 bits of the stored value; for example, 4294967301 (2^32 +
          // 5) becomes 5.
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
          _result =
              EpisodeEntity(_tmpId,_tmpUserId,_tmpEpisodeNumber,_tmpName,_tmpOverview,_tmpCover,_tmpDuration,_tmpSeasonId,_tmpLink,_tmpSeasonNumber)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup throws.
        _stmt.close()
      }
    }
  }

  /**
   * Clears the table for every user, read-write inside a transaction.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM episodeentity"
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
