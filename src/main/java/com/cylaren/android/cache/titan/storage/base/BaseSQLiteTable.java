/*
 * Base for one SQLite table: subclasses supply the table name, the CREATE step and the mapping
 * from a cursor row to an object, and this class runs counts, queries, replaces, updates and
 * deletes against it. Each row operation fetches a database from the DatabaseManager and runs its
 * work inside a try block. It logs failures instead of throwing them and reports them through its
 * return value. Those row methods are synchronized on the table instance, so calls on one table
 * run one at a time. Upgrade and downgrade both drop and recreate the table, discarding its rows.
 */
package com.cylaren.android.cache.titan.storage.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylaren.android.cache.titan.storage.DatabaseManager;
import com.cylaren.android.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSQLiteTable {
    /**
     * Filled lazily by getClassTag with the subclass's simple name for log entries.
     */
    private String mTag = null;

    protected abstract Object convertToObject(Cursor cursor);
    protected abstract void create(SQLiteDatabase dataBase);
    protected abstract String getTableName();

    protected void upgrade(SQLiteDatabase dataBase) {
        recreate(dataBase);
    }

    protected void downgrade(SQLiteDatabase dataBase) {
        recreate(dataBase);
    }

    protected void drop(SQLiteDatabase dataBase) {
        dataBase.execSQL("DROP TABLE IF EXISTS " + getTableName() + ";");
    }

    protected int getCount(DatabaseManager databaseManager) {
        return getCount(databaseManager, null);
    }

    /**
     * Null columns selects every column; the count is the cursor's row count, or -1 when the query
     * throws or yields no cursor.
     */
    protected synchronized int getCount(DatabaseManager databaseManager, String[] columns) {
        int count = -1;

        SQLiteDatabase dataBase = databaseManager.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = dataBase.query(getTableName(), columns, null, null, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception exception) {
            LogHelper.logError(getClassTag(), "getCount", exception);
        } finally {
            cleanup(cursor);
        }

        return count;
    }

    /**
     * Clauses are raw SQL with no bound arguments, so any values must already be written into the
     * text; a limit such as "10" caps the rows. Rows come back in cursor order as whatever
     * convertToObject builds, and a failure yields an empty or partial list instead of an
     * exception.
     */
    protected synchronized List<Object> query(DatabaseManager databaseManager, String whereClauses, String orderByClauses, String limitByClauses) {
        List<Object> resultSet = new ArrayList<>();

        SQLiteDatabase dataBase = databaseManager.getReadableDatabase();
        if (dataBase != null) {
            Cursor cursor = null;
            try {
                dataBase.beginTransaction();
                cursor = dataBase.query(getTableName(), null, whereClauses, null, null, null, orderByClauses, limitByClauses);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Object object = convertToObject(cursor);
                        resultSet.add(object);
                    }
                    // The transaction is marked successful only after every row is converted; the
                    // finally block ends the transaction and closes the cursor either way.
                    dataBase.setTransactionSuccessful();
                } else {
                    LogHelper.logError(getClassTag(), "query failed");
                }
            } catch (Exception exception) {
                LogHelper.logError(getClassTag(), "query", exception);
            } finally {
                cleanup(dataBase, cursor);
            }
        }
        return resultSet;
    }

    protected synchronized boolean replace(DatabaseManager databaseManager, ContentValues contentValues) {
        boolean status = false;

        SQLiteDatabase dataBase = databaseManager.getWritableDatabase();
        if (dataBase != null) {
            try {
                dataBase.beginTransaction();
                long newRowId = dataBase.replace(getTableName(), null, contentValues);
                // SQLiteDatabase.replace returns -1 on error. Otherwise it inserts the row, or
                // replaces the row that conflicts with it on a unique key, and the transaction
                // commits.
                if (newRowId >= 0) {
                    dataBase.setTransactionSuccessful();
                    status = true;
                } else {
                    LogHelper.logError(getClassTag(), "replace failed");
                }
            } catch (Exception exception) {
                LogHelper.logError(getClassTag(), "replace", exception);
            } finally {
                dataBase.endTransaction();
            }
        }

        return status;
    }

    protected synchronized boolean update(DatabaseManager databaseManager, ContentValues contentValues, String whereClause) {
        boolean status = false;

        SQLiteDatabase dataBase = databaseManager.getWritableDatabase();
        if (dataBase != null) {
            try {
                dataBase.beginTransaction();
                int count = dataBase.update(getTableName(), contentValues, whereClause, null);
                // Zero matched rows counts as failure here, so a where clause that matches nothing
                // returns false and logs "update failed".
                if (count > 0) {
                    dataBase.setTransactionSuccessful();
                    status = true;
                } else {
                    LogHelper.logError(getClassTag(), "update failed");
                }
            } catch (Exception exception) {
                LogHelper.logError(getClassTag(), "update", exception);
            } finally {
                dataBase.endTransaction();
            }
        }

        return status;
    }

    protected synchronized boolean delete(DatabaseManager databaseManager,String whereClause) {
        boolean status = false;

        SQLiteDatabase dataBase = databaseManager.getWritableDatabase();
        if (dataBase != null) {
            try {
                dataBase.beginTransaction();
                int count = dataBase.delete(getTableName(), whereClause, null);
                // Same rule as update: deleting zero rows returns false.
                if (count > 0) {
                    dataBase.setTransactionSuccessful();
                    status = true;
                } else {
                    LogHelper.logError(getClassTag(), "delete failed");
                }
            } catch (Exception exception) {
                LogHelper.logError(getClassTag(), "delete", exception);
            } finally {
                dataBase.endTransaction();
            }
        }

        return status;
    }

    /**
     * Drop runs first so that create meets no existing table.
     */
    private void recreate(SQLiteDatabase dataBase) {
        drop(dataBase);
        create(dataBase);
    }

    /**
     * Ends the transaction begun in query, then closes the cursor if it is still open.
     */
    private void cleanup(SQLiteDatabase dataBase, Cursor cursor) {
        dataBase.endTransaction();
        cleanup(cursor);
    }

    private void cleanup(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private String getClassTag() {
        if (mTag == null) {
            mTag = getClass().getSimpleName();
        }
        return mTag;
    }
}
