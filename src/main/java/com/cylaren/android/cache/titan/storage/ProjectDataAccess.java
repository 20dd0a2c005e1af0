/*
 * Stores project eligibility records in the SQLite project table and reads them back as
 * ProjectDetail objects. Every read and write goes through the inherited query, update, replace
 * and delete helpers, with selections built as SQL text from the ProjectTable column constants. A
 * project waits until its when-to-show time passes: query(boolean) first flips the
 * is_ready_to_show flag on such rows and then returns the ready ones, while getJustReadyProjects
 * returns rows whose time has come but which are not yet flagged. Rows are either time-limited by
 * an expiration or tied to a geofence, and separate delete methods clear each kind.
 */
package com.cylaren.android.cache.titan.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylaren.android.cache.titan.storage.base.BaseDataAccess;
import com.cylaren.android.cache.titan.storage.base.BaseSQLiteTable;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.model.titan.ProjectEligibility;
import com.cylaren.android.util.LogHelper;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
* Wrapper class for SQLLite operations to abstract SQL into function calls.
* This class is specific to the Titan Project objects.
*/
@Singleton
public class ProjectDataAccess extends BaseDataAccess {

    public static final String TAG = ProjectDataAccess.class.getSimpleName();

    @Inject
    public ProjectDataAccess(DatabaseManager databaseManager) {
        super(databaseManager);
        // The inherited helpers receive only selections, so the table set here decides the schema
        // and row mapping they use.
        mBaseSQLiteTable = new ProjectTable();
    }

    /**
     * Always flags newly ready rows before reading, and returns only ready rows; includeExpired
     * true also keeps ready rows whose expiration has passed.
     */
    public ProjectDetail[] query(boolean includeExpired) {
        return query(true, includeExpired);
    }

    public ProjectDetail query(long id) {
        String selection = ProjectTable.ID + " = " + id;
        List<Object> results = query(selection, null, null);
        // id is the primary key, so at most one row matches; null when none does.
        return (results.size() != 0) ? (ProjectDetail)results.get(0) : null;
    }

    public boolean update(ProjectEligibility projectEligibility) {

        // Upsert: an existing row with this id is updated in place, otherwise a new row is written
        // with replace.
        long    id              = projectEligibility.getProjectId();
        String  selection       = ProjectTable.ID + " = " + id;
        List<Object> results    = query(selection, null, null);

        ContentValues contentValues = new ContentValues();

        String  url                 = projectEligibility.getUrl();
        // Dereferenced before the existence check, so getWhenToShowTime must be non-null even when
        // the row already exists.
        long    whenToShowTime      = projectEligibility.getWhenToShowTime().getTime();
        Date    expirationDate      = projectEligibility.getExpirationTime();
        Long    tethredGeofenceId   = projectEligibility.getGeoFenceId();

        contentValues.put(ProjectTable.ID, id);
        contentValues.put(ProjectTable.URL, url);
        contentValues.put(ProjectTable.TITLE, projectEligibility.getTitle());
        contentValues.put(ProjectTable.DESCRIPTION, projectEligibility.getDescription());
        contentValues.put(ProjectTable.CREDIT, projectEligibility.getCredit());
        contentValues.put(ProjectTable.TIME_TO_TAKE, projectEligibility.getTimeToTake());

        // The show time is written only on first insert, so a later eligibility for the same id
        // keeps the stored time, e.g. a row saved with 5000 stays at 5000 even if the update
        // carries 9000.
        if (results.size() == 0)
            contentValues.put(ProjectTable.WHEN_TO_SHOW_TIME, whenToShowTime);

        // Omitting the column on insert leaves the default 0, which reads as no expiration; on
        // update the stored value is left as it was.
        if (expirationDate != null)
            contentValues.put(ProjectTable.EXPIRATION_TIME, expirationDate.getTime());

        // if geofence id is null, don't set it
        if (tethredGeofenceId != null)
            contentValues.put(ProjectTable.TETHERED_GEOFENCE_ID, tethredGeofenceId);

        LogHelper.log(TAG, "contentValues = " + contentValues.toString());

        if (results.size() == 0) {
            // if no results, this is a new insert
            return replace(contentValues);
        }
        else {
            return update(contentValues, selection);
        }
    }

    public boolean updateIsInvited(long id) {
        ContentValues contentValues = new ContentValues();
        String selection = ProjectTable.ID + " = " + id;
        // Stored as 1 and read back by convertToObject as a Boolean.
        contentValues.put(ProjectTable.IS_INVITED, 1);
        return update(contentValues, selection);
    }

