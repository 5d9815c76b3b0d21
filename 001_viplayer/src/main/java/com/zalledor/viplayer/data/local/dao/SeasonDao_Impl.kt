/*
 * Room's implementation of SeasonDao: writes season rows and reads them back, alone or with their
 * episodes.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.SeasonEntity
import com.zalledor.viplayer.data.local.view.SeasonWithEpisodes
import kotlin.reflect.KClass

/**
 * Keeps the database and one insert adapter that is created in init. Both readers match only rows
 * of the user whose userEntity row has isSelected = 1. getSeasonsBySerieId collects season ids in
 * a first pass and fetches all their episodes with one batched query. A second pass over the same
 * statement then pairs each season with its list.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SeasonDao_Impl(
  __db: RoomDatabase,
) : SeasonDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSeasonEntity: EntityInsertAdapter<SeasonEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSeasonEntity = object : EntityInsertAdapter<SeasonEntity>() {
      // INSERT OR REPLACE overwrites a season that clashes on a key. The eight placeholders must
      // stay in the same order as the bindings below.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SeasonEntity` (`id`,`userId`,`serieId`,`name`,`seasonNumber`,`cover`,`coverBig`,`overview`) VALUES (?,?,?,?,?,?,?,?)"

      // Each position matches the column list above. Int fields are widened with toLong.
      protected override fun bind(statement: SQLiteStatement, entity: SeasonEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.userId.toLong())
        statement.bindLong(3, entity.serieId.toLong())
        statement.bindText(4, entity.name)
        statement.bindLong(5, entity.seasonNumber.toLong())
        statement.bindText(6, entity.cover)
        statement.bindText(7, entity.coverBig)
        statement.bindText(8, entity.overview)
      }
    }
  }

  /**
   * Writes one season read-write inside a transaction.
   */
  public override suspend fun insertSeason(season: SeasonEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfSeasonEntity.insert(_connection, season)
  }

  /**
   * The whole list is written in one transaction, so it is saved together or not at all. An empty
   * list writes nothing.
   */
  public override suspend fun insertSeasons(seasons: List<SeasonEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSeasonEntity.insert(_connection, seasons)
  }

  /**
   * Returns null when the id does not exist, belongs to a user who is not selected, or no user is
   * selected, because `userId = NULL` never matches. limit 1 caps the result at a single row.
   */
  public override suspend fun getSeasonById(id: Int): SeasonEntity? {
    val _sql: String =
        "SELECT * FROM SeasonEntity WHERE id = ? and userId = ( Select id from userEntity where isSelected = 1 limit 1) limit 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfSerieId: Int = getColumnIndexOrThrow(_stmt, "serieId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSeasonNumber: Int = getColumnIndexOrThrow(_stmt, "seasonNumber")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfCoverBig: Int = getColumnIndexOrThrow(_stmt, "coverBig")
        val _columnIndexOfOverview: Int = getColumnIndexOrThrow(_stmt, "overview")
        val _result: SeasonEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpSerieId: Int
          _tmpSerieId = _stmt.getLong(_columnIndexOfSerieId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSeasonNumber: Int
          _tmpSeasonNumber = _stmt.getLong(_columnIndexOfSeasonNumber).toInt()
          val _tmpCover: String
          _tmpCover = _stmt.getText(_columnIndexOfCover)
          val _tmpCoverBig: String
          _tmpCoverBig = _stmt.getText(_columnIndexOfCoverBig)
          val _tmpOverview: String
          _tmpOverview = _stmt.getText(_columnIndexOfOverview)
          _result =
              SeasonEntity(_tmpId,_tmpUserId,_tmpSerieId,_tmpName,_tmpSeasonNumber,_tmpCover,_tmpCoverBig,_tmpOverview)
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
   * Runs read-only with the transaction flag false. The season query and the episode fetch go
   * through the same connection. If no user is selected, the result is an empty list.
   */
  public override suspend fun getSeasonsBySerieId(serieId: Int): List<SeasonWithEpisodes> {
    val _sql: String =
        "SELECT * FROM SeasonEntity WHERE serieId = ? and userId = ( Select id from userEntity where isSelected = 1 limit 1)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, serieId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfSerieId: Int = getColumnIndexOrThrow(_stmt, "serieId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSeasonNumber: Int = getColumnIndexOrThrow(_stmt, "seasonNumber")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfCoverBig: Int = getColumnIndexOrThrow(_stmt, "coverBig")
        val _columnIndexOfOverview: Int = getColumnIndexOrThrow(_stmt, "overview")
        // Maps each season id to its own mutable episode list, which the fetch below appends into.
        val _collectionEpisodes: LongSparseArray<MutableList<EpisodeEntity>> =
            LongSparseArray<MutableList<EpisodeEntity>>()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfId)
          // The containsKey check stops a repeated season id from replacing a list that was
          // already created.
          if (!_collectionEpisodes.containsKey(_tmpKey)) {
            _collectionEpisodes.put(_tmpKey, mutableListOf())
          }
        }
        // reset rewinds the statement so the second loop can build SeasonWithEpisodes from the
        // same rows.
        _stmt.reset()
        // For example, seasons 4 and 7 give the map {4: [], 7: []}. The fetch then runs IN (?,?)
        // with 4 and 7 and appends each episode to its season's list.
        __fetchRelationshipEpisodeEntityAscomZalledorViplayerDataLocalEntityEpisodeEntity(_connection,
            _collectionEpisodes)
        val _result: MutableList<SeasonWithEpisodes> = mutableListOf()
        while (_stmt.step()) {
          val _item: SeasonWithEpisodes
          val _tmpSeason: SeasonEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpSerieId: Int
          _tmpSerieId = _stmt.getLong(_columnIndexOfSerieId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSeasonNumber: Int
          _tmpSeasonNumber = _stmt.getLong(_columnIndexOfSeasonNumber).toInt()
          val _tmpCover: String
          _tmpCover = _stmt.getText(_columnIndexOfCover)
          val _tmpCoverBig: String
          _tmpCoverBig = _stmt.getText(_columnIndexOfCoverBig)
          val _tmpOverview: String
          _tmpOverview = _stmt.getText(_columnIndexOfOverview)
          _tmpSeason =
              SeasonEntity(_tmpId,_tmpUserId,_tmpSerieId,_tmpName,_tmpSeasonNumber,_tmpCover,_tmpCoverBig,_tmpOverview)
          val _tmpEpisodesCollection: MutableList<EpisodeEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
          // Every season id was seeded in the first pass, so the lookup always finds a list. A
          // season without episodes gets an empty list.
          _tmpEpisodesCollection = checkNotNull(_collectionEpisodes.get(_tmpKey_1))
          _item = SeasonWithEpisodes(_tmpSeason,_tmpEpisodesCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears the table for every user, read-write inside a transaction.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM SeasonEntity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Appends to each key's list every EpisodeEntity whose seasonId equals that key. An empty map
   * returns without running any query.
   */
  private fun __fetchRelationshipEpisodeEntityAscomZalledorViplayerDataLocalEntityEpisodeEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<EpisodeEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    // A map of more than 999 keys is split into slices of at most 999, each fetched by a recursive
    // call. The true flag marks list-valued entries, so each slice appends to the caller's lists.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipEpisodeEntityAscomZalledorViplayerDataLocalEntityEpisodeEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`userId`,`episodeNumber`,`name`,`overview`,`cover`,`duration`,`seasonId`,`link`,`seasonNumber` FROM `EpisodeEntity` WHERE `seasonId` IN (")
    val _inputSize: Int = _map.size()
    // Adds one ? per season id, bound below in ascending key order.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // Episodes are matched on seasonId alone, with no userId condition. If the result has no
      // seasonId column, every list is left empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "seasonId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes match the column order in the SELECT built above.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfUserId: Int = 1
      val _columnIndexOfEpisodeNumber: Int = 2
      val _columnIndexOfName: Int = 3
      val _columnIndexOfOverview: Int = 4
      val _columnIndexOfCover: Int = 5
      val _columnIndexOfDuration: Int = 6
      val _columnIndexOfSeasonId: Int = 7
      val _columnIndexOfLink: Int = 8
      val _columnIndexOfSeasonNumber: Int = 9
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // A row whose seasonId is not in the map has no list and is skipped.
        val _tmpRelation: MutableList<EpisodeEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: EpisodeEntity
          val _tmpId: Int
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
          _item_1 =
              EpisodeEntity(_tmpId,_tmpUserId,_tmpEpisodeNumber,_tmpName,_tmpOverview,_tmpCover,_tmpDuration,_tmpSeasonId,_tmpLink,_tmpSeasonNumber)
          // Episodes are appended in the order the query returns them. The query has no ORDER BY,
          // so that order is not fixed by the SQL.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
