/*
 * Room's implementation of HomeCategoryDao: writes home-screen category rows and reads the
 * selected user's rows with their category and channels.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.entity.HomeCategoryEntity
import com.zalledor.viplayer.data.local.view.HomeCategoryWithInfo
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the database and one insert adapter that is created in init. getAll and clean act only on
 * the user whose userEntity row has isSelected = 1; deleteAll acts on every user. getAll reads the
 * home rows in two passes around one batched category lookup, __fetchRelationship…, which fills a
 * map keyed by categoryId.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class HomeCategoryDao_Impl(
  __db: RoomDatabase,
) : HomeCategoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHomeCategoryEntity: EntityInsertAdapter<HomeCategoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfHomeCategoryEntity = object : EntityInsertAdapter<HomeCategoryEntity>() {
      // nullif passes NULL instead of 0 for id, so an entity with id 0 does not store 0 as its
      // key. Any other id is written as given and replaces the row that has the same key.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `HomeCategoryEntity` (`order`,`categoryId`,`userId`,`id`) VALUES (?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: HomeCategoryEntity) {
        statement.bindLong(1, entity.order.toLong())
        statement.bindLong(2, entity.categoryId.toLong())
        statement.bindLong(3, entity.userId.toLong())
        // id is bound without conversion because the entity holds it as a Long.
        statement.bindLong(4, entity.id)
      }
    }
  }

  /**
   * insertAndReturnId returns the rowid of the row just written, which gives the caller the key
   * chosen when the entity's id was 0.
   */
  public override suspend fun insert(entity: HomeCategoryEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfHomeCategoryEntity.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * If no user is selected, the subquery yields NULL. `userId = NULL` is never true, so the list
   * is empty. Rows come out sorted by their order column.
   */
  public override fun getAll(): Flow<List<HomeCategoryWithInfo>> {
    val _sql: String =
        "SELECT * FROM HomeCategoryEntity Where userId = (Select id from userEntity where isSelected = 1 limit 1) order by `order`"
    // The flow runs the query again whenever CategoryEntity, HomeCategoryEntity or userEntity
    // changes. The true flag wraps each run in a transaction, so both passes and the category
    // fetch see the same data.
    return createFlow(__db, true, arrayOf("CategoryEntity", "HomeCategoryEntity", "userEntity")) {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Seeded with a null placeholder for each categoryId. Home rows that share a category
        // collapse to one key, so that category is fetched only once.
        val _collectionCategoryEntity: LongSparseArray<CategoryEntity?> =
            LongSparseArray<CategoryEntity?>()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
          _collectionCategoryEntity.put(_tmpKey, null)
        }
        // reset rewinds the statement so that the second loop reads the same rows again after the
        // keys have been collected.
        _stmt.reset()
        // Fills the placeholders with a single IN query rather than one query per home row.
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _collectionCategoryEntity)
        val _result: MutableList<HomeCategoryWithInfo> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeCategoryWithInfo
          val _tmpHomeCategoryEntity: HomeCategoryEntity
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _tmpHomeCategoryEntity = HomeCategoryEntity(_tmpOrder,_tmpCategoryId,_tmpUserId,_tmpId)
          val _tmpCategoryEntity: CategoryEntity?
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfCategoryId)
          // A categoryId with no matching CategoryEntity row keeps its null placeholder, so that
          // item's category is null.
          _tmpCategoryEntity = _collectionCategoryEntity.get(_tmpKey_1)
          _item = HomeCategoryWithInfo(_tmpHomeCategoryEntity,_tmpCategoryEntity)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes only the selected user's home rows. When no user is selected, it removes nothing.
   */
  public override suspend fun clean() {
    val _sql: String =
        "DELETE FROM HomeCategoryEntity Where userId = (Select id from userEntity where isSelected = 1 limit 1)"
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
   * Unlike clean, this removes the home rows of every user.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM HomeCategoryEntity"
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
   * Replaces each key's null in _map with the CategoryEntity whose categoryId equals that key. An
   * empty map returns at once without running any query.
   */
  private fun __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<CategoryEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // A map of more than 999 keys is split into slices of at most 999, each fetched by a recursive
    // call. For example, 2500 keys become 999, 999 and 502. The false flag marks one entity per
    // key rather than a list.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipCategoryEntityAscomZalledorViplayerDataLocalEntityCategoryEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `categoryId`,`categoryName`,`parentId`,`type`,`userId`,`orderNumber` FROM `CategoryEntity` WHERE `categoryId` IN (")
    val _inputSize: Int = _map.size()
    // Adds one comma-separated ? per key; for example, 3 keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds keys in keyAt order, which for a LongSparseArray is ascending key order.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "categoryId")
      // If the result has no categoryId column, every entry keeps its null.
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes are valid because the SELECT above names the columns in exactly this order.
      val _columnIndexOfCategoryId: Int = 0
      val _columnIndexOfCategoryName: Int = 1
      val _columnIndexOfParentId: Int = 2
      val _columnIndexOfType: Int = 3
      val _columnIndexOfUserId: Int = 4
      val _columnIndexOfOrderNumber: Int = 5
      while (_stmt.step()) {
        val _tmpKey: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_itemKeyIndex)
        }
        if (_tmpKey != null) {
          // Only requested keys are filled, and put overwrites the null placeholder.
          if (_map.containsKey(_tmpKey)) {
            val _item_1: CategoryEntity?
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
            _item_1 =
                CategoryEntity(_tmpCategoryId,_tmpCategoryName,_tmpParentId,_tmpType,_tmpUserId,_tmpOrderNumber)
            _map.put(_tmpKey, _item_1)
          }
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