    public boolean deleteProject(long id) {
        String selection = ProjectTable.ID + " = " + id;
        return delete(selection);
    }

    /**
     * String.valueOf turns a null url into the text null, so null matches rows whose url is that
     * literal text, not SQL NULL.
     */
    public boolean deleteProject(String url) {
        // escape single quotes so the url stays a literal
        String selection = ProjectTable.URL + " = '" + String.valueOf(url).replace("'", "''") + "'";
        return delete(selection);
    }

    public boolean deleteTethered(long tethredId) {
        String selection = ProjectTable.TETHERED_GEOFENCE_ID + " = " + tethredId;
        return delete(selection);
    }

    public boolean deleteAllExpired() {
        long currentTime = System.currentTimeMillis();
        // Only rows with a real expiration (above 0) at or before now and no geofence (the default
        // 0) are removed. For example, at now=1000 a row expiring at 900 with no geofence goes,
        // while rows with expiration 0 or a geofence id stay.
        String selection = ProjectTable.EXPIRATION_TIME + " > 0 AND " + ProjectTable.EXPIRATION_TIME + " <= " +  currentTime  +
                           " AND " + ProjectTable.TETHERED_GEOFENCE_ID + " <= 0";
        return delete(selection);
    }

    public boolean deleteAllTetherBased() {
        // Untethered rows hold the default 0, so this removes exactly the geofence-tied rows.
        String selection = ProjectTable.TETHERED_GEOFENCE_ID + " > 0";
        return delete(selection);
    }

    public Long getNextWhenToShowTime() {
        // Finds the earliest show time still ahead among rows not yet flagged, or null if there is
        // none; e.g. at now=1000, pending rows at 1200 and 1500 give 1200.
        String selection = ProjectTable.IS_READY_TO_SHOW + " = 0" +
                " AND " + ProjectTable.WHEN_TO_SHOW_TIME + " >= " + System.currentTimeMillis();

        String orderBy = ProjectTable.WHEN_TO_SHOW_TIME + " ASC";
        List<Object> results = query(selection, orderBy, null);
        return results.size() > 0 ? ((ProjectDetail)results.get(0)).getWhenToShowTime().getTime() : null;
    }

    public Long getNextExpirationTime() {
        // Rows without expiration hold 0, which is below now, so only expirations still ahead are
        // considered; null if there is none.
        String selection = ProjectTable.EXPIRATION_TIME + " >= " + System.currentTimeMillis();
        String orderBy = ProjectTable.EXPIRATION_TIME + " ASC";
        List<Object> results = query(selection, orderBy, null);
        return results.size() > 0 ? ((ProjectDetail)results.get(0)).getExpirationTime().getTime() : null;
    }

    public ProjectDetail[] getJustReadyProjects() {
        long currentTime = System.currentTimeMillis();
        // Selects rows that are due but not yet flagged and not expired (0 means no expiration).
        // Since nothing is flagged here, the same rows come back on each call until
        // updateReadyToShow marks them.
        String selection = "(" + ProjectTable.IS_READY_TO_SHOW + " = 0" +
                " AND " + ProjectTable.WHEN_TO_SHOW_TIME + " <= " + currentTime +
                ") AND (" + ProjectTable.EXPIRATION_TIME + " = 0 OR " + ProjectTable.EXPIRATION_TIME + " > " + currentTime + ")";
        String orderBy = ProjectTable.WHEN_TO_SHOW_TIME + " ASC";
        List<Object> results = query(selection, orderBy, null);
        return results.toArray(new ProjectDetail[results.size()]);
    }

    public synchronized void logDump() {
    }

    /**
     * performUpdate false would skip the flag update and select every row; the public overload
     * always passes true.
     */
    private ProjectDetail[] query(boolean performUpdate, boolean searchExpired) {
        String selection = null;
        // Tethered rows come first with the highest geofence id first, and untethered rows (0)
        // come last; ties are then sorted by soonest expiration and then by newest show time.
        String orderBy = ProjectTable.TETHERED_GEOFENCE_ID + " DESC, " + ProjectTable.EXPIRATION_TIME + " ASC, " + ProjectTable.WHEN_TO_SHOW_TIME + " DESC";

        if (performUpdate) {
            long currentTime = System.currentTimeMillis();
            // Flagging must precede the select so rows whose show time just arrived are included
            // in this result.
            updateReadyToShow(currentTime);
            selection = ProjectTable.IS_READY_TO_SHOW + " = 1";
            if (!searchExpired) selection += " AND (" + ProjectTable.EXPIRATION_TIME + " = 0 OR " + ProjectTable.EXPIRATION_TIME + " > " + currentTime + ")";
        }
        List<Object> results = query(selection, orderBy, null);
        return results.toArray(new ProjectDetail[results.size()]);
    }

