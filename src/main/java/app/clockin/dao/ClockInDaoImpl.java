/*
 * Implements ClockInDao on one RoomDatabase with explicit SQL and manual binding. The constructor
 * only prepares an insert adapter, an update adapter and a shared delete statement. Writes run
 * these inside a transaction, while reads bind a pooled query, copy each cursor row into a
 * ClockInModel, then close the cursor and release the query. Both bind methods and both row
 * mappers rely on the same column order (id, duration, then reserve1 to reserve17), so a new
 * column must go into the same slot in all four. Every method first checks that it is not inside a
 * suspending transaction.
 */
package app.clockin.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.ClockInModel;

public final class ClockInDaoImpl implements ClockInDao {
  /**
   * Database that every statement and query here runs against; its transaction calls wrap each
   * write.
   */
  public final RoomDatabase __db;

  /**
   * Compiles and binds the 19-column insert; insert() hands it one entity per call.
   */
  public final EntityInsertionAdapter<ClockInModel> __insertionAdapterOfClockInModel;

  /**
   * Binds all 19 columns plus the id a second time for the WHERE clause; update() runs it once per
   * entity.
   */
  public final EntityDeletionOrUpdateAdapter<ClockInModel> __updateAdapterOfClockInModel;

  /**
   * Single reusable delete statement; deleteAll() borrows it with acquire() and must give it back
   * with release() so the next call can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the three statement holders; no SQL runs until a DAO method uses them.
   */
  public ClockInDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL text, and bind fills one entity's values before each execution.
    this.__insertionAdapterOfClockInModel = new EntityInsertionAdapter<ClockInModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash, such as an id that already exists, fail this
        // statement with an exception instead of replacing the row, and the surrounding
        // transaction then rolls back.
        return "INSERT OR ABORT INTO `ClockInModel` (`id`,`duration`,`reserve1`,`reserve2`,`reserve3`,`reserve4`,`reserve5`,`reserve6`,`reserve7`,`reserve8`,`reserve9`,`reserve10`,`reserve11`,`reserve12`,`reserve13`,`reserve14`,`reserve15`,`reserve16`,`reserve17`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClockInModel value) {
        // Placeholders are 1-based and follow the column list: id is 1, duration 2, and reserveN
        // sits at N + 2, so reserve17 lands in 19. The id is bound exactly as the caller set
        // clockInId.
        stmt.bindLong(1, value.clockInId);
        // A Java null takes the bindNull branch so the column stores SQL NULL; bindString rejects
        // null, so every string field needs this check.
        if (value.duration == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.duration);
        }
        if (value.reserve1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.reserve1);
        }
        if (value.reserve2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.reserve2);
        }
        if (value.reserve3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.reserve3);
        }
        if (value.reserve4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.reserve4);
        }
        if (value.reserve5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.reserve5);
        }
        if (value.reserve6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.reserve6);
        }
        if (value.reserve7 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.reserve7);
        }
        if (value.reserve8 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.reserve8);
        }
        if (value.reserve9 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.reserve9);
        }
        if (value.reserve10 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.reserve10);
        }
        if (value.reserve11 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.reserve11);
        }
        if (value.reserve12 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.reserve12);
        }
        if (value.reserve13 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.reserve13);
        }
        if (value.reserve14 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.reserve14);
        }
        if (value.reserve15 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.reserve15);
        }
        if (value.reserve16 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.reserve16);
        }
        if (value.reserve17 == null) {
          stmt.bindNull(19);
        } else {
          // This is the last of the 19 value slots, and the statement text must list exactly this
          // many placeholders.
          stmt.bindString(19, value.reserve17);
        }
      }
    };
    // Reuses the insert's column order for slots 1 to 19 and adds slot 20 for the row to match.
    this.__updateAdapterOfClockInModel = new EntityDeletionOrUpdateAdapter<ClockInModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id only; a model whose id has no row changes nothing and raises no
        // error.
        return "UPDATE OR ABORT `ClockInModel` SET `id` = ?,`duration` = ?,`reserve1` = ?,`reserve2` = ?,`reserve3` = ?,`reserve4` = ?,`reserve5` = ?,`reserve6` = ?,`reserve7` = ?,`reserve8` = ?,`reserve9` = ?,`reserve10` = ?,`reserve11` = ?,`reserve12` = ?,`reserve13` = ?,`reserve14` = ?,`reserve15` = ?,`reserve16` = ?,`reserve17` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClockInModel value) {
        // Slot 1 and slot 20 both receive clockInId, so SET id = ? rewrites the key to its current
        // value and never moves a row to another id.
        stmt.bindLong(1, value.clockInId);
        if (value.duration == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.duration);
        }
        if (value.reserve1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.reserve1);
        }
        if (value.reserve2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.reserve2);
        }
        if (value.reserve3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.reserve3);
        }
        if (value.reserve4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.reserve4);
        }
        if (value.reserve5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.reserve5);
        }
        if (value.reserve6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.reserve6);
        }
        if (value.reserve7 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.reserve7);
        }
        if (value.reserve8 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.reserve8);
        }
        if (value.reserve9 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.reserve9);
        }
        if (value.reserve10 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.reserve10);
        }
        if (value.reserve11 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.reserve11);
        }
        if (value.reserve12 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.reserve12);
        }
        if (value.reserve13 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.reserve13);
        }
        if (value.reserve14 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.reserve14);
        }
        if (value.reserve15 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.reserve15);
        }
        if (value.reserve16 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.reserve16);
        }
        if (value.reserve17 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.reserve17);
        }
        // Slot 20 feeds WHERE id = ?. For clockInId 7, only the row whose id is 7 is rewritten.
        stmt.bindLong(20, value.clockInId);
      }
    };
    // Holds one compiled delete; acquire() hands it out and release() takes it back, so repeated
    // calls skip recompiling.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares LIKE operands as text and this pattern has no wildcard, so NOT LIKE 0
        // keeps only a row whose id reads exactly 0 and deletes the rest.
        final String _query = "DELETE  FROM ClockInModel where id not like 0";
        return _query;
      }
    };
  }

  /**
   * Inserts one model in its own transaction. If the adapter throws, for example on an OR ABORT
   * clash, setTransactionSuccessful is skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insert(final ClockInModel clockInModel) {
    // Fails fast if called inside a suspending (coroutine) transaction, which this blocking call
    // could not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfClockInModel.insert(clockInModel);
      // Marks the work to be kept. It must come after the write and inside try, so a write that
      // throws leaves the mark unset.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike: with the success mark set it commits, otherwise it
      // rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Updates every given model in one transaction, so either all rows change or, if one throws,
   * none do. An empty array runs no statement and commits nothing.
   */
  @Override
  public void update(final ClockInModel... clockInModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the statement once per element. The affected-row total it returns is
      // not passed on, so callers cannot tell whether any id matched.
      __updateAdapterOfClockInModel.handleMultiple(clockInModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes through the shared statement inside a transaction; the statement is borrowed before
   * the transaction begins and given back last.
   */
  @Override
  public void deleteAll() {
    // Same guard as the writes above, checked before the statement is borrowed.
    __db.assertNotSuspendingTransaction();
    // The statement stays checked out until the release in finally, so a concurrent call in the
    // meantime gets a separate statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The row count returned here is not used; an empty table simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back for reuse whether the delete
      // committed or threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads every row, highest id first: ids 2, 9, 5 come back as 9, 5, 2. An empty table gives an
   * empty list, never null.
   */
  @Override
  public List<ClockInModel> getAll() {
    final String _sql = "SELECT * FROM ClockInModel order by id desc";
    // Pooled query with zero bind arguments; the release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means the query cannot be cancelled.
    // This method owns the cursor and must close it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException instead of reading the wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      final int _cursorIndexOfReserve3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve3");
      final int _cursorIndexOfReserve4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve4");
      final int _cursorIndexOfReserve5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve5");
      final int _cursorIndexOfReserve6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve6");
      final int _cursorIndexOfReserve7 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve7");
      final int _cursorIndexOfReserve8 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve8");
      final int _cursorIndexOfReserve9 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve9");
      final int _cursorIndexOfReserve10 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve10");
      final int _cursorIndexOfReserve11 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve11");
      final int _cursorIndexOfReserve12 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve12");
      final int _cursorIndexOfReserve13 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve13");
      final int _cursorIndexOfReserve14 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve14");
      final int _cursorIndexOfReserve15 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve15");
      final int _cursorIndexOfReserve16 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve16");
      final int _cursorIndexOfReserve17 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve17");
      // getCount sizes the list up front, so adding each row never has to grow it.
      final List<ClockInModel> _result = new ArrayList<ClockInModel>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once and skips
      // entirely when there are none.
      while(_cursor.moveToNext()) {
        final ClockInModel _item;
        // Each row gets a fresh model, so entries in the list never share state.
        _item = new ClockInModel();
        _item.clockInId = _cursor.getLong(_cursorIndexOfId);
        // isNull keeps SQL NULL as Java null; each text column below follows the same pattern.
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _item.duration = null;
        } else {
          _item.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        if (_cursor.isNull(_cursorIndexOfReserve1)) {
          _item.reserve1 = null;
        } else {
          _item.reserve1 = _cursor.getString(_cursorIndexOfReserve1);
        }
        if (_cursor.isNull(_cursorIndexOfReserve2)) {
          _item.reserve2 = null;
        } else {
          _item.reserve2 = _cursor.getString(_cursorIndexOfReserve2);
        }
        if (_cursor.isNull(_cursorIndexOfReserve3)) {
          _item.reserve3 = null;
        } else {
          _item.reserve3 = _cursor.getString(_cursorIndexOfReserve3);
        }
        if (_cursor.isNull(_cursorIndexOfReserve4)) {
          _item.reserve4 = null;
        } else {
          _item.reserve4 = _cursor.getString(_cursorIndexOfReserve4);
        }
        if (_cursor.isNull(_cursorIndexOfReserve5)) {
          _item.reserve5 = null;
        } else {
          _item.reserve5 = _cursor.getString(_cursorIndexOfReserve5);
        }
        if (_cursor.isNull(_cursorIndexOfReserve6)) {
          _item.reserve6 = null;
        } else {
          _item.reserve6 = _cursor.getString(_cursorIndexOfReserve6);
        }
        if (_cursor.isNull(_cursorIndexOfReserve7)) {
          _item.reserve7 = null;
        } else {
          _item.reserve7 = _cursor.getString(_cursorIndexOfReserve7);
        }
        if (_cursor.isNull(_cursorIndexOfReserve8)) {
          _item.reserve8 = null;
        } else {
          _item.reserve8 = _cursor.getString(_cursorIndexOfReserve8);
        }
        if (_cursor.isNull(_cursorIndexOfReserve9)) {
          _item.reserve9 = null;
        } else {
          _item.reserve9 = _cursor.getString(_cursorIndexOfReserve9);
        }
        if (_cursor.isNull(_cursorIndexOfReserve10)) {
          _item.reserve10 = null;
        } else {
          _item.reserve10 = _cursor.getString(_cursorIndexOfReserve10);
        }
        if (_cursor.isNull(_cursorIndexOfReserve11)) {
          _item.reserve11 = null;
        } else {
          _item.reserve11 = _cursor.getString(_cursorIndexOfReserve11);
        }
        if (_cursor.isNull(_cursorIndexOfReserve12)) {
          _item.reserve12 = null;
        } else {
          _item.reserve12 = _cursor.getString(_cursorIndexOfReserve12);
        }
        if (_cursor.isNull(_cursorIndexOfReserve13)) {
          _item.reserve13 = null;
        } else {
          _item.reserve13 = _cursor.getString(_cursorIndexOfReserve13);
        }
        if (_cursor.isNull(_cursorIndexOfReserve14)) {
          _item.reserve14 = null;
        } else {
          _item.reserve14 = _cursor.getString(_cursorIndexOfReserve14);
        }
        if (_cursor.isNull(_cursorIndexOfReserve15)) {
          _item.reserve15 = null;
        } else {
          _item.reserve15 = _cursor.getString(_cursorIndexOfReserve15);
        }
        if (_cursor.isNull(_cursorIndexOfReserve16)) {
          _item.reserve16 = null;
        } else {
          _item.reserve16 = _cursor.getString(_cursorIndexOfReserve16);
        }
        if (_cursor.isNull(_cursorIndexOfReserve17)) {
          _item.reserve17 = null;
        } else {
          _item.reserve17 = _cursor.getString(_cursorIndexOfReserve17);
        }
        _result.add(_item);
      }
      // The list is returned before finally runs. Closing the cursor afterwards is harmless
      // because every value was already copied out.
      return _result;
    } finally {
      // Closed on every path, including a throw from a column lookup, and before the query is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one model by id and returns the first matching row, or null when none matches.
   */
  @Override
  public ClockInModel getById(final long id) {
    // A bound number used as a LIKE pattern has no wildcard, so id 42 matches only a row whose id
    // reads 42.
    final String _sql = "SELECT * FROM ClockInModel WHERE id LIKE?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Slot 1 is the only argument; the pooled query was sized for exactly one.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      final int _cursorIndexOfReserve3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve3");
      final int _cursorIndexOfReserve4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve4");
      final int _cursorIndexOfReserve5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve5");
      final int _cursorIndexOfReserve6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve6");
      final int _cursorIndexOfReserve7 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve7");
      final int _cursorIndexOfReserve8 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve8");
      final int _cursorIndexOfReserve9 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve9");
      final int _cursorIndexOfReserve10 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve10");
      final int _cursorIndexOfReserve11 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve11");
      final int _cursorIndexOfReserve12 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve12");
      final int _cursorIndexOfReserve13 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve13");
      final int _cursorIndexOfReserve14 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve14");
      final int _cursorIndexOfReserve15 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve15");
      final int _cursorIndexOfReserve16 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve16");
      final int _cursorIndexOfReserve17 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve17");
      final ClockInModel _result;
      // Only the first row is mapped; any further rows in the cursor are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ClockInModel();
        _result.clockInId = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _result.duration = null;
        } else {
          _result.duration = _cursor.getString(_cursorIndexOfDuration);
        }
        if (_cursor.isNull(_cursorIndexOfReserve1)) {
          _result.reserve1 = null;
        } else {
          _result.reserve1 = _cursor.getString(_cursorIndexOfReserve1);
        }
        if (_cursor.isNull(_cursorIndexOfReserve2)) {
          _result.reserve2 = null;
        } else {
          _result.reserve2 = _cursor.getString(_cursorIndexOfReserve2);
        }
        if (_cursor.isNull(_cursorIndexOfReserve3)) {
          _result.reserve3 = null;
        } else {
          _result.reserve3 = _cursor.getString(_cursorIndexOfReserve3);
        }
        if (_cursor.isNull(_cursorIndexOfReserve4)) {
          _result.reserve4 = null;
        } else {
          _result.reserve4 = _cursor.getString(_cursorIndexOfReserve4);
        }
        if (_cursor.isNull(_cursorIndexOfReserve5)) {
          _result.reserve5 = null;
        } else {
          _result.reserve5 = _cursor.getString(_cursorIndexOfReserve5);
        }
        if (_cursor.isNull(_cursorIndexOfReserve6)) {
          _result.reserve6 = null;
        } else {
          _result.reserve6 = _cursor.getString(_cursorIndexOfReserve6);
        }
        if (_cursor.isNull(_cursorIndexOfReserve7)) {
          _result.reserve7 = null;
        } else {
          _result.reserve7 = _cursor.getString(_cursorIndexOfReserve7);
        }
        if (_cursor.isNull(_cursorIndexOfReserve8)) {
          _result.reserve8 = null;
        } else {
          _result.reserve8 = _cursor.getString(_cursorIndexOfReserve8);
        }
        if (_cursor.isNull(_cursorIndexOfReserve9)) {
          _result.reserve9 = null;
        } else {
          _result.reserve9 = _cursor.getString(_cursorIndexOfReserve9);
        }
        if (_cursor.isNull(_cursorIndexOfReserve10)) {
          _result.reserve10 = null;
        } else {
          _result.reserve10 = _cursor.getString(_cursorIndexOfReserve10);
        }
        if (_cursor.isNull(_cursorIndexOfReserve11)) {
          _result.reserve11 = null;
        } else {
          _result.reserve11 = _cursor.getString(_cursorIndexOfReserve11);
        }
        if (_cursor.isNull(_cursorIndexOfReserve12)) {
          _result.reserve12 = null;
        } else {
          _result.reserve12 = _cursor.getString(_cursorIndexOfReserve12);
        }
        if (_cursor.isNull(_cursorIndexOfReserve13)) {
          _result.reserve13 = null;
        } else {
          _result.reserve13 = _cursor.getString(_cursorIndexOfReserve13);
        }
        if (_cursor.isNull(_cursorIndexOfReserve14)) {
          _result.reserve14 = null;
        } else {
          _result.reserve14 = _cursor.getString(_cursorIndexOfReserve14);
        }
        if (_cursor.isNull(_cursorIndexOfReserve15)) {
          _result.reserve15 = null;
        } else {
          _result.reserve15 = _cursor.getString(_cursorIndexOfReserve15);
        }
        if (_cursor.isNull(_cursorIndexOfReserve16)) {
          _result.reserve16 = null;
        } else {
          _result.reserve16 = _cursor.getString(_cursorIndexOfReserve16);
        }
        if (_cursor.isNull(_cursorIndexOfReserve17)) {
          _result.reserve17 = null;
        } else {
          _result.reserve17 = _cursor.getString(_cursorIndexOfReserve17);
        }
      } else {
        // No match yields null rather than an empty model, so callers must check the result before
        // using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to the pool, so it must not be used after this.
      _statement.release();
    }
  }

  /**
   * Lists the type converters this DAO relies on. There are none, since every field maps directly
   * to a long or a String column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
