/*
 * Room's implementation of UserDao: stores IPTV profiles, reads the selected one once or as a
 * Flow, and moves the selection flag.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.UserEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Every suspend method runs through performSuspending on __db: reads take a read-only connection
 * with no transaction, and writes run inside a transaction.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao {
  /**
   * Supplies every connection used here, and it is the database whose changes the Flow query
   * watches.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insert, insertSuspend and insertAll, so all three write through the same INSERT OR
   * REPLACE statement and the same binding of UserEntity fields.
   */
  private val __insertAdapterOfUserEntity: EntityInsertAdapter<UserEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserEntity = object : EntityInsertAdapter<UserEntity>() {
      // The id is bound through nullif(?, 0), so an id of 0 is stored as NULL, which for an
      // integer primary key lets SQLite choose a new id. Any other id, say 5, replaces the row
      // with id 5. REPLACE removes the old row first, so every column, including isSelected, takes
      // the new entity's value.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `UserEntity` (`username`,`password`,`url`,`isSelected`,`name`,`profile_type`,`m3u_url`,`lastUpdate`,`lastUpdateLive`,`lastUpdateVod`,`lastUpdateSeries`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      // Fills all twelve placeholders by position, from username at 1 to id at 12, matching the
      // column list in createQuery.
      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        statement.bindText(1, entity.username)
        statement.bindText(2, entity.password)
        statement.bindText(3, entity.url)
        // isSelected is stored as 1 or 0, which is the value the isSelected = 1 filters in getUser
        // and getSelectedUser match.
        val _tmp: Int = if (entity.isSelected) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        // The three nullable text fields bind NULL instead of calling bindText when they are null,
        // so an absent name, profile_type or m3u_url stays SQL NULL.
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpName)
        }
        val _tmpProfile_type: String? = entity.profile_type
        if (_tmpProfile_type == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpProfile_type)
        }
        val _tmpM3u_url: String? = entity.m3u_url
        if (_tmpM3u_url == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpM3u_url)
        }
        // The four update times are bound as the Long values given, unchanged.
        statement.bindLong(8, entity.lastUpdate)
        statement.bindLong(9, entity.lastUpdateLive)
        statement.bindLong(10, entity.lastUpdateVod)
        statement.bindLong(11, entity.lastUpdateSeries)
        // The twelfth placeholder is the one wrapped in nullif.
        statement.bindLong(12, entity.id.toLong())
      }
    }
  }

  /**
   * Writable connection inside a transaction. Replacing the selected row with an entity whose
   * isSelected is false leaves no profile selected.
   */
  public override suspend fun insert(userEntity: UserEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfUserEntity.insert(_connection, userEntity)
  }

  public override suspend fun insertSuspend(userEntity: UserEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfUserEntity.insert(_connection, userEntity)
  }

  /**
   * All rows go through one adapter call inside a single transaction, so a failure partway leaves
   * none of them written; an empty list writes nothing.
   */
  public override suspend fun insertAll(users: List<UserEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfUserEntity.insert(_connection, users)
  }

  public override suspend fun getUser(): UserEntity? {
    val _sql: String = "Select * from userEntity where isSelected = 1 limit 1"
    // Read-only connection without a transaction; a single SELECT needs no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // All twelve column positions are resolved by name before stepping, so the order of the
        // columns in the table does not matter to this mapping.
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "isSelected")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfProfileType: Int = getColumnIndexOrThrow(_stmt, "profile_type")
        val _columnIndexOfM3uUrl: Int = getColumnIndexOrThrow(_stmt, "m3u_url")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfLastUpdateLive: Int = getColumnIndexOrThrow(_stmt, "lastUpdateLive")
        val _columnIndexOfLastUpdateVod: Int = getColumnIndexOrThrow(_stmt, "lastUpdateVod")
        val _columnIndexOfLastUpdateSeries: Int = getColumnIndexOrThrow(_stmt, "lastUpdateSeries")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // limit 1 means only the first matching row is read. With no selected row, step() returns
        // false and null is returned.
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpIsSelected: Boolean
          val _tmp: Int
          // Mapped back as nonzero = true; the WHERE clause already restricts this row to a stored
          // 1.
          _tmp = _stmt.getLong(_columnIndexOfIsSelected).toInt()
          _tmpIsSelected = _tmp != 0
          // Nullable columns are checked with isNull first, so SQL NULL becomes Kotlin null
          // instead of being read as text.
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpProfile_type: String?
          if (_stmt.isNull(_columnIndexOfProfileType)) {
            _tmpProfile_type = null
          } else {
            _tmpProfile_type = _stmt.getText(_columnIndexOfProfileType)
          }
          val _tmpM3u_url: String?
          if (_stmt.isNull(_columnIndexOfM3uUrl)) {
            _tmpM3u_url = null
          } else {
            _tmpM3u_url = _stmt.getText(_columnIndexOfM3uUrl)
          }
          // Long columns are read straight back with no conversion.
          val _tmpLastUpdate: Long
          _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          val _tmpLastUpdateLive: Long
          _tmpLastUpdateLive = _stmt.getLong(_columnIndexOfLastUpdateLive)
          val _tmpLastUpdateVod: Long
          _tmpLastUpdateVod = _stmt.getLong(_columnIndexOfLastUpdateVod)
          val _tmpLastUpdateSeries: Long
          _tmpLastUpdateSeries = _stmt.getLong(_columnIndexOfLastUpdateSeries)
          val _tmpId: Int
          // The id is read as Long and narrowed to Int.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _result =
              UserEntity(_tmpUsername,_tmpPassword,_tmpUrl,_tmpIsSelected,_tmpName,_tmpProfile_type,_tmpM3u_url,_tmpLastUpdate,_tmpLastUpdateLive,_tmpLastUpdateVod,_tmpLastUpdateSeries,_tmpId)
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
   * Unlike getUser, this is not suspend and does no work until the Flow is collected. createFlow
   * then runs the query, and runs it again after each observed write to userEntity, even one that
   * leaves the selected row unchanged, so equal values can be emitted in a row.
   */
  public override fun getSelectedUser(): Flow<UserEntity?> {
    val _sql: String = "Select * from userEntity where isSelected = 1 limit 1"
    // false means each run of the query happens outside a transaction.
    return createFlow(__db, false, arrayOf("userEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "isSelected")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfProfileType: Int = getColumnIndexOrThrow(_stmt, "profile_type")
        val _columnIndexOfM3uUrl: Int = getColumnIndexOrThrow(_stmt, "m3u_url")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfLastUpdateLive: Int = getColumnIndexOrThrow(_stmt, "lastUpdateLive")
        val _columnIndexOfLastUpdateVod: Int = getColumnIndexOrThrow(_stmt, "lastUpdateVod")
        val _columnIndexOfLastUpdateSeries: Int = getColumnIndexOrThrow(_stmt, "lastUpdateSeries")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Same row mapping as getUser and getAllUsers; a change to one of these mappings has to be
        // made in all three.
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpIsSelected: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSelected).toInt()
          _tmpIsSelected = _tmp != 0
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpProfile_type: String?
          if (_stmt.isNull(_columnIndexOfProfileType)) {
            _tmpProfile_type = null
          } else {
            _tmpProfile_type = _stmt.getText(_columnIndexOfProfileType)
          }
          val _tmpM3u_url: String?
          if (_stmt.isNull(_columnIndexOfM3uUrl)) {
            _tmpM3u_url = null
          } else {
            _tmpM3u_url = _stmt.getText(_columnIndexOfM3uUrl)
          }
          val _tmpLastUpdate: Long
          _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          val _tmpLastUpdateLive: Long
          _tmpLastUpdateLive = _stmt.getLong(_columnIndexOfLastUpdateLive)
          val _tmpLastUpdateVod: Long
          _tmpLastUpdateVod = _stmt.getLong(_columnIndexOfLastUpdateVod)
          val _tmpLastUpdateSeries: Long
          _tmpLastUpdateSeries = _stmt.getLong(_columnIndexOfLastUpdateSeries)
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _result =
              UserEntity(_tmpUsername,_tmpPassword,_tmpUrl,_tmpIsSelected,_tmpName,_tmpProfile_type,_tmpM3u_url,_tmpLastUpdate,_tmpLastUpdateLive,_tmpLastUpdateVod,_tmpLastUpdateSeries,_tmpId)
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
   * Returns every profile in ascending id order. An empty table gives an empty list, never null.
   */
  public override suspend fun getAllUsers(): List<UserEntity> {
    val _sql: String = "Select * from userEntity order by id"
    // Read-only connection with no transaction, like getUser.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "isSelected")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfProfileType: Int = getColumnIndexOrThrow(_stmt, "profile_type")
        val _columnIndexOfM3uUrl: Int = getColumnIndexOrThrow(_stmt, "m3u_url")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfLastUpdateLive: Int = getColumnIndexOrThrow(_stmt, "lastUpdateLive")
        val _columnIndexOfLastUpdateVod: Int = getColumnIndexOrThrow(_stmt, "lastUpdateVod")
        val _columnIndexOfLastUpdateSeries: Int = getColumnIndexOrThrow(_stmt, "lastUpdateSeries")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Filled with one entity per row as step() advances.
        val _result: MutableList<UserEntity> = mutableListOf()
        // Loops until step() returns false after the last row.
        while (_stmt.step()) {
          val _item: UserEntity
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpIsSelected: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSelected).toInt()
          _tmpIsSelected = _tmp != 0
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpProfile_type: String?
          if (_stmt.isNull(_columnIndexOfProfileType)) {
            _tmpProfile_type = null
          } else {
            _tmpProfile_type = _stmt.getText(_columnIndexOfProfileType)
          }
          val _tmpM3u_url: String?
          if (_stmt.isNull(_columnIndexOfM3uUrl)) {
            _tmpM3u_url = null
          } else {
            _tmpM3u_url = _stmt.getText(_columnIndexOfM3uUrl)
          }
          val _tmpLastUpdate: Long
          _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          val _tmpLastUpdateLive: Long
          _tmpLastUpdateLive = _stmt.getLong(_columnIndexOfLastUpdateLive)
          val _tmpLastUpdateVod: Long
          _tmpLastUpdateVod = _stmt.getLong(_columnIndexOfLastUpdateVod)
          val _tmpLastUpdateSeries: Long
          _tmpLastUpdateSeries = _stmt.getLong(_columnIndexOfLastUpdateSeries)
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item =
              UserEntity(_tmpUsername,_tmpPassword,_tmpUrl,_tmpIsSelected,_tmpName,_tmpProfile_type,_tmpM3u_url,_tmpLastUpdate,_tmpLastUpdateLive,_tmpLastUpdateVod,_tmpLastUpdateSeries,_tmpId)
          _result.add(_item)
        }
        // The finally block closes the statement after this value is produced.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the flag only on the row with this id; other rows keep theirs, so calling unselectUser
   * first keeps a single profile selected. An id with no row changes nothing and raises no error.
   * For example, unselectUser followed by selectUser(99) when there is no id 99 leaves getUser
   * returning null.
   */
  public override suspend fun selectUser(id: Int) {
    val _sql: String = "Update userEntity set isSelected = 1 where id = ?"
    // Writable connection inside a transaction, as for every update here.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id fills the only placeholder, at index 1.
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Rewrites isSelected on every row in a single statement run inside a transaction.
   */
  public override suspend fun unselectUser() {
    val _sql: String = "Update userEntity set isSelected = 0"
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
   * Removes at most the one row with this id, and raises no error when it is absent. If that row
   * was the selected profile, none remains selected.
   */
  public override suspend fun delete(id: Int) {
    val _sql: String = "Delete from userEntity where id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes all profiles, including the selected one, so getUser then returns null and getAllUsers
   * returns an empty list.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM userEntity"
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
     * UserEntity needs no type converters; isSelected is mapped to and from 1 or 0 inline.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
