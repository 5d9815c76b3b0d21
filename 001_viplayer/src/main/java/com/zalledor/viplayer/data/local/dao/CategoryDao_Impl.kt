/*
 * Reads and writes category rows on a Room database, always scoped to the one user whose
 * userEntity row has isSelected = 1, apart from deleteAll. Inserts go through one
 * EntityInsertAdapter built at construction, and every query runs on a connection supplied by
 * performSuspending, createFlow or a LimitOffsetPagingSource. Each read prepares a statement,
 * looks up column indices by name, copies every row into CategoryEntity (null columns become null
 * fields), and closes the statement in a finally block. getCategoryListByType also attaches each
 * category's channels, loaded by a private helper in one batched IN query that fills a shared
 * LongSparseArray.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.collection.LongSparseArray
import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.view.CategoryWithChannels
import com.zalledor.viplayer.data.local.view.CategoryWithCount

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements CategoryDao on top of the given RoomDatabase. Every method hands its SQL work to a
 * block that receives an SQLiteConnection, so no method opens or holds a connection itself.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class CategoryDao_Impl(
  __db: RoomDatabase,
) : CategoryDao {
  /**
   * The single database shared by all methods; it decides which connection and transaction each
   * block runs in and which table changes re-run the flows and paging sources.
   */
  private val __db: RoomDatabase

  /**
   * Created once in init and reused by every insert call, so the INSERT text and bind logic are
   * not rebuilt per call.
   */
  private val __insertAdapterOfCategoryEntity: EntityInsertAdapter<CategoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCategoryEntity = object : EntityInsertAdapter<CategoryEntity>() {
      // OR REPLACE makes a row that hits a uniqueness conflict replace the stored row instead of
      // aborting the insert, so inserting the same list twice leaves one copy of each row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CategoryEntity` (`categoryId`,`categoryName`,`parentId`,`type`,`userId`,`orderNumber`) VALUES (?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column order written in createQuery: categoryId 1
      // through orderNumber 6. A null field binds SQL NULL, and an Int is widened to Long because
      // SQLite stores integers as 64-bit.
      protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        val _tmpCategoryId: Int? = entity.categoryId
        if (_tmpCategoryId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpCategoryId.toLong())
        }
        val _tmpCategoryName: String? = entity.categoryName
        if (_tmpCategoryName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCategoryName)
        }
        val _tmpParentId: Int? = entity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpParentId.toLong())
        }
        val _tmpType: Int? = entity.type
        if (_tmpType == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpType.toLong())
        }
        val _tmpUserId: Int? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpUserId.toLong())
        }
        val _tmpOrderNumber: Int? = entity.orderNumber
        if (_tmpOrderNumber == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpOrderNumber.toLong())
        }
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction, so an exception part way through the list
   * leaves none of its rows inserted. An empty list executes no statement.
   */
  public override suspend fun insert(categoryEntityList: List<CategoryEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategoryEntity.insert(_connection, categoryEntityList)
  }

  /**
   * Emits the first category of the selected user, ordered by orderNumber, and runs the query
   * again whenever categoryEntity or userEntity changes. If no user is selected, the subquery
   * gives NULL, "userId = NULL" matches no row, and the emission fails with the error below.
   */
  public override fun getCategoryListSync(): Flow<CategoryEntity> {
    val _sql: String =
        "Select * from categoryEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) order by orderNumber"
    // The table names given here are the ones watched for invalidation; a change to any other
    // table does not re-run this query.
    return createFlow(__db, false, arrayOf("categoryEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name because "Select *" fixes no column order;
        // getColumnIndexOrThrow throws if the column is missing from the result.
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfOrderNumber: Int = getColumnIndexOrThrow(_stmt, "orderNumber")
        val _result: CategoryEntity
        // Only one step is taken, so with several categories only the one with the lowest
        // orderNumber is returned.
        if (_stmt.step()) {
          val _tmpCategoryId: Int?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            // SQLite integers are read as Long and narrowed to Int to match the entity field.
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          }
          val _tmpCategoryName: String?
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpParentId: Int?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpUserId: Int?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          }
          val _tmpOrderNumber: Int?
          if (_stmt.isNull(_columnIndexOfOrderNumber)) {
            _tmpOrderNumber = null
          } else {
            _tmpOrderNumber = _stmt.getLong(_columnIndexOfOrderNumber).toInt()
          }
          _result =
              CategoryEntity(_tmpCategoryId,_tmpCategoryName,_tmpParentId,_tmpType,_tmpUserId,_tmpOrderNumber)
        } else {
          // Throws IllegalStateException, which ends the flow with that exception for the
          // collector.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zalledor.viplayer.`data`.local.entity.CategoryEntity'.")
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or the empty-result
        // error throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same query as getCategoryListSync, but collects every row. With no selected user or no
   * categories it emits an empty list, not an error.
   */
  public override fun getCategoryList(): Flow<List<CategoryEntity>> {
    val _sql: String =
        "Select * from categoryEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) order by orderNumber"
    return createFlow(__db, false, arrayOf("categoryEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfOrderNumber: Int = getColumnIndexOrThrow(_stmt, "orderNumber")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        // Rows arrive in orderNumber order, so the list keeps that order.
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpCategoryId: Int?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          }
          val _tmpCategoryName: String?
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpParentId: Int?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpUserId: Int?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          }
          val _tmpOrderNumber: Int?
          if (_stmt.isNull(_columnIndexOfOrderNumber)) {
            _tmpOrderNumber = null
          } else {
            _tmpOrderNumber = _stmt.getLong(_columnIndexOfOrderNumber).toInt()
          }
          _item =
              CategoryEntity(_tmpCategoryId,_tmpCategoryName,_tmpParentId,_tmpType,_tmpUserId,_tmpOrderNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Pages the selected user's categories of one type, each with a count of its channels. The
   * correlated subquery counts channelEntity rows that match the category on categoryId, type and
   * userId. For example, a category with id 5 and type 2 whose user owns three channels with
   * categoryId 5 and type 2 gets contentCount 3; channels of another type or user are not counted.
   */
  public override fun getCategoryPagingSource(type: Int): PagingSource<Int, CategoryWithCount> {
    val _sql: String = """
        |
        |        Select c.*, (
        |            Select count(*) from channelEntity ch
        |            where ch.categoryId = c.categoryId
        |              and ch.type = c.type
        |              and ch.userId = c.userId
        |        ) as contentCount
        |        from categoryEntity c
        |        where c.userId = (Select id from userEntity where isSelected = 1 limit 1)
        |          and c.type = ?
        |        order by c.orderNumber
        |        
        """.trimMargin()
    // The lambda binds the type argument to the single placeholder; it is stored with the query so
    // it can be applied again to each paged copy of the SQL.
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
    }
    // Watches channelEntity as well as categoryEntity and userEntity, so adding or deleting
    // channels invalidates the pages and refreshes contentCount. LimitOffsetPagingSource wraps
    // this query with LIMIT and OFFSET for each page it loads.
    return object : LimitOffsetPagingSource<CategoryWithCount>(_rawQuery, __db, "channelEntity",
        "categoryEntity", "userEntity") {
      /**
       * Runs each page on a read-only connection outside a transaction. limitOffsetQuery.sql is
       * the paged form of the query, not the original text.
       */
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<CategoryWithCount> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        // The type must be bound before the first step; without it the placeholder would stay
        // unbound.
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
          val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
          val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
          val _columnIndexOfOrderNumber: Int = getColumnIndexOrThrow(_stmt, "orderNumber")
          val _columnIndexOfContentCount: Int = getColumnIndexOrThrow(_stmt, "contentCount")
          val _result: MutableList<CategoryWithCount> = mutableListOf()
          while (_stmt.step()) {
            val _item: CategoryWithCount
            // count(*) never yields NULL, so contentCount is read without a null check.
            val _tmpContentCount: Int
            _tmpContentCount = _stmt.getLong(_columnIndexOfContentCount).toInt()
            val _tmpCategory: CategoryEntity
            val _tmpCategoryId: Int?
            if (_stmt.isNull(_columnIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
            }
            val _tmpCategoryName: String?
            if (_stmt.isNull(_columnIndexOfCategoryName)) {
              _tmpCategoryName = null
            } else {
              _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
            }
            val _tmpParentId: Int?
            if (_stmt.isNull(_columnIndexOfParentId)) {
              _tmpParentId = null
            } else {
              _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
            }
            val _tmpType: Int?
            if (_stmt.isNull(_columnIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
            }
            val _tmpUserId: Int?
            if (_stmt.isNull(_columnIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
            }
            val _tmpOrderNumber: Int?
            if (_stmt.isNull(_columnIndexOfOrderNumber)) {
              _tmpOrderNumber = null
            } else {
              _tmpOrderNumber = _stmt.getLong(_columnIndexOfOrderNumber).toInt()
            }
            _tmpCategory =
                CategoryEntity(_tmpCategoryId,_tmpCategoryName,_tmpParentId,_tmpType,_tmpUserId,_tmpOrderNumber)
            // The count comes from the extra contentCount column, not from a CategoryEntity field.
            _item = CategoryWithCount(_tmpCategory,_tmpContentCount)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * Emits the selected user's categories of one type, each with its channels, and re-runs when
   * ChannelEntity, categoryEntity or userEntity changes. The block runs in a transaction so the
   * category rows and the channel query that follows read the same data.
   */
  public override fun getCategoryListByType(type: Int): Flow<List<CategoryWithChannels>> {
    val _sql: String =
        "Select * from categoryEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type=? order by orderNumber"
    return createFlow(__db, true, arrayOf("ChannelEntity", "categoryEntity", "userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, type.toLong())
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfOrderNumber: Int = getColumnIndexOrThrow(_stmt, "orderNumber")
        // Maps each categoryId to the list that the channel fetch fills; it is built in a first
        // pass over the rows, before any result objects are made.
        val _collectionChannels: LongSparseArray<MutableList<ChannelEntity>> =
            LongSparseArray()
        while (_stmt.step()) {
          val _tmpKey: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          }
          // A row with a null categoryId adds no key, so no channels are looked up for it.
          if (_tmpKey != null) {
            // The check keeps one list per id, so duplicate category ids would share a single
            // channel list.
            if (!_collectionChannels.containsKey(_tmpKey)) {
              _collectionChannels.put(_tmpKey, mutableListOf())
            }
          }
        }
        // Rewinds the statement to before its first row while keeping the bound type, so the
        // second loop reads the same categories again.
        _stmt.reset()
        // Fills the lists stored in the map in place; nothing is returned.
        __fetchRelationshipChannelEntityAscomZalledorViplayerDataLocalEntityChannelEntity(_connection,
            _collectionChannels)
        val _result: MutableList<CategoryWithChannels> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryWithChannels
          val _tmpCategoryEntity: CategoryEntity
          val _tmpCategoryId: Int?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          }
          val _tmpCategoryName: String?
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpParentId: Int?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpUserId: Int?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          }
          val _tmpOrderNumber: Int?
          if (_stmt.isNull(_columnIndexOfOrderNumber)) {
            _tmpOrderNumber = null
          } else {
            _tmpOrderNumber = _stmt.getLong(_columnIndexOfOrderNumber).toInt()
          }
          _tmpCategoryEntity =
              CategoryEntity(_tmpCategoryId,_tmpCategoryName,_tmpParentId,_tmpType,_tmpUserId,_tmpOrderNumber)
          val _tmpChannelsCollection: MutableList<ChannelEntity>
          val _tmpKey_1: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfCategoryId)
          }
          if (_tmpKey_1 != null) {
            // Every non-null id was put in the map during the first pass, so the lookup finds its
            // list; the error guards against a missing entry.
            _tmpChannelsCollection = _collectionChannels[_tmpKey_1] ?: error("Required value was null.")
          } else {
            // A category without an id gets a new empty channel list.
            _tmpChannelsCollection= mutableListOf()
          }
          _item =
              CategoryWithChannels(_tmpCategoryEntity,_tmpChannelsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads one category of the selected user by id, on a read-only connection outside a
   * transaction. The id is bound as text. If no row matches, or no user is selected, it returns
   * null.
   */
  public override suspend fun getCategoryById(id: String): CategoryEntity? {
    val _sql: String =
        "Select * from categoryEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and categoryId= ? order by orderNumber"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfOrderNumber: Int = getColumnIndexOrThrow(_stmt, "orderNumber")
        val _result: CategoryEntity?
        // Only the first matching row is used; any further rows are ignored.
        if (_stmt.step()) {
          val _tmpCategoryId: Int?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          }
          val _tmpCategoryName: String?
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpParentId: Int?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpUserId: Int?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          }
          val _tmpOrderNumber: Int?
          if (_stmt.isNull(_columnIndexOfOrderNumber)) {
            _tmpOrderNumber = null
          } else {
            _tmpOrderNumber = _stmt.getLong(_columnIndexOfOrderNumber).toInt()
          }
          _result =
              CategoryEntity(_tmpCategoryId,_tmpCategoryName,_tmpParentId,_tmpType,_tmpUserId,_tmpOrderNumber)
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
   * Deletes only the selected user's categories, in a write transaction; channel rows are not
   * touched. With no selected user the subquery is NULL and nothing is deleted.
   */
  public override suspend fun clean(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "Delete from categoryEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Unlike clean, removes every user's categories.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM categoryEntity"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads the ChannelEntity rows whose categoryId is a key in _map and appends each one to that
   * key's list. Callers must put the keys in the map first; keys with no channels keep an empty
   * list.
   */
  private
      fun __fetchRelationshipChannelEntityAscomZalledorViplayerDataLocalEntityChannelEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<ChannelEntity>>) {
    // An empty map would produce "IN ()", so the query is skipped.
    if (_map.isEmpty()) {
      return
    }
    // Keeps the number of bound parameters at or below 999, a well-known SQLite limit. For
    // example, 2500 keys are handled by recursiveFetchLongSparseArray, which calls this method
    // again on smaller maps, each under the limit.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipChannelEntityAscomZalledorViplayerDataLocalEntityChannelEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The column list is written out in a fixed order, which is why the column indices below are
    // fixed positions rather than lookups by name.
    _stringBuilder.append("SELECT `streamId`,`categoryId`,`streamIcon`,`added`,`num`,`name`,`streamType`,`rating`,`directSource`,`customSid`,`tvArchiveDuration`,`container_extension`,`epgChannelId`,`tvArchive`,`rating_5based`,`userId`,`plot`,`cast`,`director`,`genre`,`type`,`favorite`,`lastSeen`,`description`,`releaseDate`,`channelOrder` FROM `ChannelEntity` WHERE `categoryId` IN (")
    val _inputSize: Int = _map.size()
    // Adds one comma-separated "?" per key; three keys give "IN (?,?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds keys in map order, starting at parameter 1 to match the placeholders.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result has no categoryId column, no row could be matched to a list, so the method
      // returns and leaves the lists unchanged.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "categoryId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Zero-based positions in the SELECT list above; they must change together with it.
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
        // A row whose categoryId is not in the map is skipped rather than added.
        val _tmpRelation: MutableList<ChannelEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ChannelEntity
          val _tmpStreamId: Int
          // streamId and categoryId are read without null checks and passed as non-null Ints.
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
          // favorite is stored as an integer: 1 or any other nonzero value gives true, 0 gives
          // false, and NULL stays null.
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
          // Channels are appended in the order SQLite returns them; the query has no ORDER BY, so
          // it sets no order within a category.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }


  /**
   * Reports that this DAO needs no type converters, since every column maps directly to a
   * primitive, String or Boolean field.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
