/*
 * Stores channel detail rows through Room. The init block builds one insert adapter that binds
 * every entity field to its column by position. Each of the three DAO methods runs on a writable
 * connection inside a transaction. Inserts overwrite any row whose key already exists, and
 * deleteAll empties the whole table.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity
import com.zalledor.viplayer.data.local.util.Converters

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ChannelDetailDao_Impl(
  __db: RoomDatabase,
) : ChannelDetailDao {
  private val __db: RoomDatabase

  /**
   * One instance is kept for the DAO's lifetime and used by the insert adapter's bind step.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfChannelDetailEntity: EntityInsertAdapter<ChannelDetailEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfChannelDetailEntity = object : EntityInsertAdapter<ChannelDetailEntity>() {
      // INSERT OR REPLACE means an entity whose key already exists overwrites that row instead of
      // failing. The sixteen placeholders line up with bind indexes 1 to 16 in this column order.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ChannelDetailEntity` (`id`,`tmdbId`,`userId`,`categoryId`,`name`,`cover`,`backdropPath`,`rating`,`cast`,`director`,`genre`,`description`,`releaseDate`,`youtubeTrailer`,`episodeRunTime`,`link`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChannelDetailEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.tmdbId)
        statement.bindLong(3, entity.userId.toLong())
        statement.bindLong(4, entity.categoryId.toLong())
        statement.bindText(5, entity.name)
        statement.bindText(6, entity.cover)
        // The backdropPath list is turned into a single string so it can be bound as text in
        // column 7. The other fields are bound directly.
        val _tmp: String = __converters.fromBackdropPathList(entity.backdropPath)
        statement.bindText(7, _tmp)
        statement.bindText(8, entity.rating)
        statement.bindText(9, entity.cast)
        statement.bindText(10, entity.director)
        statement.bindText(11, entity.genre)
        statement.bindText(12, entity.description)
        statement.bindText(13, entity.releaseDate)
        statement.bindText(14, entity.youtubeTrailer)
        statement.bindText(15, entity.episodeRunTime)
        statement.bindText(16, entity.link)
      }
    }
  }

  /**
   * The false and true arguments ask for a writable connection and run the insert inside a
   * transaction.
   */
  public override suspend fun insertChannelDetail(channelDetail: ChannelDetailEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChannelDetailEntity.insert(_connection, channelDetail)
  }

  /**
   * The whole list goes in within one transaction, so if one row fails, the rows before it are
   * rolled back too.
   */
  public override suspend fun insertChannelDetails(channelDetails: List<ChannelDetailEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChannelDetailEntity.insert(_connection, channelDetails)
  }

  /**
   * This has no WHERE clause, so it clears every row. Stepping the prepared statement once runs
   * the delete, and use closes the statement afterwards.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM ChannelDetailEntity"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
