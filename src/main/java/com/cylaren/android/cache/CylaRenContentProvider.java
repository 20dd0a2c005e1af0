/*
 * Exposes the reward table through a content provider that accepts two URI shapes: the whole
 * collection, or one row addressed by a numeric id. Every data method first fills the database
 * helper from the object graph if it is still missing. It then matches the URI and rejects any
 * other shape with IllegalArgumentException. Writes run in a transaction that is committed only
 * when at least one row changes, and only then are observers of the URI notified. Queries register
 * the URI on the returned cursor so those notifications reach it. The public conflict constants
 * are read by the helper's insert, not here.
 */
package com.cylaren.android.cache;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;

import com.cylaren.android.Constants;
import com.cylaren.android.cache.table.RewardTable;
import com.cylaren.android.cache.table.SQLiteTable;
import com.cylaren.android.module.GraphHolder;

import java.util.HashMap;

import javax.inject.Inject;

public class CylaRenContentProvider extends ContentProvider {
    public final static String TAG = CylaRenContentProvider.class.getSimpleName();

    /**
     * These are the match codes from uriMatcher: REWARD for one row, REWARDS for the collection.
     * Both lead to the same table.
     */
    private static final int REWARD = 3;
    private static final int REWARDS = 4;

    /**
     * Filled by field injection and null until injectIfNecessary runs, which is why every data
     * method calls that first.
     */
    @Inject CylaRenDbHelper mDbHelper;

    // Create and initialize URI matcher
    private static final UriMatcher uriMatcher;
    /**
     * Identity map of reward columns that the query builder resolves requested projection columns
     * through.
     */
    private static final HashMap<String, String> rewardProjectionMap;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // '#' matches one numeric segment, so rewards/42 gives REWARD, rewards gives REWARDS, and
        // rewards/abc gives NO_MATCH.
        uriMatcher.addURI(Constants.CONTENT_PROVIDER_AUTHORITY, "rewards/#", REWARD);
        uriMatcher.addURI(Constants.CONTENT_PROVIDER_AUTHORITY, "rewards", REWARDS);

