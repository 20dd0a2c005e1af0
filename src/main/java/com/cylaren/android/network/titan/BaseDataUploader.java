package com.cylaren.android.network.titan;

import com.cylaren.android.async.BaseRestAsyncTask;
import com.cylaren.android.util.ConcurrentUtility;
import com.cylaren.android.util.LogHelper;

/**
 * Worker thread that sleeps on mWaitLock until add() or terminate() notifies it, then runs
 * doRun().
 */
public abstract class BaseDataUploader extends Thread {
    protected boolean mTerminated = false;
    protected Object mWaitLock = new Object();
    protected BaseRestAsyncTask mBaseRestAsyncTask = null;

    private String mTag = null;

    @Override
    public void run() {
        setPriority(Thread.MIN_PRIORITY);

        while (!mTerminated) { // need to check for mTerminated after resumed from waiting
            LogHelper.log(getClassTag(), "waiting for new event...");
            ConcurrentUtility.waitForObject(mWaitLock);
            LogHelper.log(getClassTag(), "resume...");
            // The wake caused by terminate() runs nothing.
            if (!mTerminated) {
                doRun();
            }
        }
    }

    /**
     * make sure doRun() will be terminated and won't resume
     */
    public void terminate() {
        mTerminated = true;
        if (mBaseRestAsyncTask != null) {
            mBaseRestAsyncTask.cancel(true);
            mBaseRestAsyncTask = null;
        }
        ConcurrentUtility.notifyObject(mWaitLock); // resume from last pause, but will end immediately because mTerminated is set
    }

    /**
     * add an object to the Queue and notify all to resume (if waiting)
     */
    public synchronized void add(Object object) {
        // Runs while holding this object's monitor, which is what doAdd implementations rely on.
        doAdd(object);
        LogHelper.log(getClassTag(), "new event added");
        ConcurrentUtility.notifyObject(mWaitLock);
    }

    protected String getClassTag() {
        if (mTag == null) {
            mTag = getClass().getSimpleName();
        }
        return mTag;
    }

    protected abstract void doAdd(Object object); // can assume already synchronized
    protected abstract void doRun();
}
