/*
 * Fetches the panel list and replaces the cached panel table with it on the main thread, since
 * onSuccess() runs there. Existing rows are cleared first, then each panel is inserted one at a
 * time. The callback learns only whether the request succeeded or failed, not the list.
 */
package com.cylaren.android.async;

import com.cylaren.android.cache.table.PanelTable;
import com.cylaren.android.network.model.PanelInfo;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * AsyncTask to retrieve panels from the server and cache them in the database
 */
public class GetPanelListAsync extends BaseRestAsyncTask<Void, Void, ArrayList<PanelInfo>> {

    public interface Callback {
        void onSuccess();
        void onFailure();
    }

    public static final String TAG = GetPanelListAsync.class.getSimpleName();

    private static LogHelper sLogHelper = new LogHelper(TAG);

    private final Callback mCallback;

    public GetPanelListAsync(Callback callback) {
        super();
        mCallback = callback;
    }

    @Override
    protected Result<ArrayList<PanelInfo>> doInBackground(Void... params) {
        return getNetworkClient().getPanelListWithVersionId();
    }

     @Override
    protected void onSuccess(ArrayList<PanelInfo> result) {
        sLogHelper.log("Panels returned");
            // Clear cached table before re-inserting
            getDbHelper().clearTable(PanelTable.TABLE_NAME);

            int insertCount = 0;
            for (PanelInfo item : result) {
                // An insert returning -1 counts as failed; any other value counts as inserted.
                if (getDbHelper().insert(PanelTable.TABLE_NAME, item.toContentValues()) != -1) {
                insertCount++;
            } else {
                sLogHelper.logError("Couldn't insert a panel: " + item);
            }
        }
        // Example: 5 panels with one failed insert give insertCount 4, so this logs an error, yet
        // onSuccess() still follows with the other 4 rows cached.
        if (insertCount != result.size()) {
            // Partial insertion is only logged, not reported as an onFailure() callback
            sLogHelper.logError("Not all panels were inserted");
        }
        mCallback.onSuccess();
    }

    @Override
    protected void onFailure(RetrofitError error) {
        // On failure the table is left untouched, so previously cached panels remain.
        sLogHelper.logError("Failed to get panels:", error);
        mCallback.onFailure();
    }
}
