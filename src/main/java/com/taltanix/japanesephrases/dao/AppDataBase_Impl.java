/*
 * Opens, checks and empties a four-table SQLite schema for the AppDataBase abstract class, and
 * hands out its DAOs. createOpenHelper wraps a RoomOpenHelper whose delegate creates the tables,
 * drops them on destructive migration, and on each create or migration compares the live tables
 * with the expected column layout. createInvalidationTracker lists the same tables so observers
 * hear of changes, and clearAllTables empties them in one transaction. The four table names recur
 * in the create, drop, validate, tracker and clear steps, so a table that is added or renamed must
 * be changed in all five places. The three DAO getters each create one implementation on first use
 * and cache it in a volatile field, locking on this instance.
 */
package com.taltanix.japanesephrases.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.clockin.dao.LettersDao;
import app.clockin.dao.LetterDaoImpl;
import app.clockin.dao.ClockInDao;
import app.clockin.dao.ClockInDaoImpl;
import app.clockin.dao.WordDao;
import app.clockin.dao.WordDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Cached WordDao, null until getSheetDao first runs; being volatile, a thread that reads it as
  // non-null also sees the fully constructed WordDaoImpl.
  public volatile WordDao sheetDao;

  // Cached LettersDao, null until getLettersDao first fills it under the same lock and visibility
  // rule as sheetDao.
  public volatile LettersDao letterDao;

  // Cached ClockInDao, null until getClockInDao first fills it.
  public volatile ClockInDao clockInDao;

  // The RoomDatabase base class calls this while the database is set up. The returned helper comes
  // from the configured factory with a RoomOpenHelper as its callback, so creating, upgrading and
  // opening the file all pass through the delegate below.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 is the schema version. RoomOpenHelper compares it with the version stored in the file
    // to choose between a fresh create, a migration, or, if no migration path exists and the
    // builder allows it, dropAllTables followed by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id column is a NOT NULL INTEGER primary key and every other column is nullable TEXT.
        // Any column change here must be mirrored in _columnsSentences in onValidateSchema, or a
        // file built by this statement fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sentences` (`id` INTEGER NOT NULL, `DetailVoice` TEXT, `DetailTextCN` TEXT, `DetailTranscriptionTextCN` TEXT, `DetailTextTR` TEXT, `DetailTranscriptionTextTR` TEXT, `DetailTextEN` TEXT, `DetailTranscriptionTextEN` TEXT, `DetailTextPT` TEXT, `DetailTranscriptionTextPT` TEXT, `DetailTextMY` TEXT, `DetailTranscriptionTextMY` TEXT, `DetailTextDE` TEXT, `DetailTranscriptionTextDE` TEXT, `DetailTextES` TEXT, `DetailTranscriptionTextES` TEXT, `DetailTextHI` TEXT, `DetailTranscriptionTextHI` TEXT, `DetailTextKO` TEXT, `DetailTranscriptionTextKO` TEXT, `DetailTextTH` TEXT, `DetailTranscriptionTextTH` TEXT, `DetailTextAR` TEXT, `DetailTranscriptionTextAR` TEXT, `DetailTextRU` TEXT, `DetailTranscriptionTextRU` TEXT, `DetailTextIN` TEXT, `DetailTranscriptionTextIN` TEXT, `DetailTextVI` TEXT, `DetailTranscriptionTextVI` TEXT, `DetailTextJP` TEXT, `DetailTranscriptionTextJP` TEXT, `DetailTextHK` TEXT, `DetailTranscriptionTextHK` TEXT, `DetailTextFR` TEXT, `DetailTranscriptionTextFR` TEXT, `DetailTextIT` TEXT, `DetailTranscriptionTextIT` TEXT, `DetailTextMS` TEXT, `DetailTranscriptionTextMS` TEXT, `Catalogue` TEXT, `CatalogueOrder` TEXT, PRIMARY KEY(`id`))");
        // Same layout rule as sentences: id is the only key and NOT NULL column, and the fifteen
        // hiragana, katakana and shared columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LettersModel` (`id` INTEGER NOT NULL, `hiragana` TEXT, `hiraganaExample` TEXT, `hiraganaExampleTranslate` TEXT, `hiraganaExampleTransliterate` TEXT, `hiraganaExampleVoice` TEXT, `katakana` TEXT, `katakanaExample` TEXT, `katakanaExampleTranslate` TEXT, `katakanaExampleTransliterate` TEXT, `katakanaExampleVoice` TEXT, `roman` TEXT, `voice` TEXT, `pronunciationSkill` TEXT, `hiraganaTips` TEXT, `katakanaTips` TEXT, PRIMARY KEY(`id`))");
        // Holds only id plus the WKS, BCK and WORD text columns; onValidateSchema expects exactly
        // these four.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sheet9` (`id` INTEGER NOT NULL, `WKS` TEXT, `BCK` TEXT, `WORD` TEXT, PRIMARY KEY(`id`))");
        // duration is stored as TEXT, and the seventeen reserve columns are nullable TEXT with no
        // default value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ClockInModel` (`id` INTEGER NOT NULL, `duration` TEXT, `reserve1` TEXT, `reserve2` TEXT, `reserve3` TEXT, `reserve4` TEXT, `reserve5` TEXT, `reserve6` TEXT, `reserve7` TEXT, `reserve8` TEXT, `reserve9` TEXT, `reserve10` TEXT, `reserve11` TEXT, `reserve12` TEXT, `reserve13` TEXT, `reserve14` TEXT, `reserve15` TEXT, `reserve16` TEXT, `reserve17` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table sits beside the entity tables and is not removed by
        // dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here equals the first hash string passed to RoomOpenHelper at the end
        // of the delegate. The two must stay identical, or RoomOpenHelper's identity check on open
        // rejects the file it has just created. INSERT OR REPLACE keeps a single row under the
        // fixed id.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae552905dd73f03cc5127de5e8f37fd0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when RoomOpenHelper falls back to destructive migration. The four entity tables are
        // removed but room_master_table stays, and createAllTables then overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `sentences`");
        _db.execSQL("DROP TABLE IF EXISTS `LettersModel`");
        _db.execSQL("DROP TABLE IF EXISTS `Sheet9`");
        _db.execSQL("DROP TABLE IF EXISTS `ClockInModel`");
        // mCallbacks holds the callbacks registered on the builder and may be null. Each callback
        // is told about the destructive migration after all four drops, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so the tables already exist when the
      // callbacks are notified.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle before anything else, so the tracker set up next and the
        // callbacks notified below reach the database through this instance.
        mDatabase = _db;
        // Sets up the invalidation tracker on this connection before any callback runs, so writes
        // those callbacks make are already seen by the tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run. None of the four tables created
        // above is an FTS table, so this finds nothing to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because onPreMigrate removes no triggers that would need recreating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables one at a time and returns at the first mismatch, so tables after a
      // failing one go unreported. RoomOpenHelper turns a false result into an exception carrying
      // the message, which prints the expected and the found TableInfo so the difference can be
      // read directly.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The 42 is the column count: id, DetailVoice, nineteen text and transcription pairs (38)
        // and the two Catalogue columns. It is only an initial map capacity, so a wrong count
        // would not change the check.
        final HashMap<String, TableInfo.Column> _columnsSentences = new HashMap<String, TableInfo.Column>(42);
        // The arguments are the name, the declared type, notNull, the position in the primary key
        // (1 means the first and only key column, 0 means not in the key) and the default value.
        // This makes id the only NOT NULL key column.
        _columnsSentences.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Every other column is nullable TEXT outside the key with no default, matching the CREATE
        // statement column for column.
        _columnsSentences.put("DetailVoice", new TableInfo.Column("DetailVoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextCN", new TableInfo.Column("DetailTextCN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextCN", new TableInfo.Column("DetailTranscriptionTextCN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextTR", new TableInfo.Column("DetailTextTR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextTR", new TableInfo.Column("DetailTranscriptionTextTR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextEN", new TableInfo.Column("DetailTextEN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextEN", new TableInfo.Column("DetailTranscriptionTextEN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextPT", new TableInfo.Column("DetailTextPT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextPT", new TableInfo.Column("DetailTranscriptionTextPT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextMY", new TableInfo.Column("DetailTextMY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextMY", new TableInfo.Column("DetailTranscriptionTextMY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextDE", new TableInfo.Column("DetailTextDE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextDE", new TableInfo.Column("DetailTranscriptionTextDE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextES", new TableInfo.Column("DetailTextES", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextES", new TableInfo.Column("DetailTranscriptionTextES", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextHI", new TableInfo.Column("DetailTextHI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextHI", new TableInfo.Column("DetailTranscriptionTextHI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextKO", new TableInfo.Column("DetailTextKO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextKO", new TableInfo.Column("DetailTranscriptionTextKO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextTH", new TableInfo.Column("DetailTextTH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextTH", new TableInfo.Column("DetailTranscriptionTextTH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextAR", new TableInfo.Column("DetailTextAR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextAR", new TableInfo.Column("DetailTranscriptionTextAR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextRU", new TableInfo.Column("DetailTextRU", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextRU", new TableInfo.Column("DetailTranscriptionTextRU", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextIN", new TableInfo.Column("DetailTextIN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextIN", new TableInfo.Column("DetailTranscriptionTextIN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextVI", new TableInfo.Column("DetailTextVI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextVI", new TableInfo.Column("DetailTranscriptionTextVI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextJP", new TableInfo.Column("DetailTextJP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextJP", new TableInfo.Column("DetailTranscriptionTextJP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextHK", new TableInfo.Column("DetailTextHK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextHK", new TableInfo.Column("DetailTranscriptionTextHK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextFR", new TableInfo.Column("DetailTextFR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextFR", new TableInfo.Column("DetailTranscriptionTextFR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextIT", new TableInfo.Column("DetailTextIT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextIT", new TableInfo.Column("DetailTranscriptionTextIT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTextMS", new TableInfo.Column("DetailTextMS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("DetailTranscriptionTextMS", new TableInfo.Column("DetailTranscriptionTextMS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentences.put("Catalogue", new TableInfo.Column("Catalogue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // CatalogueOrder is TEXT, so an SQL ORDER BY on it compares strings: '10' sorts before '9'
        // because '1' is less than '9'.
        _columnsSentences.put("CatalogueOrder", new TableInfo.Column("CatalogueOrder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected. TableInfo.equals compares these sets too, so an
        // index added to the table without being listed here fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSentences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSentences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSentences = new TableInfo("sentences", _columnsSentences, _foreignKeysSentences, _indicesSentences);
        final TableInfo _existingSentences = TableInfo.read(_db, "sentences");
        // Column equality compares the name, the type affinity, notNull and the key position. A
        // column declared INT would still match INTEGER, because both have integer affinity.
        if (! _infoSentences.equals(_existingSentences)) {
          // The class name in the message is plain text for the reader and takes no part in the
          // check.
          return new RoomOpenHelper.ValidationResult(false, "sentences(com.taltanix.japanesephrases.model.SentecesModel).\n"
                  + " Expected:\n" + _infoSentences + "\n"
                  + " Found:\n" + _existingSentences);
        }
        // 16 = id plus five hiragana columns, five katakana columns and the five shared ones
        // (roman, voice, pronunciationSkill and the two tips).
        final HashMap<String, TableInfo.Column> _columnsLettersModel = new HashMap<String, TableInfo.Column>(16);
        _columnsLettersModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("hiragana", new TableInfo.Column("hiragana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("hiraganaExample", new TableInfo.Column("hiraganaExample", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("hiraganaExampleTranslate", new TableInfo.Column("hiraganaExampleTranslate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("hiraganaExampleTransliterate", new TableInfo.Column("hiraganaExampleTransliterate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("hiraganaExampleVoice", new TableInfo.Column("hiraganaExampleVoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("katakana", new TableInfo.Column("katakana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("katakanaExample", new TableInfo.Column("katakanaExample", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("katakanaExampleTranslate", new TableInfo.Column("katakanaExampleTranslate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("katakanaExampleTransliterate", new TableInfo.Column("katakanaExampleTransliterate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("katakanaExampleVoice", new TableInfo.Column("katakanaExampleVoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("roman", new TableInfo.Column("roman", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("voice", new TableInfo.Column("voice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("pronunciationSkill", new TableInfo.Column("pronunciationSkill", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("hiraganaTips", new TableInfo.Column("hiraganaTips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("katakanaTips", new TableInfo.Column("katakanaTips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLettersModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLettersModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLettersModel = new TableInfo("LettersModel", _columnsLettersModel, _foreignKeysLettersModel, _indicesLettersModel);
        final TableInfo _existingLettersModel = TableInfo.read(_db, "LettersModel");
        if (! _infoLettersModel.equals(_existingLettersModel)) {
          return new RoomOpenHelper.ValidationResult(false, "LettersModel(com.taltanix.japanesephrases.model.LettersModel).\n"
                  + " Expected:\n" + _infoLettersModel + "\n"
                  + " Found:\n" + _existingLettersModel);
        }
        // 4 = id, WKS, BCK and WORD.
        final HashMap<String, TableInfo.Column> _columnsSheet9 = new HashMap<String, TableInfo.Column>(4);
        _columnsSheet9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSheet9.put("WKS", new TableInfo.Column("WKS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSheet9.put("BCK", new TableInfo.Column("BCK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSheet9.put("WORD", new TableInfo.Column("WORD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSheet9 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSheet9 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSheet9 = new TableInfo("Sheet9", _columnsSheet9, _foreignKeysSheet9, _indicesSheet9);
        // As with the tables above, a missing Sheet9 reads back empty and fails the comparison
        // below.
        final TableInfo _existingSheet9 = TableInfo.read(_db, "Sheet9");
        if (! _infoSheet9.equals(_existingSheet9)) {
          return new RoomOpenHelper.ValidationResult(false, "Sheet9(com.taltanix.japanesephrases.model.SvgsModel).\n"
                  + " Expected:\n" + _infoSheet9 + "\n"
                  + " Found:\n" + _existingSheet9);
        }
        // 19 = id, duration and reserve1 through reserve17.
        final HashMap<String, TableInfo.Column> _columnsClockInModel = new HashMap<String, TableInfo.Column>(19);
        _columnsClockInModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected as nullable TEXT; a stored value such as '90' compares as a string, not a
        // number, in SQL.
        _columnsClockInModel.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve1", new TableInfo.Column("reserve1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve2", new TableInfo.Column("reserve2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve3", new TableInfo.Column("reserve3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve4", new TableInfo.Column("reserve4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve5", new TableInfo.Column("reserve5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve6", new TableInfo.Column("reserve6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve7", new TableInfo.Column("reserve7", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve8", new TableInfo.Column("reserve8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve9", new TableInfo.Column("reserve9", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve10", new TableInfo.Column("reserve10", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve11", new TableInfo.Column("reserve11", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve12", new TableInfo.Column("reserve12", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve13", new TableInfo.Column("reserve13", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve14", new TableInfo.Column("reserve14", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve15", new TableInfo.Column("reserve15", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve16", new TableInfo.Column("reserve16", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve17", new TableInfo.Column("reserve17", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClockInModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClockInModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClockInModel = new TableInfo("ClockInModel", _columnsClockInModel, _foreignKeysClockInModel, _indicesClockInModel);
        // ClockInModel is checked last, so its mismatch is reported only when the other three
        // tables already match.
        final TableInfo _existingClockInModel = TableInfo.read(_db, "ClockInModel");
        if (! _infoClockInModel.equals(_existingClockInModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ClockInModel(com.taltanix.japanesephrases.model.ClockInModel).\n"
                  + " Expected:\n" + _infoClockInModel + "\n"
                  + " Found:\n" + _existingClockInModel);
        }
        // Reached only when all four tables match; the message is null because there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ae552905dd73f03cc5127de5e8f37fd0", "7fcc8f80e70db23a5916aef3791e78e4");
    // The file name comes from the Room configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is taken from the configuration, so the builder chooses the SQLite backend.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These four names are the tables the tracker watches; a table left out here would change
    // without notifying observers that query it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sentences","LettersModel","Sheet9","ClockInModel");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs share one transaction. If any of them throws, endTransaction rolls back
      // without setTransactionSuccessful, and no table is emptied.
      super.beginTransaction();
      // The schema has no foreign keys, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `sentences`");
      _db.execSQL("DELETE FROM `LettersModel`");
      _db.execSQL("DELETE FROM `Sheet9`");
      _db.execSQL("DELETE FROM `ClockInModel`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction first lets the checkpoint and VACUUM see the committed deletes.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file so that VACUUM can shrink
      // it. The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Skipped while a caller's outer transaction is still open, because SQLite refuses VACUUM
      // inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so the base class
    // can check during setup that each listed converter was given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WordDao.class, WordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LettersDao.class, LetterDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ClockInDao.class, ClockInDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty because no auto-migration specs are required; getAutoMigrations below also returns
    // none, so upgrades to version 7 depend on migrations registered on the builder or on
    // destructive fallback.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList with no arguments gives an empty, fixed-size list, and the specs map is not
    // read.
    return Arrays.asList();
  }

  @Override
  public ClockInDao getClockInDao() {
    // Double-checked locking. The volatile read avoids taking the lock once the DAO exists, and
    // the second check inside the lock keeps two threads from each building one. Each database
    // instance thus has at most one ClockInDaoImpl.
    if (clockInDao != null) {
      return clockInDao;
    } else {
      synchronized(this) {
        if(clockInDao == null) {
          // The DAO is built with this database instance, which its queries then run through.
          clockInDao = new ClockInDaoImpl(this);
        }
        return clockInDao;
      }
    }
  }

  @Override
  public LettersDao getLettersDao() {
    // Same lazy, once-only creation as getClockInDao, locking on this database instance and filling
    // letterDao with a LetterDaoImpl.
    if (letterDao != null) {
      return letterDao;
    } else {
      synchronized(this) {
        if(letterDao == null) {
          // Built inside the lock, so a thread that enters after another has filled letterDao
          // reuses that instance rather than building a second one.
          letterDao = new LetterDaoImpl(this);
        }
        return letterDao;
      }
    }
  }

  @Override
  public WordDao getSheetDao() {
    // Same lazy, once-only creation as getClockInDao, filling sheetDao with a WordDaoImpl.
    if (sheetDao != null) {
      return sheetDao;
    } else {
      synchronized(this) {
        if(sheetDao == null) {
          // As with the other two getters, sheetDao is set only once per database instance, while
          // the lock on this instance is held.
          sheetDao = new WordDaoImpl(this);
        }
        return sheetDao;
      }
    }
  }
}
