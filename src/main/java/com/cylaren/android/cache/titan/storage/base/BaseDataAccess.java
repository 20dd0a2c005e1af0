/*
 * Gives table-specific data access classes a common front that forwards schema changes and row
 * operations to one BaseSQLiteTable and reads typed cell values from cursors. Schema methods use
 * the SQLiteDatabase the caller hands in, while row methods pass the shared DatabaseManager so the
 * table opens the database itself.
 */
package com.cylaren.android.cache.titan.storage.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylaren.android.cache.titan.storage.DatabaseManager;

import java.util.List;

public abstract class BaseDataAccess {
    /**
     * Stays null here; a subclass must assign its concrete table before any method below runs,
     * since each of them dereferences it.
     */
    protected BaseSQLiteTable mBaseSQLiteTable = null;
    protected DatabaseManager mDatabaseManager = null;

    protected BaseDataAccess(DatabaseManager databaseHelper) {
        mDatabaseManager = databaseHelper;
    }

    public void createTable(SQLiteDatabase dataBase) {
        mBaseSQLiteTable.create(dataBase);
    }

    public void dropTable(SQLiteDatabase dataBase) {
        mBaseSQLiteTable.drop(dataBase);
    }

    public void downgrade(SQLiteDatabase dataBase) {
        mBaseSQLiteTable.downgrade(dataBase);
    }

    public void upgrade(SQLiteDatabase dataBase) {
        mBaseSQLiteTable.upgrade(dataBase);
    }

    public int getCount() {
        return mBaseSQLiteTable.getCount(mDatabaseManager);
    }

    protected List<Object> query(String whereClauses, String orderByClauses, String limitByClauses ) {
        return mBaseSQLiteTable.query(mDatabaseManager, whereClauses, orderByClauses, limitByClauses);
    }

    protected boolean replace(ContentValues contentValues) {
        return mBaseSQLiteTable.replace(mDatabaseManager, contentValues);
    }

    protected boolean update(ContentValues contentValues, String whereClauses) {
        return mBaseSQLiteTable.update(mDatabaseManager, contentValues, whereClauses);
    }

    protected boolean delete(String whereClause) {
        return mBaseSQLiteTable.delete(mDatabaseManager, whereClause);
    }

    /**
     * Returns null when the cursor has no column of that name; any class other than the four
     * numeric ones and Boolean is read as a String.
     */
    protected <T> T getValue(Cursor cursor, String columnName, Class<T> classDef) {
        Object object = null;
        int columnIndex = cursor.getColumnIndex(columnName);

        if (columnIndex >= 0) {
            if (classDef == Long.class) {
                object = cursor.getLong(columnIndex);
            } else if (classDef == Integer.class) {
                object = cursor.getInt(columnIndex);
            } else if (classDef == Double.class) {
                object = cursor.getDouble(columnIndex);
            } else if (classDef == Float.class) {
                object = cursor.getFloat(columnIndex);
            } else if (classDef == Boolean.class) {
                // SQLite has no boolean type, so the flag is read as an int: 0 becomes false and
                // any other value, such as 1 or 2, becomes true.
                object = cursor.getInt(columnIndex);
                object = ((Integer) object == 0) ? false : true;
            } else { // String
                object = cursor.getString(columnIndex);
            }
        }

        return (T) object;
    }
}
