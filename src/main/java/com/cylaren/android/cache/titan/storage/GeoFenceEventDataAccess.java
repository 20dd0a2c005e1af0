/*
 * Stores geofence visits, one row per event holding the geofence id, an optional qualified time,
 * and a full entry and exit fix. add flattens a GeoFenceEvent into ContentValues and hands it to
 * the inherited replace; query reads rows oldest exit first, and the nested table class turns each
 * cursor row back into a GeoFenceEvent. delete and purgeOldData remove rows through SQL where
 * clauses built from field values. Optional numbers are stored as -1 when absent and skipped again
 * on read.
 */
package com.cylaren.android.cache.titan.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.cylaren.android.cache.titan.storage.base.BaseDataAccess;
import com.cylaren.android.cache.titan.storage.base.BaseSQLiteTable;
import com.cylaren.android.model.titan.GeoFenceEvent;
import com.cylaren.android.model.titan.LocationEvent;
import com.cylaren.android.util.LogHelper;

import java.util.List;

public class GeoFenceEventDataAccess extends BaseDataAccess
{
  // region Members
  public final String TAG = RecentLocationDataAccess.class.getSimpleName();
  // endregion

  // region Private Classes

  /**
   * Management class to create and update DB
   */
  private class GeoFenceEventTable extends BaseSQLiteTable
  {
    private static final String TABLE_NAME = "geofence_event";
    private static final String GEOFENCE_ID = "geofence_id"; // long
    private static final String QUALIFIED_TIME = "qualified_time"; // long
    private static final String ENTRY_TIME = "entry_time"; // long
    private static final String ENTRY_LATITUDE = "entry_latitude"; // double
    private static final String ENTRY_LONGITUDE = "entry_longitude"; // double
    private static final String ENTRY_ACCURACY = "entry_accuracy"; // float
    private static final String ENTRY_SPEED = "entry_speed"; // float
    private static final String ENTRY_DIRECTION = "entry_direction"; // float
    private static final String ENTRY_MODE = "entry_mode"; // string
    private static final String EXIT_TIME = "exit_time"; // long
    private static final String EXIT_LATITUDE = "exit_latitude"; // double
    private static final String EXIT_LONGITUDE = "exit_longitude"; // double
    private static final String EXIT_ACCURACY = "exit_accuracy"; // float
    private static final String EXIT_SPEED = "exit_speed"; // float
    private static final String EXIT_DIRECTION = "exit_direction"; // float
    private static final String EXIT_MODE = "exit_mode"; // string


    @Override
    protected String getTableName()
    {
      return TABLE_NAME;
    }

    @Override
    protected void create(SQLiteDatabase db)
    {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("CREATE TABLE IF NOT EXISTS ");
      stringBuilder.append(TABLE_NAME).append(" (");

      stringBuilder.append(GEOFENCE_ID).append(" LONG").append(", ");
      // QUALIFIED_TIME and the accuracy, speed and direction columns default to -1, so a row
      // written without one of them reads back as -1, which convertToObject treats as unset.
      stringBuilder.append(QUALIFIED_TIME).append(" LONG").append(" DEFAULT -1").append(", ");
      stringBuilder.append(ENTRY_TIME).append(" LONG").append(", ");
      stringBuilder.append(ENTRY_LATITUDE).append(" DOUBLE").append(", ");
      stringBuilder.append(ENTRY_LONGITUDE).append(" DOUBLE").append(", ");
      stringBuilder.append(ENTRY_ACCURACY).append(" FLOAT").append(" DEFAULT -1").append(", ");
      stringBuilder.append(ENTRY_SPEED).append(" FLOAT").append(" DEFAULT -1").append(", ");
      stringBuilder.append(ENTRY_DIRECTION).append(" FLOAT").append(" DEFAULT -1").append(", ");
      stringBuilder.append(ENTRY_MODE).append(" STRING").append(", ");
      stringBuilder.append(EXIT_TIME).append(" LONG").append(", ");
      stringBuilder.append(EXIT_LATITUDE).append(" DOUBLE").append(", ");
      stringBuilder.append(EXIT_LONGITUDE).append(" DOUBLE").append(", ");
      stringBuilder.append(EXIT_ACCURACY).append(" FLOAT").append(" DEFAULT -1").append(", ");
      stringBuilder.append(EXIT_SPEED).append(" FLOAT").append(" DEFAULT -1").append(", ");
      stringBuilder.append(EXIT_DIRECTION).append(" FLOAT").append(" DEFAULT -1").append(", ");
      stringBuilder.append(EXIT_MODE).append(" STRING");

      stringBuilder.append(");");


      LogHelper.log(TAG, "creating table: " + stringBuilder.toString());
      db.execSQL(stringBuilder.toString());
    }