        rewardProjectionMap = new HashMap<String, String>();
        for (String column : RewardTable.ALL_COLUMNS
                ) {
            rewardProjectionMap.put(column, column);
        }
    }

    @Override
    public boolean onCreate() {
        // Nothing is opened here; the helper is injected lazily on the first data call instead.
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        injectIfNecessary();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String finalWhere = null;
        int updatedRowsCount = 0;

        db.beginTransaction();
        try {
            String tableName;
            switch (uriMatcher.match(uri)) {

                case REWARD:
                    tableName = RewardTable.TABLE_NAME;
                    // For rewards/42 the segments are rewards, 42, and ID_PATH_POSITION selects
                    // the id.
                    String id = uri.getPathSegments().get(SQLiteTable.ID_PATH_POSITION);
                    finalWhere = "_id = " + id;
                    break;

                case REWARDS:
                    tableName = RewardTable.TABLE_NAME;
                    break;

                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

            if (finalWhere != null) {
                // The id clause comes first. With id 42 and selection "x > ?", the WHERE becomes
                // "_id = 42 AND x > ?", and selectionArgs still bind only the caller's
                // placeholders.
                selection = selection != null ? finalWhere + " AND " + selection : finalWhere;
            }

            updatedRowsCount = db.update(tableName, values, selection, selectionArgs);
            // When zero rows change, the transaction ends without being marked successful and no
            // notification is sent.
            if (updatedRowsCount > 0) {
                db.setTransactionSuccessful();
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        finally {
            // A disk I/O failure while ending the transaction is logged and swallowed, and no
            // row counts as updated.
            try {
                db.endTransaction();
            }
            catch (SQLiteDiskIOException ex) {
                Log.w(TAG, "failed to end database transaction");
                ex.printStackTrace();
                updatedRowsCount = 0;
            }
        }

        return updatedRowsCount;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        injectIfNecessary();

        // A null argument is rejected before the database is opened, with SQLException instead of
        // a null-pointer failure.
        if (initialValues == null) {
            throw new SQLException("ContentValues arg for .insert() is null, cannot insert row.");
        }

        // Works on a copy of the caller's values.
        ContentValues values = new ContentValues(initialValues);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            long rowID;
            String insertTableName;
            Uri contentIdUri;
            // Both shapes insert into the reward table. An id in the URI is not used; the new row
            // id comes from db.insert.
            switch (uriMatcher.match(uri)) {
                case REWARDS:
                    insertTableName = RewardTable.TABLE_NAME;
                    contentIdUri = RewardTable.CONTENT_ID_URI_BASE;
                    rowID = db.insert(insertTableName, null, values);
                    break;

                case REWARD:
                    insertTableName = RewardTable.TABLE_NAME;
                    contentIdUri = RewardTable.CONTENT_ID_URI_BASE;
                    rowID = db.insert(insertTableName, null, values);
                    break;

                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

            // db.insert returns -1 on failure, so only a positive id commits. The notification and
            // the return value use the base URI plus the id, for example base/7.
            if (rowID > 0) {
                db.setTransactionSuccessful();
                Uri newUri = ContentUris.withAppendedId(contentIdUri, rowID);
                getContext().getContentResolver().notifyChange(newUri, null);
                return newUri;
            }

            // Reaching this line means the insert failed. The finally block still ends the
            // transaction, which is not marked successful, so it rolls back.
            throw new SQLException("Failed to insert row into " + uri);
        }
        finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        injectIfNecessary();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String finalWhere = null;
        int deletedRowsCount = 0;

        db.beginTransaction();
        try {
            String tableName;
            switch (uriMatcher.match(uri)) {

                case REWARD:
                    tableName = RewardTable.TABLE_NAME;
                    String id = uri.getPathSegments().get(SQLiteTable.ID_PATH_POSITION);
                    // The caller's where clause is ANDed after the id, as in update. whereArgs
                    // bind only the caller's placeholders.
                    finalWhere = "_id = " + id;
                    if (where != null) {
                        finalWhere = finalWhere + " AND " + where;
                    }
                    break;

                case REWARDS:
                    tableName = RewardTable.TABLE_NAME;
                    // For the collection, the caller's where clause is used as is, so a null where
                    // clause deletes every reward row.
                    finalWhere = where;
                    break;

                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

            deletedRowsCount = db.delete(tableName, finalWhere, whereArgs);
            // With no rows deleted, the transaction is not committed and observers hear nothing.
            if (deletedRowsCount > 0) {
                db.setTransactionSuccessful();
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        finally {
            db.endTransaction();
        }

        return deletedRowsCount;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        injectIfNecessary();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {
            case REWARDS:
                queryBuilder.setTables(RewardTable.TABLE_NAME);
                queryBuilder.setProjectionMap(rewardProjectionMap);
                break;

            case REWARD:
                queryBuilder.setTables(RewardTable.TABLE_NAME);
                queryBuilder.setProjectionMap(rewardProjectionMap);
                // appendWhere stores the id filter in the builder, and the builder combines it
                // with the caller's selection when the query runs.
                queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(SQLiteTable.ID_PATH_POSITION));
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Reads run without a transaction, unlike the three write methods.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                sortOrder);
        // This lets the cursor hear the notifyChange calls made by the write methods for matching
        // URIs.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String type;
        // Item and dir types follow the single-row versus collection convention. getType needs no
        // database, so it skips injection.
        switch (uriMatcher.match(uri)) {
            case REWARD:
                type = "vnd.android.cursor.item/com.cylaren.reward";
                break;

            case REWARDS:
                type = "vnd.android.cursor.dir/com.cylaren.reward";
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder, CancellationSignal cancellationSignal) {
        injectIfNecessary();
        return query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Key that CylaRenDbHelper.insert reads from the values to choose the conflict algorithm,
     * then removes before writing. The int is passed straight to insertWithOnConflict. When
     * absent, CONFLICT_REPLACE is used.
     */
    public static final String CONFLICT_ALGORITHM = "conflict_algorithm";
    /**
     * These are aliases of SQLiteDatabase's conflict codes, for callers that put a value under
     * CONFLICT_ALGORITHM.
     */
    public static final int CONFLICT_NONE = SQLiteDatabase.CONFLICT_NONE;
    public static final int CONFLICT_ROLLBACK = SQLiteDatabase.CONFLICT_ROLLBACK;
    public static final int CONFLICT_ABORT = SQLiteDatabase.CONFLICT_ABORT;
    public static final int CONFLICT_FAIL = SQLiteDatabase.CONFLICT_FAIL;
    public static final int CONFLICT_IGNORE = SQLiteDatabase.CONFLICT_IGNORE;
    public static final int CONFLICT_REPLACE = SQLiteDatabase.CONFLICT_REPLACE;

    /**
     * Fills mDbHelper from the shared graph on first use. Later calls see a non-null field and
     * skip this.
     */
    private void injectIfNecessary() {
        if (mDbHelper == null) {
            GraphHolder.getInstance().inject(this);
        }
    }
}
