/*
 * Owns the SQLite file that holds the reward and panel tables, and wraps reads and writes with
 * timing and logging. Any change of schema version, up or down, drops both tables and recreates
 * them, so stored data does not survive it. The query, insert, update and delete wrappers begin
 * their own transaction only when none is active, and the write wrappers commit only when a row
 * was affected. On an exception, these four wrappers log it and return 0 or null instead of
 * throwing. insert also consumes the provider's conflict-algorithm key from the values before
 * writing.
 */
package com.cylaren.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.cylaren.android.Constants;
import com.cylaren.android.cache.table.PanelTable;
import com.cylaren.android.cache.table.RewardTable;
import com.cylaren.android.util.LogHelper;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides utility functions for query and insert sql lite tables.
 */
@Singleton
public class CylaRenDbHelper extends SQLiteOpenHelper {
  public final static String TAG = CylaRenDbHelper.class.getSimpleName();

  // Database Version
  private static final int DATABASE_VERSION = 28;

  // Database Name
  public static final String DATABASE_NAME = Constants.BRAND.toString().toLowerCase() + ".cylaren.db";

  // LogHelper instance
  private static LogHelper sLogHelper = new LogHelper(TAG);

  /**
   * Kept from the private constructor, which also passes the same context to the parent helper.
   */
  private Context mContext;

  /**
   * Accepts null and skips cursors that are already closed, so it can sit in any cleanup path.
   */
  public static void closeCursor(Cursor cursor) {
    if (cursor != null && !cursor.isClosed()) {
      cursor.close();
    }
  }

  /**
   * The injected entry point opens the database file named by DATABASE_NAME through the private
   * constructor.
   */
  @Inject public CylaRenDbHelper(Context context) {
    this(context, DATABASE_NAME);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {

    // Create all the tables
    new RewardTable().onCreate(db);
    new PanelTable().onCreate(db);
  }

  @Override
  /**
   * On upgrade wipe the tables and restart from scratch
   */
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Dropping before onCreate matters because onCreate alone would try to create tables that
    // already exist.
    dropAllTables(db);
    onCreate(db);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The base helper throws when the stored version is higher than DATABASE_VERSION. Here a
    // downgrade is handled exactly like an upgrade.
    dropAllTables(db);
    onCreate(db);
  }

  /**
   * Utility to drop all the tables
   */
  public void dropAllTables(SQLiteDatabase db) {
    dropTable(db, "rewards");
    dropTable(db, PanelTable.TABLE_NAME);
  }

  public void dropTable(SQLiteDatabase db, String tableName) {
    sLogHelper.log("Dropping table: " + tableName);
    // IF EXISTS lets the drop run on a database where the table was never created.
    db.execSQL("DROP TABLE IF EXISTS " + tableName + ";");
  }

  public Cursor query(SQLiteQueryBuilder qb, String[] projection, String selection,
                      String[] selectionArgs, String groupBy, String having, String sortOrder) {
    String queryDescription = "Executing query on tables=[" + qb.getTables() + "]: " + selection
            + " with selectionArgs=[" + Arrays.toString(selectionArgs) + "]";
    Cursor cursor = null;
    long startTime = System.currentTimeMillis();

    SQLiteDatabase db = getReadableDatabase();
    // When a caller already holds a transaction, this query joins it. Only a transaction begun
    // here is committed and ended here.
    boolean localTransaction = !db.inTransaction();
    if (localTransaction) {
      db.beginTransaction();
    }
    try {
      cursor = qb.query(db, projection, selection, selectionArgs, groupBy, having,
              sortOrder);
      // getCount makes the cursor execute the query now, while this transaction is still open.
      sLogHelper.log("Query produced " + cursor.getCount() + " rows.");
      if (localTransaction) {
        db.setTransactionSuccessful();
      }
    }
    catch (Exception e) {
      // After a logged exception, cursor stays null and null is returned, so callers must check
      // for it.
      LogHelper.logError(TAG, "query", e);
    }
    finally {
      if (localTransaction) {
        db.endTransaction();
      }
    }

    long duration = System.currentTimeMillis() - startTime;
    String msg = String.format("Queried %s in %dms.", qb.getTables(), duration);
    sLogHelper.log(msg);

    return cursor;
  }