    @Override
    protected Object convertToObject(Cursor cursor)
    {
      // The stored mode string becomes the Location provider name, since a Location is constructed
      // from a provider.
      Location entryLocation = new Location(getValue(cursor, ENTRY_MODE, String.class));
      Location exitLocation = new Location(getValue(cursor, EXIT_MODE, String.class));
      long qualifiedTime = getValue(cursor, QUALIFIED_TIME, Long.class);

      // entry
      entryLocation.setTime(getValue(cursor, ENTRY_TIME, Long.class));
      entryLocation.setLatitude(getValue(cursor, ENTRY_LATITUDE, Double.class));
      entryLocation.setLongitude(getValue(cursor, ENTRY_LONGITUDE, Double.class));

      float accuracy = getValue(cursor, ENTRY_ACCURACY, Float.class);
      float speed = getValue(cursor, ENTRY_SPEED, Float.class);
      float direction = getValue(cursor, ENTRY_DIRECTION, Float.class);

      // A negative value comes from the -1 column default, so the setter is skipped and the
      // Location keeps reporting no accuracy, speed or bearing. Example: add leaves out a null
      // speed, the row holds -1, -1 >= 0 is false, and setSpeed is never called.
      if (accuracy >= 0F)  entryLocation.setAccuracy(accuracy);
      if (speed >= 0F) entryLocation.setSpeed(speed);
      if (direction >= 0F) entryLocation.setBearing(direction);

      // exit
      exitLocation.setTime(getValue(cursor, EXIT_TIME, Long.class));
      exitLocation.setLatitude(getValue(cursor, EXIT_LATITUDE, Double.class));
      exitLocation.setLongitude(getValue(cursor, EXIT_LONGITUDE, Double.class));

      accuracy = getValue(cursor, EXIT_ACCURACY, Float.class);
      speed = getValue(cursor, EXIT_SPEED, Float.class);
      direction = getValue(cursor, EXIT_DIRECTION, Float.class);

      // Same -1 rule as the entry fix.
      if (accuracy >= 0F) exitLocation.setAccuracy(accuracy);
      if (speed >= 0F)  exitLocation.setSpeed(speed);
      if (direction >= 0F) exitLocation.setBearing(direction);

      // The event is built from the geofence id and entry fix, then the exit fix is attached;
      // qualified time is set only when the stored value is zero or more.
      GeoFenceEvent geoFenceEvent = new GeoFenceEvent(getValue(cursor, GEOFENCE_ID, Long.class), new LocationEvent(entryLocation));
      geoFenceEvent.setExitEvent(new LocationEvent(exitLocation));

      if (qualifiedTime >= 0) geoFenceEvent.setQualifiedTime(qualifiedTime);

      return geoFenceEvent;
    }

  }
  // endregion

  // region Constructor
  public GeoFenceEventDataAccess(DatabaseManager databaseManager)
  {
    super(databaseManager);
    // Assigns the inherited table field this class's GeoFenceEventTable, which supplies the table
    // name, schema and row conversion.
    mBaseSQLiteTable = new GeoFenceEventTable();
  }
  // endregion

  // region CRUD
  public GeoFenceEvent querySingle()
  {
    GeoFenceEvent geoFenceEvent = null;
    // query orders by exit time ascending with a limit of one, so this returns the event with the
    // oldest exit, or null when the table is empty.
    GeoFenceEvent[] geoFenceEvents = query(1);

    if (geoFenceEvents.length != 0)
    {
      geoFenceEvent = geoFenceEvents[0];
    }

    return geoFenceEvent;
  }

