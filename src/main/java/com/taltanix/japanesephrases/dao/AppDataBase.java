/*
 * Defines the app's Room database over four entity tables, seeded from a bundled asset and reached
 * through one lazily built shared instance. Callers get it through getInstance and then take DAOs
 * from the abstract getters, which Room implements. Databases stored at versions 3 through 6 are
 * brought to version 7 by one direct migration each. Each migration drops and rebuilds the Sheet9
 * table, and the three older ones also create ClockInModel.
 */
package com.taltanix.japanesephrases.dao;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.clockin.dao.ClockInDao;
import app.clockin.dao.LettersDao;
import app.clockin.dao.WordDao;
import app.model.ClockInModel;
import app.model.LettersModel;
import app.model.SentenceModel;
import app.model.SvgModel;

/**
 * Every migration below ends at version 7. With exportSchema off, no schema file is written for
 * the build.
 */
@Database(entities = {SentenceModel.class, LettersModel.class, SvgModel.class, ClockInModel.class}, exportSchema = false, version = 7)
public abstract class AppDataBase extends RoomDatabase {

    // Room generates the bodies of these abstract DAO getters, and each DAO they return works on
    // this database.
    public abstract ClockInDao getClockInDao();

    public abstract LettersDao getLettersDao();

    public abstract WordDao getSheetDao();

    // Volatile, so a thread reading it outside the lock in getInstance sees a fully built database
    // rather than a partly published reference.
    public static volatile AppDataBase instance;

    // Goes straight from version 3 to 7, so Room can use it without chaining smaller steps. Its
    // body is the same as the version 4 and version 5 migrations.
    public static final Migration migration3To7 = new Migration(3, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Sheet9 must already exist, because DROP TABLE without IF EXISTS raises an error
            // otherwise. Its rows are discarded.
            database.execSQL("DROP TABLE Sheet9");
            // These columns must match what Room expects for ClockInModel, because Room checks
            // each table against its entity after migrating and throws on a mismatch.
            database.execSQL("CREATE TABLE if not exists ClockInModel (" +
                    "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "duration TEXT," +
                    "reserve1 TEXT," +
                    "reserve2 TEXT," +
                    "reserve3 TEXT," +
                    "reserve4 TEXT," +
                    "reserve5 TEXT," +
                    "reserve6 TEXT," +
                    "reserve7 TEXT," +
                    "reserve8 TEXT," +
                    "reserve9 TEXT," +
                    "reserve10 TEXT," +
                    "reserve11 TEXT," +
                    "reserve12 TEXT," +
                    "reserve13 TEXT," +
                    "reserve14 TEXT," +
                    "reserve15 TEXT," +
                    "reserve16 TEXT," +
                    "reserve17 TEXT" +
                    ")");
            // Recreated with three text columns plus the key, so after migration Sheet9 holds no
            // rows.
            database.execSQL("CREATE TABLE if not exists Sheet9 (" +
                    "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "WKS TEXT," +
                    "BCK TEXT," +
                    "WORD TEXT" +
                    ")");
        }
    };

    // Same steps as the 3 to 7 migration, for databases stored at version 4.
    public static final Migration migration4To7 = new Migration(4, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE Sheet9");
            database.execSQL("CREATE TABLE if not exists ClockInModel (" +
                    "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "duration TEXT," +
                    "reserve1 TEXT," +
                    "reserve2 TEXT," +
                    "reserve3 TEXT," +
                    "reserve4 TEXT," +
                    "reserve5 TEXT," +
                    "reserve6 TEXT," +
                    "reserve7 TEXT," +
                    "reserve8 TEXT," +
                    "reserve9 TEXT," +
                    "reserve10 TEXT," +
                    "reserve11 TEXT," +
                    "reserve12 TEXT," +
                    "reserve13 TEXT," +
                    "reserve14 TEXT," +
                    "reserve15 TEXT," +
                    "reserve16 TEXT," +
                    "reserve17 TEXT" +
                    ")");
            database.execSQL("CREATE TABLE if not exists Sheet9 (" +
                    "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "WKS TEXT," +
                    "BCK TEXT," +
                    "WORD TEXT" +
                    ")");
        }
    };

    // Same steps again, for databases stored at version 5.
    public static final Migration migration5To7 = new Migration(5, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE Sheet9");
            database.execSQL("CREATE TABLE if not exists ClockInModel (" +
                    "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "duration TEXT," +
                    "reserve1 TEXT," +
                    "reserve2 TEXT," +
                    "reserve3 TEXT," +
                    "reserve4 TEXT," +
                    "reserve5 TEXT," +
                    "reserve6 TEXT," +
                    "reserve7 TEXT," +
                    "reserve8 TEXT," +
                    "reserve9 TEXT," +
                    "reserve10 TEXT," +
                    "reserve11 TEXT," +
                    "reserve12 TEXT," +
                    "reserve13 TEXT," +
                    "reserve14 TEXT," +
                    "reserve15 TEXT," +
                    "reserve16 TEXT," +
                    "reserve17 TEXT" +
                    ")");
            database.execSQL("CREATE TABLE if not exists Sheet9 (" +
                    "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "WKS TEXT," +
                    "BCK TEXT," +
                    "WORD TEXT" +
                    ")");
        }
    };
    // Rebuilds only Sheet9 and does not create ClockInModel, so a version 6 database must already
    // have that table to pass Room's check after migration.
    public static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE Sheet9");
            database.execSQL("CREATE TABLE if not exists Sheet9 (" +
                    "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "WKS TEXT," +
                    "BCK TEXT," +
                    "WORD TEXT" +
                    ")");
        }
    };

    // Returns the shared database and builds it on the first call. Later calls ignore the context
    // argument.
    public static AppDataBase getInstance(Context context) {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each building a database.
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    // Uses the application context so the database does not keep the caller's
                    // activity alive. The sample.db file is filled from the japaneses.db asset
                    // only if it does not exist yet. An existing file at versions 3 to 6 is
                    // migrated, and Room throws for a version with no path to 7.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class,
                            "sample.db")
                            .createFromAsset("japaneses.db")
                            .addMigrations(migration3To7)
                            .addMigrations(migration4To7)
                            .addMigrations(migration5To7)
                            .addMigrations(migration6To7)
                            .build();
                    // Logs only when this call created the instance.
                    Log.i("AppDataBase","instance create"+instance);
                }

            }
        }
        return instance;
    }
}
