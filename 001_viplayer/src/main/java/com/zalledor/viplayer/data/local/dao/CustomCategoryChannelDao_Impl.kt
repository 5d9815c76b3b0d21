/*
 * Room's implementation of CustomCategoryChannelDao: inserts category-channel links and reads a
 * category's links together with their channel rows.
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
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.CustomCategoryChannel
import com.zalledor.viplayer.data.local.view.HomeCategoryWithChannel
import kotlin.reflect.KClass

/**
 * Keeps one insert adapter built in init and runs every statement through performSuspending on the
 * given database. The read method loads link rows first and then fills each link's channel with a
 * second, batched query on ChannelEntity.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CustomCategoryChannelDao_Impl(
  __db: RoomDatabase,
) : CustomCategoryChannelDao {
  /**
   * Database that every method passes to performSuspending, which supplies the connection each
   * statement is prepared on.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call; it supplies both the SQL and the binding
   * of entity fields to its placeholders.
   */
  private val __insertAdapterOfCustomCategoryChannel: EntityInsertAdapter<CustomCategoryChannel>
  init {
    this.__db = __db
    this.__insertAdapterOfCustomCategoryChannel = object :
        EntityInsertAdapter<CustomCategoryChannel>() {
      // INSERT OR REPLACE means a row that clashes on a unique key overwrites the existing row
      // rather than failing. nullif(?, 0) stores an id of 0 as NULL, so 0 is never written as a
      // key: id 0 leaves the key to the table's default, while id 5 targets row 5.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CustomCategoryChannel` (`channelId`,`categoryId`,`id`) VALUES (?,?,nullif(?, 0))"

      // Positions 1 to 3 follow the column order in createQuery (channelId, categoryId, id); the
      // Int ids are widened to Long for binding.
      protected override fun bind(statement: SQLiteStatement, entity: CustomCategoryChannel) {
        statement.bindLong(1, entity.channelId.toLong())
        statement.bindLong(2, entity.categoryId.toLong())
        statement.bindLong(3, entity.id)
      }
    }
  }

  /**
   * Runs as a write (read-only false) inside a transaction, so the single insert either commits
   * fully or not at all.
   */
  public override suspend fun insert(map: CustomCategoryChannel): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfCustomCategoryChannel.insert(_connection, map)
  }

  /**
   * Walks the same statement twice. The first pass collects every channelId as a key, one batched
   * query then loads those channels, and the second pass builds one HomeCategoryWithChannel per
   * link row. A category with no links returns an empty list, and the channel query is skipped.
   */
  public override suspend fun getChannelsByCategoryId(categoryId: Long): List<HomeCategoryWithChannel>
      {
    val _sql: String = "SELECT * FROM CustomCategoryChannel where categoryId = ?"
    // Read-only, but inside a transaction, so the link rows and the channel rows are read from the
    // same state of the database.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, categoryId)
        // Each lookup throws if the named column is absent from the SELECT * result, so a renamed
        // column fails here rather than reading the wrong data.
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Keys are channelIds and values stay null until the fetch below fills them. Duplicate
        // links collapse into one key: links with channelIds 7, 7 and 9 give keys {7, 9}, so each
        // channel is loaded once.
        val _collectionChannel: LongSparseArray<ChannelEntity?> = LongSparseArray<ChannelEntity?>()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfChannelId)
          _collectionChannel.put(_tmpKey, null)
        }
        // Rewinds the statement so the second loop reads the same rows again. SQLite's reset keeps
        // the bound categoryId, so nothing is bound again.
        _stmt.reset()
        // Fills the map's values in place. After this call, any key still mapped to null has no
        // ChannelEntity whose streamId matches it.
        __fetchRelationshipChannelEntityAscomZalledorViplayerDataLocalEntityChannelEntity(_connection,
            _collectionChannel)
        val _result: MutableList<HomeCategoryWithChannel> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeCategoryWithChannel
          val _tmpCustomCategoryChannel: CustomCategoryChannel
          val _tmpChannelId: Int
          // getLong is narrowed with toInt, which keeps only the low 32 bits of the stored value.
          _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _tmpCustomCategoryChannel = CustomCategoryChannel(_tmpChannelId,_tmpCategoryId,_tmpId)
          val _tmpChannel: ChannelEntity?
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfChannelId)
          _tmpChannel = _collectionChannel.get(_tmpKey_1)
          // A single link whose channel is missing makes the whole call throw an
          // IllegalStateException through error(), so no partial list is returned.
          if (_tmpChannel == null) {
            error("Relationship item 'channel' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'channelId' and entityColumn named 'streamId'.")
          }
          _item = HomeCategoryWithChannel(_tmpCustomCategoryChannel,_tmpChannel)
          _result.add(_item)
        }
        // No ORDER BY is given, so the list follows whatever row order SQLite returns for the link
        // rows.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same DELETE as deleteAll: both empty the table inside a write transaction and return
   * nothing.
   */
  public override suspend fun clean() {
    val _sql: String = "DELETE FROM CustomCategoryChannel"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE yields no rows, so one step executes it; the finally block closes the statement
        // even if the step throws.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM CustomCategoryChannel"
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
   * Treats each key as a ChannelEntity streamId and replaces its null value with the loaded row.
   * Keys with no matching row keep null, and an empty map returns at once without querying.
   */
  private fun __fetchRelationshipChannelEntityAscomZalledorViplayerDataLocalEntityChannelEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<ChannelEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys, recursiveFetchLongSparseArray calls this method again on batches of at most
    // 999 keys and copies the loaded values back into _map. For example, 2500 keys run as batches
    // of 999, 999 and 502.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipChannelEntityAscomZalledorViplayerDataLocalEntityChannelEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `streamId`,`categoryId`,`streamIcon`,`added`,`num`,`name`,`streamType`,`rating`,`directSource`,`customSid`,`tvArchiveDuration`,`container_extension`,`epgChannelId`,`tvArchive`,`rating_5based`,`userId`,`plot`,`cast`,`director`,`genre`,`type`,`favorite`,`lastSeen`,`description`,`releaseDate`,`channelOrder` FROM `ChannelEntity` WHERE `streamId` IN (")
    val _inputSize: Int = _map.size()
    // Writes one comma-separated placeholder per key, so 3 keys give "?,?,?" inside the IN list.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds the keys in the map's index order to positions 1 to n, one for each placeholder
    // written above.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "streamId")
      // If no streamId column is found, the method returns and every value stays null, which makes
      // the caller's null check fail.
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions mirror the explicit column list in the SELECT above, so a column
      // added or moved there must also change here.
      val _columnIndexOfStreamId: Int = 0
      val _columnIndexOfCategoryId: Int = 1
      val _columnIndexOfStreamIcon: Int = 2
      val _columnIndexOfAdded: Int = 3
      val _columnIndexOfNum: Int = 4
      val _columnIndexOfName: Int = 5
      val _columnIndexOfStreamType: Int = 6
      val _columnIndexOfRating: Int = 7
      val _columnIndexOfDirectSource: Int = 8
      val _columnIndexOfCustomSid: Int = 9
      val _columnIndexOfTvArchiveDuration: Int = 10
      val _columnIndexOfContainerExtension: Int = 11
      val _columnIndexOfEpgChannelId: Int = 12
      val _columnIndexOfTvArchive: Int = 13
      val _columnIndexOfRating5based: Int = 14
      val _columnIndexOfUserId: Int = 15
      val _columnIndexOfPlot: Int = 16
      val _columnIndexOfCast: Int = 17
      val _columnIndexOfDirector: Int = 18
      val _columnIndexOfGenre: Int = 19
      val _columnIndexOfType: Int = 20
      val _columnIndexOfFavorite: Int = 21
      val _columnIndexOfLastSeen: Int = 22
      val _columnIndexOfDescription: Int = 23
      val _columnIndexOfReleaseDate: Int = 24
      val _columnIndexOfChannelOrder: Int = 25
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Rows are stored only for requested keys, so a value never appears under a key the caller
        // did not ask for.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ChannelEntity
          val _tmpStreamId: Int
          // streamId and categoryId are read without a null check, unlike the columns below, each
          // of which becomes null when its SQL value is NULL.
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          val _tmpStreamIcon: String?
          if (_stmt.isNull(_columnIndexOfStreamIcon)) {
            _tmpStreamIcon = null
          } else {
            _tmpStreamIcon = _stmt.getText(_columnIndexOfStreamIcon)
          }
          val _tmpAdded: Long?
          if (_stmt.isNull(_columnIndexOfAdded)) {
            _tmpAdded = null
          } else {
            _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
          }
          val _tmpNum: Int?
          if (_stmt.isNull(_columnIndexOfNum)) {
            _tmpNum = null
          } else {
            _tmpNum = _stmt.getLong(_columnIndexOfNum).toInt()
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpStreamType: String?
          if (_stmt.isNull(_columnIndexOfStreamType)) {
            _tmpStreamType = null
          } else {
            _tmpStreamType = _stmt.getText(_columnIndexOfStreamType)
          }
          val _tmpRating: String?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getText(_columnIndexOfRating)
          }
          val _tmpDirectSource: String?
          if (_stmt.isNull(_columnIndexOfDirectSource)) {
            _tmpDirectSource = null
          } else {
            _tmpDirectSource = _stmt.getText(_columnIndexOfDirectSource)
          }
          val _tmpCustomSid: String?
          if (_stmt.isNull(_columnIndexOfCustomSid)) {
            _tmpCustomSid = null
          } else {
            _tmpCustomSid = _stmt.getText(_columnIndexOfCustomSid)
          }
          val _tmpTvArchiveDuration: Int?
          if (_stmt.isNull(_columnIndexOfTvArchiveDuration)) {
            _tmpTvArchiveDuration = null
          } else {
            _tmpTvArchiveDuration = _stmt.getLong(_columnIndexOfTvArchiveDuration).toInt()
          }
          val _tmpContainer_extension: String?
          if (_stmt.isNull(_columnIndexOfContainerExtension)) {
            _tmpContainer_extension = null
          } else {
            _tmpContainer_extension = _stmt.getText(_columnIndexOfContainerExtension)
          }
          val _tmpEpgChannelId: String?
          if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
            _tmpEpgChannelId = null
          } else {
            _tmpEpgChannelId = _stmt.getText(_columnIndexOfEpgChannelId)
          }
          val _tmpTvArchive: Int?
          if (_stmt.isNull(_columnIndexOfTvArchive)) {
            _tmpTvArchive = null
          } else {
            _tmpTvArchive = _stmt.getLong(_columnIndexOfTvArchive).toInt()
          }
          val _tmpRating_5based: Double?
          if (_stmt.isNull(_columnIndexOfRating5based)) {
            _tmpRating_5based = null
          } else {
            _tmpRating_5based = _stmt.getDouble(_columnIndexOfRating5based)
          }
          val _tmpUserId: Int?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          }
          val _tmpPlot: String?
          if (_stmt.isNull(_columnIndexOfPlot)) {
            _tmpPlot = null
          } else {
            _tmpPlot = _stmt.getText(_columnIndexOfPlot)
          }
          val _tmpCast: String?
          if (_stmt.isNull(_columnIndexOfCast)) {
            _tmpCast = null
          } else {
            _tmpCast = _stmt.getText(_columnIndexOfCast)
          }
          val _tmpDirector: String?
          if (_stmt.isNull(_columnIndexOfDirector)) {
            _tmpDirector = null
          } else {
            _tmpDirector = _stmt.getText(_columnIndexOfDirector)
          }
          val _tmpGenre: String?
          if (_stmt.isNull(_columnIndexOfGenre)) {
            _tmpGenre = null
          } else {
            _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpFavorite: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfFavorite)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
          }
          // The integer column maps to a Boolean: 0 gives false, any other value gives true (2
          // gives true), and NULL stays null.
          _tmpFavorite = _tmp?.let { it != 0 }
          val _tmpLastSeen: Long?
          if (_stmt.isNull(_columnIndexOfLastSeen)) {
            _tmpLastSeen = null
          } else {
            _tmpLastSeen = _stmt.getLong(_columnIndexOfLastSeen)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpReleaseDate: Long?
          if (_stmt.isNull(_columnIndexOfReleaseDate)) {
            _tmpReleaseDate = null
          } else {
            _tmpReleaseDate = _stmt.getLong(_columnIndexOfReleaseDate)
          }
          val _tmpChannelOrder: Int?
          if (_stmt.isNull(_columnIndexOfChannelOrder)) {
            _tmpChannelOrder = null
          } else {
            _tmpChannelOrder = _stmt.getLong(_columnIndexOfChannelOrder).toInt()
          }
          _item_1 =
              ChannelEntity(_tmpStreamId,_tmpCategoryId,_tmpStreamIcon,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpContainer_extension,_tmpEpgChannelId,_tmpTvArchive,_tmpRating_5based,_tmpUserId,_tmpPlot,_tmpCast,_tmpDirector,_tmpGenre,_tmpType,_tmpFavorite,_tmpLastSeen,_tmpDescription,_tmpReleaseDate,_tmpChannelOrder)
          // Overwrites the key's null placeholder. If two rows shared one streamId, the row read
          // last would win.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because no column here needs a type converter; every field maps
     * straight to an integer, real or text getter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
