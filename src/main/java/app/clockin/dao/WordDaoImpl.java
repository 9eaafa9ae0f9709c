/*
 * Runs the two WordDao lookups against the Room database passed to the constructor. getWord binds
 * one string, reads at most the first matching Sheet9 row into an SvgModel, and returns null when
 * nothing matches. getSentences binds a catalogue tag and turns every matching sentences row into
 * a SentenceModel. Both take a pooled statement, bind the argument, check the transaction context,
 * query, and resolve every column by name. They then copy values with SQL NULL kept as Java null,
 * and finally close the cursor and return the statement to the pool.
 */
package app.clockin.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.SentenceModel;
import app.model.SvgModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WordDaoImpl implements WordDao {
  /**
   * The only state this object holds; each method acquires and releases its own statement, so
   * calls do not affect one another through the instance.
   */
  public final RoomDatabase __db;

  public WordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns the first row whose WORD equals character, or null if none does. Without ORDER BY,
   * which row counts as first when several match is up to SQLite.
   */
  @Override
  public SvgModel getWord(final String character) {
    final String _sql = "SELECT * FROM Sheet9 WHERE WORD =?";
    // Pooled statement sized for one bind argument; the count must match the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, so the lone placeholder is position 1.
    int _argIndex = 1;
    // A null character is bound as SQL NULL. Since WORD = NULL is never true in SQL, the query
    // then matches no row, even one whose WORD is NULL, and the method returns null.
    if (character == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, character);
    }
    // The transaction-context check comes after binding but before the query, so a rejected call
    // never opens a cursor.
    __db.assertNotSuspendingTransaction();
    // false returns the database cursor itself rather than an in-memory copy; null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All four columns are resolved before moveToFirst, so a table lacking any of them throws
      // even when no row matches. Lookup by name makes the table's column order irrelevant.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWks = CursorUtil.getColumnIndexOrThrow(_cursor, "WKS");
      final int _cursorIndexOfBck = CursorUtil.getColumnIndexOrThrow(_cursor, "BCK");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "WORD");
      final SvgModel _result;
      // moveToFirst is false for an empty result, which is the only path that returns null; any
      // rows after the first are never read.
      if (_cursor.moveToFirst()) {
        _result = new SvgModel();
        // id is copied as a primitive int into the public svgId field, while the three text
        // columns go through setters.
        _result.svgId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpWks;
        // A NULL cell becomes Java null instead of relying on getString, whose behaviour on NULL
        // depends on the cursor implementation.
        if (_cursor.isNull(_cursorIndexOfWks)) {
          _tmpWks = null;
        } else {
          _tmpWks = _cursor.getString(_cursorIndexOfWks);
        }
        _result.setWks(_tmpWks);
        final String _tmpBck;
        if (_cursor.isNull(_cursorIndexOfBck)) {
          _tmpBck = null;
        } else {
          _tmpBck = _cursor.getString(_cursorIndexOfBck);
        }
        _result.setBck(_tmpBck);
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          // WORD is read back from the row rather than copied from the argument, so the value is
          // returned exactly as stored.
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        _result.setWord(_tmpWord);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether the method returns or throws; the cursor is closed first, then the statement
      // is returned to the pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every sentences row whose Catalogue equals catalogueTag, in whatever order SQLite
   * produces, since the SQL has no ORDER BY; no match gives an empty list, never null.
   */
  @Override
  public List<SentenceModel> getSentences(final String catalogueTag) {
    final String _sql = "SELECT * FROM sentences WHERE Catalogue =?";
    // One bind slot for the single placeholder; the statement comes from Room's pool and is
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in getWord, a null tag binds SQL NULL, and Catalogue = NULL matches nothing. A null tag
    // therefore yields an empty list, not the rows whose Catalogue is NULL.
    if (catalogueTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalogueTag);
    }
    // Throws before querying when the call runs in a context inherited from a suspending
    // transaction it is not part of.
    __db.assertNotSuspendingTransaction();
    // The raw database cursor is used directly, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The 42 column positions are found by name up front: id, DetailVoice, nineteen DetailText
      // and DetailTranscriptionText pairs with suffixes CN through MS, then Catalogue and
      // CatalogueOrder. A missing column throws here even if no row matches.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDetailVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailVoice");
      final int _cursorIndexOfDetailTextCn = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextCN");
      final int _cursorIndexOfDetailTranscriptionTextCn = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextCN");
      final int _cursorIndexOfDetailTextTr = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextTR");
      final int _cursorIndexOfDetailTranscriptionTextTr = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextTR");
      final int _cursorIndexOfDetailTextEn = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextEN");
      final int _cursorIndexOfDetailTranscriptionTextEn = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextEN");
      final int _cursorIndexOfDetailTextPt = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextPT");
      final int _cursorIndexOfDetailTranscriptionTextPt = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextPT");
      final int _cursorIndexOfDetailTextMy = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextMY");
      final int _cursorIndexOfDetailTranscriptionTextMy = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextMY");
      final int _cursorIndexOfDetailTextDe = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextDE");
      final int _cursorIndexOfDetailTranscriptionTextDe = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextDE");
      final int _cursorIndexOfDetailTextEs = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextES");
      final int _cursorIndexOfDetailTranscriptionTextEs = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextES");
      final int _cursorIndexOfDetailTextHi = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextHI");
      final int _cursorIndexOfDetailTranscriptionTextHi = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextHI");
      final int _cursorIndexOfDetailTextKo = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextKO");
      final int _cursorIndexOfDetailTranscriptionTextKo = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextKO");
      final int _cursorIndexOfDetailTextTh = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextTH");
      final int _cursorIndexOfDetailTranscriptionTextTh = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextTH");
      final int _cursorIndexOfDetailTextAr = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextAR");
      final int _cursorIndexOfDetailTranscriptionTextAr = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextAR");
      final int _cursorIndexOfDetailTextRu = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextRU");
      final int _cursorIndexOfDetailTranscriptionTextRu = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextRU");
      final int _cursorIndexOfDetailTextIn = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextIN");
      final int _cursorIndexOfDetailTranscriptionTextIn = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextIN");
      final int _cursorIndexOfDetailTextVi = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextVI");
      final int _cursorIndexOfDetailTranscriptionTextVi = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextVI");
      final int _cursorIndexOfDetailTextJp = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextJP");
      final int _cursorIndexOfDetailTranscriptionTextJp = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextJP");
      final int _cursorIndexOfDetailTextHk = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextHK");
      final int _cursorIndexOfDetailTranscriptionTextHk = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextHK");
      final int _cursorIndexOfDetailTextFr = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextFR");
      final int _cursorIndexOfDetailTranscriptionTextFr = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextFR");
      final int _cursorIndexOfDetailTextIt = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextIT");
      final int _cursorIndexOfDetailTranscriptionTextIt = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextIT");
      final int _cursorIndexOfDetailTextMs = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTextMS");
      final int _cursorIndexOfDetailTranscriptionTextMs = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionTextMS");
      final int _cursorIndexOfCatalogue = CursorUtil.getColumnIndexOrThrow(_cursor, "Catalogue");
      final int _cursorIndexOfCatalogueOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "CatalogueOrder");
      // Sized to the row count so appends never reallocate; when nothing matches, the list stays
      // empty and is returned as is.
      final List<SentenceModel> _result = new ArrayList<SentenceModel>(_cursor.getCount());
      // Starts before the first row; each true from moveToNext is one row, so five matching rows
      // give five passes and five items.
      while (_cursor.moveToNext()) {
        final SentenceModel _item;
        // A new SentenceModel is built for each row, so no two list entries share an object.
        _item = new SentenceModel();
        // The primary key goes straight into the public sentenceId field as a primitive int; every
        // other column is passed to a setter.
        _item.sentenceId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDetailVoice;
        // The isNull check maps SQL NULL to Java null for this and each later text column, keeping
        // the result independent of how getString treats NULL.
        if (_cursor.isNull(_cursorIndexOfDetailVoice)) {
          _tmpDetailVoice = null;
        } else {
          _tmpDetailVoice = _cursor.getString(_cursorIndexOfDetailVoice);
        }
        _item.setDetailVoice(_tmpDetailVoice);
        final String _tmpDetailTextCn;
        if (_cursor.isNull(_cursorIndexOfDetailTextCn)) {
          _tmpDetailTextCn = null;
        } else {
          _tmpDetailTextCn = _cursor.getString(_cursorIndexOfDetailTextCn);
        }
        // Each suffix is read as a pair, text first and then its transcription. The two are
        // checked for NULL separately, so a row may carry text without a transcription or a
        // transcription without text.
        _item.setDetailTextCn(_tmpDetailTextCn);
        final String _tmpDetailTranscriptionTextCn;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextCn)) {
          _tmpDetailTranscriptionTextCn = null;
        } else {
          _tmpDetailTranscriptionTextCn = _cursor.getString(_cursorIndexOfDetailTranscriptionTextCn);
        }
        _item.setDetailTranscriptionTextCn(_tmpDetailTranscriptionTextCn);
        final String _tmpDetailTextTr;
        if (_cursor.isNull(_cursorIndexOfDetailTextTr)) {
          _tmpDetailTextTr = null;
        } else {
          _tmpDetailTextTr = _cursor.getString(_cursorIndexOfDetailTextTr);
        }
        _item.setDetailTextTr(_tmpDetailTextTr);
        final String _tmpDetailTranscriptionTextTr;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextTr)) {
          _tmpDetailTranscriptionTextTr = null;
        } else {
          _tmpDetailTranscriptionTextTr = _cursor.getString(_cursorIndexOfDetailTranscriptionTextTr);
        }
        _item.setDetailTranscriptionTextTr(_tmpDetailTranscriptionTextTr);
        final String _tmpDetailTextEn;
        if (_cursor.isNull(_cursorIndexOfDetailTextEn)) {
          _tmpDetailTextEn = null;
        } else {
          _tmpDetailTextEn = _cursor.getString(_cursorIndexOfDetailTextEn);
        }
        _item.setDetailTextEn(_tmpDetailTextEn);
        final String _tmpDetailTranscriptionTextEn;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextEn)) {
          _tmpDetailTranscriptionTextEn = null;
        } else {
          _tmpDetailTranscriptionTextEn = _cursor.getString(_cursorIndexOfDetailTranscriptionTextEn);
        }
        _item.setDetailTranscriptionTextEn(_tmpDetailTranscriptionTextEn);
        final String _tmpDetailTextPt;
        if (_cursor.isNull(_cursorIndexOfDetailTextPt)) {
          _tmpDetailTextPt = null;
        } else {
          _tmpDetailTextPt = _cursor.getString(_cursorIndexOfDetailTextPt);
        }
        _item.setDetailTextPt(_tmpDetailTextPt);
        final String _tmpDetailTranscriptionTextPt;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextPt)) {
          _tmpDetailTranscriptionTextPt = null;
        } else {
          _tmpDetailTranscriptionTextPt = _cursor.getString(_cursorIndexOfDetailTranscriptionTextPt);
        }
        _item.setDetailTranscriptionTextPt(_tmpDetailTranscriptionTextPt);
        final String _tmpDetailTextMy;
        if (_cursor.isNull(_cursorIndexOfDetailTextMy)) {
          _tmpDetailTextMy = null;
        } else {
          _tmpDetailTextMy = _cursor.getString(_cursorIndexOfDetailTextMy);
        }
        _item.setDetailTextMy(_tmpDetailTextMy);
        final String _tmpDetailTranscriptionTextMy;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextMy)) {
          _tmpDetailTranscriptionTextMy = null;
        } else {
          _tmpDetailTranscriptionTextMy = _cursor.getString(_cursorIndexOfDetailTranscriptionTextMy);
        }
        _item.setDetailTranscriptionTextMy(_tmpDetailTranscriptionTextMy);
        final String _tmpDetailTextDe;
        if (_cursor.isNull(_cursorIndexOfDetailTextDe)) {
          _tmpDetailTextDe = null;
        } else {
          _tmpDetailTextDe = _cursor.getString(_cursorIndexOfDetailTextDe);
        }
        _item.setDetailTextDe(_tmpDetailTextDe);
        final String _tmpDetailTranscriptionTextDe;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextDe)) {
          _tmpDetailTranscriptionTextDe = null;
        } else {
          _tmpDetailTranscriptionTextDe = _cursor.getString(_cursorIndexOfDetailTranscriptionTextDe);
        }
        _item.setDetailTranscriptionTextDe(_tmpDetailTranscriptionTextDe);
        final String _tmpDetailTextEs;
        if (_cursor.isNull(_cursorIndexOfDetailTextEs)) {
          _tmpDetailTextEs = null;
        } else {
          _tmpDetailTextEs = _cursor.getString(_cursorIndexOfDetailTextEs);
        }
        _item.setDetailTextEs(_tmpDetailTextEs);
        final String _tmpDetailTranscriptionTextEs;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextEs)) {
          _tmpDetailTranscriptionTextEs = null;
        } else {
          _tmpDetailTranscriptionTextEs = _cursor.getString(_cursorIndexOfDetailTranscriptionTextEs);
        }
        // Values are copied as stored, with no trimming or parsing, so an empty string stays empty
        // and remains distinct from null.
        _item.setDetailTranscriptionTextEs(_tmpDetailTranscriptionTextEs);
        final String _tmpDetailTextHi;
        if (_cursor.isNull(_cursorIndexOfDetailTextHi)) {
          _tmpDetailTextHi = null;
        } else {
          _tmpDetailTextHi = _cursor.getString(_cursorIndexOfDetailTextHi);
        }
        _item.setDetailTextHi(_tmpDetailTextHi);
        final String _tmpDetailTranscriptionTextHi;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextHi)) {
          _tmpDetailTranscriptionTextHi = null;
        } else {
          _tmpDetailTranscriptionTextHi = _cursor.getString(_cursorIndexOfDetailTranscriptionTextHi);
        }
        _item.setDetailTranscriptionTextHi(_tmpDetailTranscriptionTextHi);
        final String _tmpDetailTextKo;
        if (_cursor.isNull(_cursorIndexOfDetailTextKo)) {
          _tmpDetailTextKo = null;
        } else {
          _tmpDetailTextKo = _cursor.getString(_cursorIndexOfDetailTextKo);
        }
        _item.setDetailTextKo(_tmpDetailTextKo);
        final String _tmpDetailTranscriptionTextKo;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextKo)) {
          _tmpDetailTranscriptionTextKo = null;
        } else {
          _tmpDetailTranscriptionTextKo = _cursor.getString(_cursorIndexOfDetailTranscriptionTextKo);
        }
        _item.setDetailTranscriptionTextKo(_tmpDetailTranscriptionTextKo);
        final String _tmpDetailTextTh;
        if (_cursor.isNull(_cursorIndexOfDetailTextTh)) {
          _tmpDetailTextTh = null;
        } else {
          _tmpDetailTextTh = _cursor.getString(_cursorIndexOfDetailTextTh);
        }
        _item.setDetailTextTh(_tmpDetailTextTh);
        final String _tmpDetailTranscriptionTextTh;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextTh)) {
          _tmpDetailTranscriptionTextTh = null;
        } else {
          _tmpDetailTranscriptionTextTh = _cursor.getString(_cursorIndexOfDetailTranscriptionTextTh);
        }
        _item.setDetailTranscriptionTextTh(_tmpDetailTranscriptionTextTh);
        final String _tmpDetailTextAr;
        if (_cursor.isNull(_cursorIndexOfDetailTextAr)) {
          _tmpDetailTextAr = null;
        } else {
          _tmpDetailTextAr = _cursor.getString(_cursorIndexOfDetailTextAr);
        }
        _item.setDetailTextAr(_tmpDetailTextAr);
        final String _tmpDetailTranscriptionTextAr;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextAr)) {
          _tmpDetailTranscriptionTextAr = null;
        } else {
          _tmpDetailTranscriptionTextAr = _cursor.getString(_cursorIndexOfDetailTranscriptionTextAr);
        }
        _item.setDetailTranscriptionTextAr(_tmpDetailTranscriptionTextAr);
        final String _tmpDetailTextRu;
        if (_cursor.isNull(_cursorIndexOfDetailTextRu)) {
          _tmpDetailTextRu = null;
        } else {
          _tmpDetailTextRu = _cursor.getString(_cursorIndexOfDetailTextRu);
        }
        _item.setDetailTextRu(_tmpDetailTextRu);
        final String _tmpDetailTranscriptionTextRu;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextRu)) {
          _tmpDetailTranscriptionTextRu = null;
        } else {
          _tmpDetailTranscriptionTextRu = _cursor.getString(_cursorIndexOfDetailTranscriptionTextRu);
        }
        _item.setDetailTranscriptionTextRu(_tmpDetailTranscriptionTextRu);
        final String _tmpDetailTextIn;
        if (_cursor.isNull(_cursorIndexOfDetailTextIn)) {
          _tmpDetailTextIn = null;
        } else {
          _tmpDetailTextIn = _cursor.getString(_cursorIndexOfDetailTextIn);
        }
        _item.setDetailTextIn(_tmpDetailTextIn);
        final String _tmpDetailTranscriptionTextIn;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextIn)) {
          _tmpDetailTranscriptionTextIn = null;
        } else {
          _tmpDetailTranscriptionTextIn = _cursor.getString(_cursorIndexOfDetailTranscriptionTextIn);
        }
        _item.setDetailTranscriptionTextIn(_tmpDetailTranscriptionTextIn);
        final String _tmpDetailTextVi;
        if (_cursor.isNull(_cursorIndexOfDetailTextVi)) {
          _tmpDetailTextVi = null;
        } else {
          _tmpDetailTextVi = _cursor.getString(_cursorIndexOfDetailTextVi);
        }
        _item.setDetailTextVi(_tmpDetailTextVi);
        final String _tmpDetailTranscriptionTextVi;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextVi)) {
          _tmpDetailTranscriptionTextVi = null;
        } else {
          _tmpDetailTranscriptionTextVi = _cursor.getString(_cursorIndexOfDetailTranscriptionTextVi);
        }
        _item.setDetailTranscriptionTextVi(_tmpDetailTranscriptionTextVi);
        final String _tmpDetailTextJp;
        if (_cursor.isNull(_cursorIndexOfDetailTextJp)) {
          _tmpDetailTextJp = null;
        } else {
          _tmpDetailTextJp = _cursor.getString(_cursorIndexOfDetailTextJp);
        }
        _item.setDetailTextJp(_tmpDetailTextJp);
        final String _tmpDetailTranscriptionTextJp;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextJp)) {
          _tmpDetailTranscriptionTextJp = null;
        } else {
          _tmpDetailTranscriptionTextJp = _cursor.getString(_cursorIndexOfDetailTranscriptionTextJp);
        }
        _item.setDetailTranscriptionTextJp(_tmpDetailTranscriptionTextJp);
        final String _tmpDetailTextHk;
        if (_cursor.isNull(_cursorIndexOfDetailTextHk)) {
          _tmpDetailTextHk = null;
        } else {
          _tmpDetailTextHk = _cursor.getString(_cursorIndexOfDetailTextHk);
        }
        _item.setDetailTextHk(_tmpDetailTextHk);
        final String _tmpDetailTranscriptionTextHk;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextHk)) {
          _tmpDetailTranscriptionTextHk = null;
        } else {
          _tmpDetailTranscriptionTextHk = _cursor.getString(_cursorIndexOfDetailTranscriptionTextHk);
        }
        _item.setDetailTranscriptionTextHk(_tmpDetailTranscriptionTextHk);
        final String _tmpDetailTextFr;
        if (_cursor.isNull(_cursorIndexOfDetailTextFr)) {
          _tmpDetailTextFr = null;
        } else {
          _tmpDetailTextFr = _cursor.getString(_cursorIndexOfDetailTextFr);
        }
        _item.setDetailTextFr(_tmpDetailTextFr);
        final String _tmpDetailTranscriptionTextFr;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextFr)) {
          _tmpDetailTranscriptionTextFr = null;
        } else {
          _tmpDetailTranscriptionTextFr = _cursor.getString(_cursorIndexOfDetailTranscriptionTextFr);
        }
        _item.setDetailTranscriptionTextFr(_tmpDetailTranscriptionTextFr);
        final String _tmpDetailTextIt;
        if (_cursor.isNull(_cursorIndexOfDetailTextIt)) {
          _tmpDetailTextIt = null;
        } else {
          _tmpDetailTextIt = _cursor.getString(_cursorIndexOfDetailTextIt);
        }
        _item.setDetailTextIt(_tmpDetailTextIt);
        final String _tmpDetailTranscriptionTextIt;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextIt)) {
          _tmpDetailTranscriptionTextIt = null;
        } else {
          _tmpDetailTranscriptionTextIt = _cursor.getString(_cursorIndexOfDetailTranscriptionTextIt);
        }
        _item.setDetailTranscriptionTextIt(_tmpDetailTranscriptionTextIt);
        final String _tmpDetailTextMs;
        if (_cursor.isNull(_cursorIndexOfDetailTextMs)) {
          _tmpDetailTextMs = null;
        } else {
          _tmpDetailTextMs = _cursor.getString(_cursorIndexOfDetailTextMs);
        }
        _item.setDetailTextMs(_tmpDetailTextMs);
        final String _tmpDetailTranscriptionTextMs;
        if (_cursor.isNull(_cursorIndexOfDetailTranscriptionTextMs)) {
          _tmpDetailTranscriptionTextMs = null;
        } else {
          _tmpDetailTranscriptionTextMs = _cursor.getString(_cursorIndexOfDetailTranscriptionTextMs);
        }
        _item.setDetailTranscriptionTextMs(_tmpDetailTranscriptionTextMs);
        final String _tmpCatalogue;
        if (_cursor.isNull(_cursorIndexOfCatalogue)) {
          _tmpCatalogue = null;
        } else {
          _tmpCatalogue = _cursor.getString(_cursorIndexOfCatalogue);
        }
        // Catalogue is copied even though the WHERE clause fixed it, so each item carries the tag
        // that selected it, equal to catalogueTag under the column's comparison rules.
        _item.setCatalogue(_tmpCatalogue);
        final String _tmpCatalogueOrder;
        if (_cursor.isNull(_cursorIndexOfCatalogueOrder)) {
          _tmpCatalogueOrder = null;
        } else {
          _tmpCatalogueOrder = _cursor.getString(_cursorIndexOfCatalogueOrder);
        }
        // CatalogueOrder is held as a String, so any ordering built on it is textual unless it is
        // parsed first: "10" sorts before "9".
        _item.setCatalogueOrder(_tmpCatalogueOrder);
        // If any read in a later row throws, the exception propagates after the finally block runs
        // and the partly filled list is dropped.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor, then releasing the statement back to the pool, happens on both the
      // normal and the exceptional path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the type converters this DAO requires; it is empty because both queries map only int and
   * String values.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
