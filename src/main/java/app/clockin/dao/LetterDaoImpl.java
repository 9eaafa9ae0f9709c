/*
 * Reads every row of the LettersModel table through Room and turns each row into a LettersModel
 * object. getAll binds no arguments and opens a cursor on the database given to the constructor.
 * It finds all sixteen column positions by name, then walks the rows and copies each column into a
 * new object, mapping SQL NULL to Java null. The cursor and the pooled statement are released in a
 * finally block, so nothing stays open after the call returns or throws.
 */
package app.clockin.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.LettersModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LetterDaoImpl implements LettersDao {
  /**
   * Database handle used by every query of this object; the object keeps no other state, so each
   * call stands alone.
   */
  public final RoomDatabase __db;

  public LetterDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns all rows in whatever order SQLite yields them, since the query has no ORDER BY; an
   * empty table gives an empty list, not null.
   */
  @Override
  public List<LettersModel> getAll() {
    final String _sql = "SELECT * FROM LettersModel";
    // Takes a statement from Room's shared pool with zero bind arguments; it must be handed back
    // with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room throw before any cursor opens when the call comes from a context inherited from a
    // suspending transaction but runs outside that transaction.
    __db.assertNotSuspendingTransaction();
    // false keeps the live database cursor rather than a copied one, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every index is found by name before the first row is read, so the table's column order
      // does not matter and extra columns are ignored. A missing column throws here even when the
      // table is empty.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHiragana = CursorUtil.getColumnIndexOrThrow(_cursor, "hiragana");
      final int _cursorIndexOfHiraganaExample = CursorUtil.getColumnIndexOrThrow(_cursor, "hiraganaExample");
      final int _cursorIndexOfHiraganaExampleTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "hiraganaExampleTranslate");
      final int _cursorIndexOfHiraganaExampleTransliterate = CursorUtil.getColumnIndexOrThrow(_cursor, "hiraganaExampleTransliterate");
      final int _cursorIndexOfHiraganaExampleVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "hiraganaExampleVoice");
      final int _cursorIndexOfKatakana = CursorUtil.getColumnIndexOrThrow(_cursor, "katakana");
      final int _cursorIndexOfKatakanaExample = CursorUtil.getColumnIndexOrThrow(_cursor, "katakanaExample");
      final int _cursorIndexOfKatakanaExampleTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "katakanaExampleTranslate");
      final int _cursorIndexOfKatakanaExampleTransliterate = CursorUtil.getColumnIndexOrThrow(_cursor, "katakanaExampleTransliterate");
      final int _cursorIndexOfKatakanaExampleVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "katakanaExampleVoice");
      final int _cursorIndexOfRoman = CursorUtil.getColumnIndexOrThrow(_cursor, "roman");
      final int _cursorIndexOfVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "voice");
      final int _cursorIndexOfPronunciationSkill = CursorUtil.getColumnIndexOrThrow(_cursor, "pronunciationSkill");
      final int _cursorIndexOfHiraganaTips = CursorUtil.getColumnIndexOrThrow(_cursor, "hiraganaTips");
      final int _cursorIndexOfKatakanaTips = CursorUtil.getColumnIndexOrThrow(_cursor, "katakanaTips");
      // Sized to the row count so adding never grows the backing array; with zero rows the loop is
      // skipped and the empty list is returned.
      final List<LettersModel> _result = new ArrayList<LettersModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and tests; three rows
      // give three passes and a list of size three.
      while (_cursor.moveToNext()) {
        final LettersModel _item;
        _item = new LettersModel();
        // The id goes straight into the public lettersId field as a primitive int, while every
        // other column goes through a setter.
        _item.lettersId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpHiragana;
        // Checking isNull first turns SQL NULL into Java null, because the platform leaves the
        // outcome of getString on a NULL value to the cursor implementation. Every text column
        // below follows the same pattern.
        if (_cursor.isNull(_cursorIndexOfHiragana)) {
          _tmpHiragana = null;
        } else {
          _tmpHiragana = _cursor.getString(_cursorIndexOfHiragana);
        }
        _item.setHiragana(_tmpHiragana);
        final String _tmpHiraganaExample;
        if (_cursor.isNull(_cursorIndexOfHiraganaExample)) {
          _tmpHiraganaExample = null;
        } else {
          _tmpHiraganaExample = _cursor.getString(_cursorIndexOfHiraganaExample);
        }
        _item.setHiraganaExample(_tmpHiraganaExample);
        final String _tmpHiraganaExampleTranslate;
        if (_cursor.isNull(_cursorIndexOfHiraganaExampleTranslate)) {
          _tmpHiraganaExampleTranslate = null;
        } else {
          _tmpHiraganaExampleTranslate = _cursor.getString(_cursorIndexOfHiraganaExampleTranslate);
        }
        _item.setHiraganaExampleTranslate(_tmpHiraganaExampleTranslate);
        final String _tmpHiraganaExampleTransliterate;
        if (_cursor.isNull(_cursorIndexOfHiraganaExampleTransliterate)) {
          _tmpHiraganaExampleTransliterate = null;
        } else {
          _tmpHiraganaExampleTransliterate = _cursor.getString(_cursorIndexOfHiraganaExampleTransliterate);
        }
        _item.setHiraganaExampleTransliterate(_tmpHiraganaExampleTransliterate);
        final String _tmpHiraganaExampleVoice;
        if (_cursor.isNull(_cursorIndexOfHiraganaExampleVoice)) {
          _tmpHiraganaExampleVoice = null;
        } else {
          _tmpHiraganaExampleVoice = _cursor.getString(_cursorIndexOfHiraganaExampleVoice);
        }
        _item.setHiraganaExampleVoice(_tmpHiraganaExampleVoice);
        final String _tmpKatakana;
        if (_cursor.isNull(_cursorIndexOfKatakana)) {
          _tmpKatakana = null;
        } else {
          _tmpKatakana = _cursor.getString(_cursorIndexOfKatakana);
        }
        _item.setKatakana(_tmpKatakana);
        final String _tmpKatakanaExample;
        if (_cursor.isNull(_cursorIndexOfKatakanaExample)) {
          _tmpKatakanaExample = null;
        } else {
          _tmpKatakanaExample = _cursor.getString(_cursorIndexOfKatakanaExample);
        }
        _item.setKatakanaExample(_tmpKatakanaExample);
        final String _tmpKatakanaExampleTranslate;
        if (_cursor.isNull(_cursorIndexOfKatakanaExampleTranslate)) {
          _tmpKatakanaExampleTranslate = null;
        } else {
          _tmpKatakanaExampleTranslate = _cursor.getString(_cursorIndexOfKatakanaExampleTranslate);
        }
        _item.setKatakanaExampleTranslate(_tmpKatakanaExampleTranslate);
        final String _tmpKatakanaExampleTransliterate;
        if (_cursor.isNull(_cursorIndexOfKatakanaExampleTransliterate)) {
          _tmpKatakanaExampleTransliterate = null;
        } else {
          _tmpKatakanaExampleTransliterate = _cursor.getString(_cursorIndexOfKatakanaExampleTransliterate);
        }
        _item.setKatakanaExampleTransliterate(_tmpKatakanaExampleTransliterate);
        final String _tmpKatakanaExampleVoice;
        if (_cursor.isNull(_cursorIndexOfKatakanaExampleVoice)) {
          _tmpKatakanaExampleVoice = null;
        } else {
          _tmpKatakanaExampleVoice = _cursor.getString(_cursorIndexOfKatakanaExampleVoice);
        }
        _item.setKatakanaExampleVoice(_tmpKatakanaExampleVoice);
        final String _tmpRoman;
        if (_cursor.isNull(_cursorIndexOfRoman)) {
          _tmpRoman = null;
        } else {
          _tmpRoman = _cursor.getString(_cursorIndexOfRoman);
        }
        _item.setRoman(_tmpRoman);
        final String _tmpVoice;
        if (_cursor.isNull(_cursorIndexOfVoice)) {
          _tmpVoice = null;
        } else {
          _tmpVoice = _cursor.getString(_cursorIndexOfVoice);
        }
        _item.setVoice(_tmpVoice);
        final String _tmpPronunciationSkill;
        if (_cursor.isNull(_cursorIndexOfPronunciationSkill)) {
          _tmpPronunciationSkill = null;
        } else {
          _tmpPronunciationSkill = _cursor.getString(_cursorIndexOfPronunciationSkill);
        }
        _item.setPronunciationSkill(_tmpPronunciationSkill);
        final String _tmpHiraganaTips;
        if (_cursor.isNull(_cursorIndexOfHiraganaTips)) {
          _tmpHiraganaTips = null;
        } else {
          _tmpHiraganaTips = _cursor.getString(_cursorIndexOfHiraganaTips);
        }
        _item.setHiraganaTips(_tmpHiraganaTips);
        final String _tmpKatakanaTips;
        if (_cursor.isNull(_cursorIndexOfKatakanaTips)) {
          _tmpKatakanaTips = null;
        } else {
          _tmpKatakanaTips = _cursor.getString(_cursorIndexOfKatakanaTips);
        }
        _item.setKatakanaTips(_tmpKatakanaTips);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception, closing the cursor before the statement goes back to
      // the pool, so a failed column lookup leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the type converters this DAO needs; there are none, because every mapped value is an int
   * or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
