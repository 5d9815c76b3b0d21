/*
 * Turns a ChannelEntity into one row of the `ChannelEntity` table for Room. Room calls createQuery
 * to get the SQL text and then bind once per entity to fill its 26 placeholders before running the
 * statement. Each field goes to the placeholder whose position matches its column in the column
 * list. Null fields are written as SQL NULL, Int fields are widened to Long, and the Boolean
 * favorite is stored as 1 or 0.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zalledor.viplayer.data.local.entity.ChannelEntity

/**
 * Holds no state, so one instance can bind any number of entities one after another.
 */
public class ChannelInsertAdapter() : EntityInsertAdapter<ChannelEntity>() {
  /**
   * OR REPLACE means that a row clashing with an existing one on a unique or primary key
   * constraint replaces the old row instead of failing the insert. The 26 question marks are
   * positional, so their order must match the indices used in bind.
   */
  override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ChannelEntity` (`streamId`,`categoryId`,`streamIcon`,`added`,`num`,`name`,`streamType`,`rating`,`directSource`,`customSid`,`tvArchiveDuration`,`container_extension`,`epgChannelId`,`tvArchive`,`rating_5based`,`userId`,`plot`,`cast`,`director`,`genre`,`type`,`favorite`,`lastSeen`,`description`,`releaseDate`,`channelOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indices are 1-based, as SQLite requires. Index n always fills the nth column named in
   * createQuery, so reordering or adding columns without changing these indices would silently put
   * values into the wrong columns.
   */
  override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
    // streamId and categoryId have no null check and are always bound as integers.
    statement.bindLong(1, entity.streamId.toLong())
    statement.bindLong(2, entity.categoryId.toLong())
    // Every nullable field follows this pattern: a null becomes SQL NULL rather than an empty or
    // zero value.
    val _tmpStreamIcon: String? = entity.streamIcon
    if (_tmpStreamIcon == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpStreamIcon)
    }
    val _tmpAdded: Long? = entity.added
    if (_tmpAdded == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpAdded)
    }
    val _tmpNum: Int? = entity.num
    if (_tmpNum == null) {
      statement.bindNull(5)
    } else {
      // SQLite binds integers only as 64-bit values, so Int fields are widened with toLong; for
      // example num 7 is bound as 7L.
      statement.bindLong(5, _tmpNum.toLong())
    }
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpName)
    }
    val _tmpStreamType: String? = entity.streamType
    if (_tmpStreamType == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpStreamType)
    }
    val _tmpRating: String? = entity.rating
    if (_tmpRating == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpRating)
    }
    val _tmpDirectSource: String? = entity.directSource
    if (_tmpDirectSource == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpDirectSource)
    }
    val _tmpCustomSid: String? = entity.customSid
    if (_tmpCustomSid == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpCustomSid)
    }
    val _tmpTvArchiveDuration: Int? = entity.tvArchiveDuration
    if (_tmpTvArchiveDuration == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, _tmpTvArchiveDuration.toLong())
    }
    val _tmpContainer_extension: String? = entity.container_extension
    if (_tmpContainer_extension == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpContainer_extension)
    }
    val _tmpEpgChannelId: String? = entity.epgChannelId
    if (_tmpEpgChannelId == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpEpgChannelId)
    }
    val _tmpTvArchive: Int? = entity.tvArchive
    if (_tmpTvArchive == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmpTvArchive.toLong())
    }
    val _tmpRating_5based: Double? = entity.rating_5based
    if (_tmpRating_5based == null) {
      statement.bindNull(15)
    } else {
      // rating_5based is the only floating-point column and is bound as a REAL.
      statement.bindDouble(15, _tmpRating_5based)
    }
    val _tmpUserId: Int? = entity.userId
    if (_tmpUserId == null) {
      statement.bindNull(16)
    } else {
      statement.bindLong(16, _tmpUserId.toLong())
    }
    val _tmpPlot: String? = entity.plot
    if (_tmpPlot == null) {
      statement.bindNull(17)
    } else {
      statement.bindText(17, _tmpPlot)
    }
    val _tmpCast: String? = entity.cast
    if (_tmpCast == null) {
      statement.bindNull(18)
    } else {
      statement.bindText(18, _tmpCast)
    }
    val _tmpDirector: String? = entity.director
    if (_tmpDirector == null) {
      statement.bindNull(19)
    } else {
      statement.bindText(19, _tmpDirector)
    }
    val _tmpGenre: String? = entity.genre
    if (_tmpGenre == null) {
      statement.bindNull(20)
    } else {
      statement.bindText(20, _tmpGenre)
    }
    val _tmpType: Int? = entity.type
    if (_tmpType == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpType.toLong())
    }
    val _tmpFavorite: Boolean? = entity.favorite
    // Keeps three states: true gives 1, false gives 0, and null stays null and is bound as NULL at
    // index 22.
    val _tmp: Int? = _tmpFavorite?.let { if (it) 1 else 0 }
    if (_tmp == null) {
      statement.bindNull(22)
    } else {
      statement.bindLong(22, _tmp.toLong())
    }
    // lastSeen and releaseDate are already Long, so they are bound without conversion.
    val _tmpLastSeen: Long? = entity.lastSeen
    if (_tmpLastSeen == null) {
      statement.bindNull(23)
    } else {
      statement.bindLong(23, _tmpLastSeen)
    }
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(24)
    } else {
      statement.bindText(24, _tmpDescription)
    }
    val _tmpReleaseDate: Long? = entity.releaseDate
    if (_tmpReleaseDate == null) {
      statement.bindNull(25)
    } else {
      statement.bindLong(25, _tmpReleaseDate)
    }
    // channelOrder fills the last placeholder, 26, so a new column added after it would need index
    // 27 and a 27th question mark.
    val _tmpChannelOrder: Int? = entity.channelOrder
    if (_tmpChannelOrder == null) {
      statement.bindNull(26)
    } else {
      statement.bindLong(26, _tmpChannelOrder.toLong())
    }
  }
}