    /**
     * Schema and cursor mapping for the project table; the outer class also builds its selections
     * from these column constants.
     */
    private class ProjectTable extends BaseSQLiteTable {

        private static final String TABLE_NAME =            "project";
        private static final String ID =                    "id";
        private static final String URL =                   "url";
        private static final String TITLE =                 "title";
        private static final String DESCRIPTION =           "description";
        private static final String CREDIT =                "credit";
        private static final String TIME_TO_TAKE =          "time_to_take";
        private static final String WHEN_TO_SHOW_TIME=      "when_to_show_time";
        private static final String EXPIRATION_TIME =       "expiration_time";
        private static final String TETHERED_GEOFENCE_ID =  "tethered_geofence_id";
        private static final String IS_READY_TO_SHOW =      "is_ready_to_show";
        private static final String IS_INVITED =            "is_invited";

        @Override
        protected String getTableName() { return TABLE_NAME; }

        @Override
        protected void create(SQLiteDatabase db) {

            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (");
            // id is the primary key, so a replace with an existing id overwrites that row.
            sql.append(ID               + " LONG PRIMARY KEY, ");
            sql.append(URL              + " STRING, ");
            sql.append(TITLE            + " STRING, ");
            sql.append(DESCRIPTION      + " STRING, ");
            sql.append(CREDIT           + " FLOAT, ");
            sql.append(TIME_TO_TAKE     + " INTEGER, ");
            sql.append(WHEN_TO_SHOW_TIME+ " LONG, ");
            // The 0 defaults stand for no expiration, no geofence, not ready and not invited, and
            // every selection in the outer class depends on these zeros.
            sql.append(EXPIRATION_TIME  + " LONG DEFAULT 0, ");
            sql.append(TETHERED_GEOFENCE_ID + " LONG DEFAULT 0, ");
            sql.append(IS_READY_TO_SHOW+ " INTEGER DEFAULT 0, ");
            sql.append(IS_INVITED   + " INTEGER DEFAULT 0 ");
            sql.append(");");
            LogHelper.log(TAG, "creating table: " + sql.toString());
            db.execSQL(sql.toString());
        }

        @Override
        protected Object convertToObject(Cursor cursor) {
            ProjectDetail projectDetail = new ProjectDetail(
                    getValue(cursor, ID, Long.class),
                    getValue(cursor, URL, String.class),
                    getValue(cursor, TITLE, String.class),
                    getValue(cursor, DESCRIPTION, String.class),
                    getValue(cursor, CREDIT, Float.class),
                    getValue(cursor, TIME_TO_TAKE, Integer.class),
                    getValue(cursor, WHEN_TO_SHOW_TIME, Long.class),
                    getValue(cursor, IS_INVITED, Boolean.class));

            // Assigned to primitive longs, so these columns must hold numbers; the DEFAULT 0
            // values in create supply them for rows inserted without them.
            long geofenceId = getValue(cursor, TETHERED_GEOFENCE_ID, Long.class);
            long expiration = getValue(cursor, EXPIRATION_TIME, Long.class);

            // expiration time and geofence are mutually exclusive; geofence takes precedence
            if (geofenceId > 0)
                projectDetail.setTetheredGeoFenceId(geofenceId);
            else if (expiration > 0)
                projectDetail.setExpirationTime(expiration);

            return projectDetail;
        }
    }

    /**
     * Flags every pending row whose show time is at or before currentTime; the caller passes the
     * same time it uses in its own select so both agree on what is due.
     */
    private boolean updateReadyToShow(long currentTime) {
        ContentValues contentValues = new ContentValues();
        String selection =
                ProjectTable.IS_READY_TO_SHOW + " = 0 AND " +
                ProjectTable.WHEN_TO_SHOW_TIME + " <= " + currentTime;
        contentValues.put(ProjectTable.IS_READY_TO_SHOW, 1);
        return update(contentValues, selection);
    }
}
