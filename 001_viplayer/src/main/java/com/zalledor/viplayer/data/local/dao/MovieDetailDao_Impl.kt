/*
 * Implements MovieDetailDao with two writes: one binds each MovieDetailEntity field into a
 * prepared INSERT OR REPLACE, and the other runs a table-wide DELETE. Both run through
 * performSuspending as read-write transactions and close their statements in a finally block.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.MovieDetailEntity
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
public class MovieDetailDao_Impl(
  private val __db: RoomDatabase,
) : MovieDetailDao {
  /**
   * The column list in the query and the bind indexes below must stay in the same order. Indexes 1
   * to 10 follow the column names left to right.
   */
  private val __insertAdapterOfMovieDetailEntity: EntityInsertAdapter<MovieDetailEntity> =
      object : EntityInsertAdapter<MovieDetailEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `MovieDetailEntity` (`id`,`userId`,`originalName`,`coverBig`,`age`,`mpaaRating`,`ratingCountKinopoisk`,`country`,`durationSecs`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MovieDetailEntity) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindLong(2, entity.userId.toLong())
      // bindText takes a non-null String, so the text fields are bound with no null handling.
      statement.bindText(3, entity.originalName)
      statement.bindText(4, entity.coverBig)
      statement.bindText(5, entity.age)
      statement.bindText(6, entity.mpaaRating)
      statement.bindLong(7, entity.ratingCountKinopoisk.toLong())
      statement.bindText(8, entity.country)
      statement.bindLong(9, entity.durationSecs.toLong())
      statement.bindText(10, entity.duration)
    }
  }

  /**
   * A replace with an existing key drops the old row entirely, so all ten columns always come from
   * this entity.
   */
  public override suspend fun insertMovieDetail(movieDetail: MovieDetailEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMovieDetailEntity.insert(_connection, movieDetail)
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM MovieDetailEntity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the DELETE. An already empty table is not an error.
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
