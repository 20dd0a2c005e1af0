/*
 * Owns the app's SQLite file through SQLiteOpenHelper and hands table work to three data-access
 * classes: recent locations, geofence events and projects. Creation, upgrade and purge each visit
 * them in that same order, building a new data-access object around this helper for each step.
 */
package com.cylaren.android.cache.titan.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cylaren.android.util.LogHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles Android SQLite database
 */
@Singleton
public class DatabaseManager extends SQLiteOpenHelper
{
  // region Members
  public final String TAG = DatabaseManager.class.getSimpleName();

  private final static String DATABASE_NAME = "com.cylaren.database.v1.db";
  private final static int DATABASE_VERSION = 1;
  // endregion

  // region Constructors
  @Inject
  public DatabaseManager(Context context)
  {
    // SQLiteOpenHelper opens the file lazily; onCreate runs only when the file does not yet exist,
    // and onUpgrade only when DATABASE_VERSION is raised above the version stored in the file.
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }
  // endregion

  // region Table Management
  @Override
  public void onCreate(SQLiteDatabase db)
  {
    createTables(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // Each table's own upgrade decides what happens to its rows; this method only passes the call
    // on to each of them.
    LogHelper.log(TAG, "onUpgrade, " + oldVersion + " >> " + newVersion);
    RecentLocationDataAccess recentLocationDataAccess = new RecentLocationDataAccess(this);
    recentLocationDataAccess.upgrade(db);

    GeoFenceEventDataAccess geoFenceEventDataAccess = new GeoFenceEventDataAccess(this);
    geoFenceEventDataAccess.upgrade(db);

    ProjectDataAccess projectDataAccess = new ProjectDataAccess(this);
    projectDataAccess.upgrade(db);
  }

  public void purge()
  {
    // Opening the writable database first makes sure the file exists; on a first open onCreate has
    // already built the tables, which are then dropped and rebuilt empty.
    SQLiteDatabase db = this.getWritableDatabase();
    dropAllTables(db);
    createTables(db);
  }
  // endregion

  // region Private Methods
  private void createTables(SQLiteDatabase db)
  {
    RecentLocationDataAccess recentLocationDataAccess = new RecentLocationDataAccess(this);
    recentLocationDataAccess.createTable(db);

    GeoFenceEventDataAccess geoFenceEventDataAccess = new GeoFenceEventDataAccess(this);
    geoFenceEventDataAccess.createTable(db);

    ProjectDataAccess projectDataAccess = new ProjectDataAccess(this);
    projectDataAccess.createTable(db);
  }

  private void dropAllTables(SQLiteDatabase db)
  {
    RecentLocationDataAccess recentLocationDataAccess = new RecentLocationDataAccess(this);
    recentLocationDataAccess.dropTable(db);

    GeoFenceEventDataAccess geoFenceEventDataAccess = new GeoFenceEventDataAccess(this);
    geoFenceEventDataAccess.dropTable(db);

    ProjectDataAccess projectDataAccess = new ProjectDataAccess(this);
    projectDataAccess.dropTable(db);
  }
  // endregion
}
