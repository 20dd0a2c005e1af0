/*
 * Describes the panels table: its content URIs under the shared provider prefix, its column names
 * and the SQL that creates it. Callers use ALL_COLUMNS as a projection, onCreate builds the table,
 * and onUpdate only logs and leaves the schema as it is.
 */
package com.cylaren.android.cache.table;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cylaren.android.util.LogHelper;

public class PanelTable extends SQLiteTable {
  public static final String TAG = PanelTable.class.getSimpleName();
  
  private static final String URI_PATH = "/panels";
  
  public static final Uri CONTENT_URI = Uri.parse(URI_PREFIX + URI_PATH);
  
  public static final Uri CONTENT_ID_URI_BASE = Uri.parse(URI_PREFIX + URI_PATH);
  
  public static final Uri CONTENT_ID_URI_PATTERN = Uri.parse(URI_PREFIX + URI_PATH + "#");
  
  public static final String TABLE_NAME = "panels";    
  
  public static final String PANEL_ID = "panel_id";
  public static final String COUNTRY_CODE = "country_code";
  
  public static final String[] ALL_COLUMNS = {
      _ID,
      PANEL_ID,
      COUNTRY_CODE      
      };
  
  @Override
  public void onCreate(SQLiteDatabase database) {  
    StringBuilder sql = new StringBuilder();
    
    // With IF NOT EXISTS, calling onCreate on a database that already has this table does nothing.
    sql.append("CREATE TABLE IF NOT EXISTS "); 
    sql.append(TABLE_NAME); 
    sql.append(" (");
    // INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so SQLite fills it in when an
    // insert leaves it out.
    sql.append(_ID).append(" INTEGER PRIMARY KEY, ");
    sql.append(PANEL_ID).append(" TEXT, ");
    sql.append(COUNTRY_CODE).append(" TEXT ");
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
