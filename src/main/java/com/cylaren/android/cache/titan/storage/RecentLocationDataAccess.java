/*
 * Keeps a history of Android Location fixes in the recent_location table, keyed by fix time, and
 * rebuilds Location objects from the rows. replace writes one fix, query reads up to 100 rows
 * oldest first, and delete and purgeOldData trim rows by time. Accuracy, speed and bearing are
 * left out when a fix lacks them, so their -1 column default marks them as absent when the row is
 * read back.
 */
package com.cylaren.android.cache.titan.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.cylaren.android.cache.titan.storage.base.BaseDataAccess;
import com.cylaren.android.cache.titan.storage.base.BaseSQLiteTable;
import com.cylaren.android.util.LogHelper;

import java.util.List;

/**
* Wrapper class for SQLLite operations to abstract SQL into function calls.
* This class is specific to recent location records.
*/
public class RecentLocationDataAccess extends BaseDataAccess {

    public final String TAG = RecentLocationDataAccess.class.getSimpleName();

    public RecentLocationDataAccess(DatabaseManager databaseManager) {
        super(databaseManager);
        mBaseSQLiteTable = new RecentLocationTable();
    }

    public Location[] query() {
        String orderBy = RecentLocationTable.TIME + " ASC";
        // Ascending order with a limit of 100 returns the oldest stored fixes; with 150 rows, the
        // 50 newest are left out.
        List<Object> results = query(null, orderBy, Integer.toString(100));
        return results.toArray(new Location[results.size()]);
    }

    public boolean replace(Location location) {

        ContentValues contentValues = new ContentValues();
        // time is the primary key, so a second fix with the same timestamp replaces the first.
        contentValues.put(RecentLocationTable.TIME, location.getTime());
        contentValues.put(RecentLocationTable.LATITUDE, location.getLatitude());
        contentValues.put(RecentLocationTable.LONGITUDE, location.getLongitude());
        // Missing values are omitted so the -1 default takes their place and convertToObject skips
        // them.
        if (location.hasAccuracy()) contentValues.put(RecentLocationTable.ACCURACY, location.getAccuracy());
        if (location.hasSpeed()) contentValues.put(RecentLocationTable.SPEED, location.getSpeed());
        if (location.hasBearing()) contentValues.put(RecentLocationTable.BEARING, location.getBearing());
        contentValues.put(RecentLocationTable.PROVIDER, location.getProvider());

        LogHelper.log(TAG, "contentValues = " + contentValues.toString());
        return replace(contentValues);
    }

    public boolean delete(long time, boolean lessThanOrEqualToTime) {
        // true removes every fix at or before time, and false removes only a fix at exactly that
        // time.
        String selection = RecentLocationTable.TIME + (lessThanOrEqualToTime ? " <= " : " = ") + time;
        return delete(selection);
    }

    public boolean purgeOldData(long oldDataMsec) {
        // For example, oldDataMsec 3600000 at now=10000000 removes fixes before 6400000, and 0
        // removes every fix older than now.
        long expireTime = System.currentTimeMillis() - oldDataMsec;
        String selection = RecentLocationTable.TIME + " < " + expireTime;
        return delete(selection);
    }

    public synchronized void logDump() {
    }

    private class RecentLocationTable extends BaseSQLiteTable {

        private static final String TABLE_NAME  = "recent_location";
        private static final String TIME        = "time";
        private static final String LATITUDE    = "latitude";
        private static final String LONGITUDE   = "longitude";
        private static final String ACCURACY    = "accuracy";
        private static final String SPEED       = "speed";
        private static final String BEARING     = "bearing";
        private static final String PROVIDER    = "provider";

        @Override
        protected String getTableName() { return TABLE_NAME; }

        @Override
        protected void create(SQLiteDatabase db) {

            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (");
            sql.append(TIME      + " LONG PRIMARY KEY, ");
            sql.append(LATITUDE  + " DOUBLE, ");
            sql.append(LONGITUDE + " DOUBLE, ");
            sql.append(ACCURACY  + " FLOAT DEFAULT -1, ");
            sql.append(SPEED     + " FLOAT DEFAULT -1, ");
            sql.append(BEARING   + " FLOAT DEFAULT -1, ");
            sql.append(PROVIDER  + " STRING ");
            sql.append(");");
            LogHelper.log(TAG, "creating table: " + sql.toString());
            db.execSQL(sql.toString());
        }

        @Override
        protected Object convertToObject(Cursor cursor) {

            // Optional values are read first so the -1 default can be tested; a stored 0 counts as
            // a real value.
            Location location = new Location(getValue(cursor, PROVIDER, String.class));
            float accuracy = getValue(cursor, ACCURACY, Float.class);
            float speed = getValue(cursor, SPEED, Float.class);
            float bearing = getValue(cursor, BEARING, Float.class);

            location.setTime(getValue(cursor, TIME, Long.class));
            location.setLatitude(getValue(cursor, LATITUDE, Double.class));
            location.setLongitude(getValue(cursor, LONGITUDE, Double.class));
            // The setters run only for values of 0 or more, so hasAccuracy, hasSpeed and
            // hasBearing stay false for rows stored with the -1 default.
            if (accuracy >= 0) location.setAccuracy(getValue(cursor, ACCURACY, Float.class));
            if (speed >= 0) location.setSpeed(getValue(cursor, SPEED, Float.class));
            if (bearing >= 0) location.setBearing(getValue(cursor, BEARING, Float.class));

            return location;
        }

        @Override
        protected int getCount(DatabaseManager databaseManager) {
            // Counts rows by the time column, which is the table's primary key.
            return getCount(databaseManager, new String[] { TIME });
        }
    }
}