  public Cursor query(String tableName, String whereClause, String[] whereArgs) {
    String msg = "query tableName:" + tableName + " whereClause: " + whereClause + " whereArgs: ";
    if (whereArgs != null) {
      msg += TextUtils.join(",", whereArgs);
    }
    Cursor cursor = null;
    long startTime = System.currentTimeMillis();

    SQLiteDatabase db = getReadableDatabase();
    boolean localTransaction = !db.inTransaction();
    if (localTransaction) {
      db.beginTransaction();
    }
    try {
      // Passing null columns returns every column of the matching rows.
      cursor = db
              .query(tableName, null, whereClause, whereArgs, null, null, null);
      if (localTransaction) {
        db.setTransactionSuccessful();
      }
    }
    catch (Exception e) {
      LogHelper.logError(TAG, "query", e);
    }
    finally {
      if (localTransaction) {
        db.endTransaction();
      }
    }

    long duration = System.currentTimeMillis() - startTime;
    msg = String.format("Queried %s in %dms.", tableName, duration);
    sLogHelper.log(msg);

    return cursor;
  }

  public long insert(String tableName, ContentValues values) throws SQLException {
    long id = 0;
    SQLiteDatabase db = getWritableDatabase();
    long startTime = System.currentTimeMillis();

    boolean localTransaction = !db.inTransaction();
    if (localTransaction) {
      db.beginTransaction();
    }
    try {
      // If the key is missing or its value cannot be read as an integer, CONFLICT_REPLACE is used,
      // so a row with a clashing key replaces the old one.
      Integer conflictAlgorithm =
              values.getAsInteger(CylaRenContentProvider.CONFLICT_ALGORITHM);
      if (conflictAlgorithm == null) {
        conflictAlgorithm = CylaRenContentProvider.CONFLICT_REPLACE;
      }

      // The key must be removed before inserting, or it would be sent to SQLite as a column named
      // conflict_algorithm.
      values.remove(CylaRenContentProvider.CONFLICT_ALGORITHM);
      id = db.insertWithOnConflict(tableName, null, values, conflictAlgorithm);
      // insertWithOnConflict returns -1 on error and also under CONFLICT_IGNORE, so neither case
      // is committed here.
      if (localTransaction && id > 0) {
        db.setTransactionSuccessful();
      }
    }
    catch (Exception e) {
      LogHelper.logError(TAG, "insert", e);
    }
    finally {
      if (localTransaction) {
        db.endTransaction();
      }
    }

    long duration = System.currentTimeMillis() - startTime;
    String msg = String.format("Inserted into %s in %dms.", tableName, duration);

    return id;
  }

  public boolean updateOrInsert(String tableName, ContentValues values, String whereClause,
                                String[] whereArgs) {
    long startTime = System.currentTimeMillis();
    boolean result = false;
    // Update comes first, and the values are inserted only when no row matched. For example, an
    // update returning 0 for an absent key leads to an insert, and the result is true if the new
    // id is positive.
    if (update(tableName, values, whereClause, whereArgs) < 1) {
      long id = insert(tableName, values);
      if (id > 0) {
        result = true;
      }
    }
    else {
      result = true;
    }

    long duration = System.currentTimeMillis() - startTime;
    String msg = String.format("UpdateOrInsert to %s in %dms.", tableName, duration);

    return result;
  }

  public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
    int numRows = 0;
    SQLiteDatabase db = getWritableDatabase();
    long startTime = System.currentTimeMillis();
    boolean localTransaction = !db.inTransaction();
    if (localTransaction) {
      db.beginTransaction();
    }
    try {
      numRows = db.update(tableName, values, whereClause, whereArgs);
      // A zero-row update is left uncommitted, and the caller reads the 0 as "nothing matched".
      if (localTransaction && numRows > 0) {
        db.setTransactionSuccessful();
      }
    }
    catch (Exception e) {
      LogHelper.logError(TAG, "update", e);
    }
    finally {
      if (localTransaction) {
        db.endTransaction();
      }
    }

