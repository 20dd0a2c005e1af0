/*
 * Describes the rewards table for the content provider: its URIs, four text columns plus _id, and
 * the SQL that creates it. ALL_COLUMNS serves as a projection, onCreate builds the table, and
 * onUpdate only logs.
 */
package com.cylaren.android.cache.table;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cylaren.android.util.LogHelper;

public class RewardTable extends SQLiteTable {
  public static final String TAG = RewardTable.class.getSimpleName();
  
  private static final String URI_PATH = "/rewards";
  
  public static final Uri CONTENT_URI = Uri.parse(URI_PREFIX + URI_PATH);
  
  public static final Uri CONTENT_ID_URI_BASE = Uri.parse(URI_PREFIX + URI_PATH);
  
  public static final Uri CONTENT_ID_URI_PATTERN = Uri.parse(URI_PREFIX + URI_PATH + "#");
  
  public static final String TABLE_NAME = "rewards";    
  
  public static final String COMPANY = "company"; // TEXT
  public static final String ICON_URL = "icon_url"; // TEXT
  public static final String DESCRIPTION = "description"; // TEXT
  public static final String COST = "cost"; // TEXT
  
  public static final String[] ALL_COLUMNS = {
      _ID,
      COMPANY,
      ICON_URL,
      DESCRIPTION,
      COST      
      };
  
  @Override
  public void onCreate(SQLiteDatabase database) {  
    StringBuilder sql = new StringBuilder();
    
    // IF NOT EXISTS turns a repeat call on an existing table into a no-op.
    sql.append("CREATE TABLE IF NOT EXISTS "); 
    sql.append(TABLE_NAME); 
    sql.append(" (");
    // As an INTEGER PRIMARY KEY, _id aliases the SQLite rowid and is assigned automatically when
    // left out of an insert.
    sql.append(_ID).append(" INTEGER PRIMARY KEY, ");
    sql.append(COMPANY).append(" TEXT, ");
    sql.append(ICON_URL).append(" TEXT, ");
    // The table stores cost before description, the reverse of ALL_COLUMNS; a cursor's column
    // order follows the projection it was queried with, not this order.
    sql.append(COST).append(" TEXT, ");
    sql.append(DESCRIPTION).append(" TEXT");
    sql.append(");");
    
    database.execSQL(sql.toString());
    
    LogHelper.log(TAG, "creating table " + TABLE_NAME + ": " + sql.toString());
  }

  @Override
  public String getTableName() {
    return TABLE_NAME;
  }

  @Override
  public void onUpdate(SQLiteDatabase database) {
    LogHelper.log(TAG, TABLE_NAME + " onUpdate called");
  }
}