  public boolean add(GeoFenceEvent geoFenceEvent)
  {
    boolean success = false;
    ContentValues contentValues = new ContentValues();

    Long qualifiedTime = geoFenceEvent.getQualifiedTime();
    LocationEvent entry = geoFenceEvent.getEntryData();
    LocationEvent exit = geoFenceEvent.getExitData();

    // An event missing its entry or exit data is not written, and add returns false.
    if (entry != null && exit != null)
    {
      // detail
      contentValues.put(GeoFenceEventTable.GEOFENCE_ID, geoFenceEvent.getGeoFenceId());

      // A null qualified time is left out so the column default -1 marks it as unset.
      if (qualifiedTime != null)
      {
        contentValues.put(GeoFenceEventTable.QUALIFIED_TIME, geoFenceEvent.getQualifiedTime());
      }

      // entry
      contentValues.put(GeoFenceEventTable.ENTRY_TIME, entry.getLocalTime());
      contentValues.put(GeoFenceEventTable.ENTRY_LATITUDE, entry.getLatitude());
      contentValues.put(GeoFenceEventTable.ENTRY_LONGITUDE, entry.getLongitude());
      contentValues.put(GeoFenceEventTable.ENTRY_MODE, entry.getLocationMode());

      // A null accuracy, speed or direction is left out for the same reason; convertToObject then
      // skips the matching setter.
      Float accuracy = entry.getLocationAccuracy();
      Float speed = entry.getSpeed();
      Float direction = entry.getDirection();
      if (accuracy != null) {
        contentValues.put(GeoFenceEventTable.ENTRY_ACCURACY, accuracy);
      }
      if (speed != null) {
        contentValues.put(GeoFenceEventTable.ENTRY_SPEED, speed);
      }
      if (direction != null) {
        contentValues.put(GeoFenceEventTable.ENTRY_DIRECTION, direction);
      }

      // exit
      contentValues.put(GeoFenceEventTable.EXIT_TIME, exit.getLocalTime());
      contentValues.put(GeoFenceEventTable.EXIT_LATITUDE, exit.getLatitude());
      contentValues.put(GeoFenceEventTable.EXIT_LONGITUDE, exit.getLongitude());
      contentValues.put(GeoFenceEventTable.EXIT_MODE, exit.getLocationMode());

      accuracy = exit.getLocationAccuracy();
      speed = exit.getSpeed();
      direction = exit.getDirection();
      if (accuracy != null) {
        contentValues.put(GeoFenceEventTable.EXIT_ACCURACY, accuracy);
      }
      if (speed != null) {
        contentValues.put(GeoFenceEventTable.EXIT_SPEED, speed);
      }
      if (direction != null) {
        contentValues.put(GeoFenceEventTable.EXIT_DIRECTION, direction);
      }

      LogHelper.log(TAG, "contentValues = " + contentValues.toString());
      // The boolean result comes straight from the inherited replace.
      success = replace(contentValues);
    }

    return success;
  }

  public boolean delete(GeoFenceEvent geoFenceEvent)
  {
    // Matches rows by geofence id and entry time, so stored events sharing both values are deleted
    // together. getEntryData must not be null here.
    String whereClause = GeoFenceEventTable.GEOFENCE_ID + " = " + geoFenceEvent.getGeoFenceId() + " AND " + GeoFenceEventTable.ENTRY_TIME + " = " + geoFenceEvent.getEntryData().getLocalTime();
    return delete(whereClause);
  }
  // endregion

  public boolean purgeOldData(long period)
  {
    // period is subtracted from System.currentTimeMillis, so it is in milliseconds and stored exit
    // times must use the same units. Example: now 10,000,000 and period 3,600,000 give a cutoff of
    // 6,400,000, and every row whose exit_time is below it is deleted.
    long timeInMS = System.currentTimeMillis() - period;
    String whereClause = GeoFenceEventTable.EXIT_TIME + " < " + timeInMS;
    return delete(whereClause);
  }

  // region Log Dump
  public synchronized void logDump()
  {
  }
  // endregion

  // region Private DB Handling

  /**
   * Queries events ordered by exit time, oldest first.
   *
   * @param numOfEvents number of events to query
   * @return array of GeoFenceEvent
   */
  private GeoFenceEvent[] query(Integer numOfEvents)
  {
    // Ascending exit time puts the oldest finished visits first.
    String orderByClause = GeoFenceEventTable.EXIT_TIME + " ASC";
    // The count is passed in string form, as Android query limits are, e.g. 1 becomes "1".
    List<Object> list = query(null, orderByClause, Integer.toString(numOfEvents));

    // Sizing the array to the list avoids a second allocation; an empty result gives a zero-length
    // array, which querySingle checks.
    return list.toArray(new GeoFenceEvent[list.size()]);
  }

  // endregion
}