    long duration = System.currentTimeMillis() - startTime;
    String msg = String.format("Updated %s in %dms.", tableName, duration);

    return numRows;
  }

  public int delete(String tableName, String whereClause, String[] whereArgs) {
    String msg = "delete tableName:" + tableName + " finalWhere: " + whereClause + " whereArgs: ";
    if (whereArgs != null) {
      msg += TextUtils.join(",", whereArgs);
    }
    int numRows = 0;
    long startTime = System.currentTimeMillis();
    SQLiteDatabase db = getWritableDatabase();
    // The same nesting rule as in query applies: a caller's open transaction is joined, not ended.
    boolean localTransaction = !db.inTransaction();
    if (localTransaction) {
      db.beginTransaction();
    }
    try {
      numRows = db.delete(tableName, whereClause, whereArgs);
      if (localTransaction && numRows > 0) {
        db.setTransactionSuccessful();
      }
    }
    catch (Exception e) {
      LogHelper.logError(TAG, "delete", e);
    }
    finally {
      if (localTransaction) {
        db.endTransaction();
      }
    }

    long duration = System.currentTimeMillis() - startTime;
    msg = String.format("Deleted %s in %dms.", tableName, duration);

    return numRows;
  }

  public int clearTable(String tableName) {
    // The where clause "1" is always true. Passing it instead of null still makes delete return
    // the number of rows removed.
    return getWritableDatabase().delete(tableName, "1", null);
  }

  /**
   * Purge all the database data and metadata
   */
  public void purge() {
    // Both tables are recreated empty while the stored schema version stays unchanged.
    dropAllTables(getWritableDatabase());
    onCreate(getWritableDatabase());
  }

  /**
   * Uses as simple select query to count the entries by the given parameters
   */
  public long count(String tableName, String selection, String[] selectionArgs) {
    // Counts the rows matching the selection; a null selection counts every row.
    return DatabaseUtils.queryNumEntries(getReadableDatabase(), tableName, selection, selectionArgs);
  }

  /**
   * Raw query a sql query statement
   *
   * @param sql           The sql query to execute
   * @param selctionArgs  an array of selection args
   * @return The cursor for the query
   */
  public Cursor rawQuery(String sql, String[] selctionArgs) {
    // This runs directly on the database, with none of the wrappers' transaction or error
    // handling.
    return getReadableDatabase().rawQuery(sql, selctionArgs);
  }

  /**
   * Execute a sql statement
   *
   * @param sql         The sql statement to execute
   */
  public void execSQL(String sql) {
    // Exceptions from the statement reach the caller, because nothing here catches them.
    getReadableDatabase().execSQL(sql);
  }

  /**
   * Log dump the contents of a table
   *
   * @param tableName The full name of the table
   * @param classDef  The class of object to dump, constructed from a cursor row
   */
  public void logDump(String tableName, Class classDef) {
    // This goes through the logging query wrapper, which returns null on failure. That case is
    // handled below.
    Cursor cursor = query(tableName, null, null);

    if (cursor != null) {
      sLogHelper.log(tableName + " content: " + cursor.getCount());
      if (cursor.moveToFirst()) {
        while (!cursor.isAfterLast()) {
          try {
            // classDef needs a public constructor that takes a Cursor. A row that fails to
            // construct is printed and skipped, and the loop still advances.
            Constructor c = classDef.getConstructor(Cursor.class);
            Object o = c.newInstance(cursor);
            sLogHelper.log(o.toString());
          }
          catch (Exception e) {
            e.printStackTrace();
          }
          cursor.moveToNext();
        }
      }
      CylaRenDbHelper.closeCursor(cursor);
    }
    else {
      sLogHelper.logError(tableName + " cursor is invalid");
    }
  }

  /**
   * DATABASE_VERSION is compared with the stored version to choose between onUpgrade and
   * onDowngrade. The null factory gives default cursors.
   */
  private CylaRenDbHelper(Context context, String dbName) {
    super(context, dbName, null, DATABASE_VERSION);
    mContext = context;
  }
}
