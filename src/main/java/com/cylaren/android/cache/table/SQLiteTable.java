/*
 * Base for provider-backed tables: holds the content URI prefix and _id column name that
 * subclasses share, and declares the name, create and update hooks each table supplies.
 */
package com.cylaren.android.cache.table;

import android.database.sqlite.SQLiteDatabase;

abstract public class SQLiteTable {
  public static final String SCHEME = "content://";
  public static final String AUTHORITY = "com.cylaren.vop.provider";
  public static final String URI_PREFIX = SCHEME + AUTHORITY; 
  public static final int ID_PATH_POSITION = 1;

  public static final String _ID = "_id"; 
  
  public abstract String getTableName();
  public abstract void onCreate(SQLiteDatabase database);
  public abstract void onUpdate(SQLiteDatabase database);
}
