/*
 * Base for models stored in SQLite: subclasses turn themselves into ContentValues. The helpers
 * here read nullable typed values back from a cursor row and convert between booleans and the
 * integers that stand for them in the database.
 */
package com.cylaren.android.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

public abstract class CacheableModel {

    public static final int INT_TRUE = 1;
    public static final int INT_FALSE = 0;

    public static int primitiveBoolToInt(boolean b) {
        return (b) ? INT_TRUE : INT_FALSE;
    }

    public final int boolToInt(boolean b) {
        return primitiveBoolToInt(b);
    }

    /**
     * A null Boolean is stored as INT_FALSE, so null and false both become 0.
     */
    public final int boolToInt(Boolean b) {
        int intValue = INT_FALSE;
        if (b != null) {
            intValue = primitiveBoolToInt(b);
        }
        return intValue;
    }

    /**
     * Any non-zero value reads as true, for example 2 or -1.
     */
    public final boolean intToBool(int b) {
        return (b != INT_FALSE);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, so this
     * check returns false only for a SQL NULL cell; a missing column never yields null.
     */
    private boolean columnPresentAndNotNull(Cursor cursor, String columnName) {
        return !(cursor.isNull(cursor.getColumnIndexOrThrow(columnName)));
    }

    public abstract ContentValues toContentValues();

    /**
     * Each getter below returns null for a NULL cell instead of the 0 or false the cursor would
     * give.
     */
    protected final Boolean getBoolean(Cursor cursor, String columnName) {
        return columnPresentAndNotNull(cursor,columnName) ? intToBool(cursor.getInt(cursor.getColumnIndex(columnName))) : null;
    }

    protected final Integer getInteger(Cursor cursor, String columnName) {
        return columnPresentAndNotNull(cursor, columnName) ? cursor.getInt(cursor.getColumnIndex(columnName)) : null;
    }

    protected final Short getShort(Cursor cursor, String columnName) {
        return columnPresentAndNotNull(cursor, columnName) ? cursor.getShort(cursor.getColumnIndex(columnName)) : null;
    }

    protected final Long getLong(Cursor cursor, String columnName) {
        return columnPresentAndNotNull(cursor, columnName) ? cursor.getLong(cursor.getColumnIndex(columnName)) : null;
    }

    protected final Double getDouble(Cursor cursor, String columnName) {
        return columnPresentAndNotNull(cursor, columnName) ? cursor.getDouble(cursor.getColumnIndex(columnName)) : null;
    }

    protected final Float getFloat(Cursor cursor, String columnName) {
        return columnPresentAndNotNull(cursor, columnName) ? cursor.getFloat(cursor.getColumnIndex(columnName)) : null;
    }

    protected final String getString(Cursor cursor, String columnName) {
        return columnPresentAndNotNull(cursor, columnName) ? cursor.getString(cursor.getColumnIndex(columnName)) : null;
    }

    /**
     * The stored long is taken as milliseconds since the epoch, which is what Date(long) expects.
     */
    protected final Date getDate(Cursor cursor, String columnName) {
        return columnPresentAndNotNull(cursor, columnName) ? new Date(cursor.getLong(cursor.getColumnIndex(columnName))) : null;
    }

}
