/*
 * Thin wrappers around Thread.sleep and Object.wait/notifyAll that swallow their exceptions,
 * including interruption. Calls with a null object do nothing.
 */
package com.cylaren.android.util;

public class ConcurrentUtility {
    
    public static void suspend(long time) {
        try {
            // An interrupted sleep returns early without telling the caller.
            Thread.sleep(time);
        } catch (Exception e) {
            // Nothing
        }
    }
    
    public static void waitForObject(Object object) {
        if (object != null) {
            synchronized(object) {
                try {
                    // This waits with no condition check, so it is released only by a notifyObject
                    // that comes after the wait starts, or by a spurious wakeup.
                    object.wait();
                } catch (Exception e) {
                    LogHelper.logError("ConcurrentUtility", "waitForObject", e);
                }
            }
        }
    }
    
    public static void notifyObject(Object object) {
        if (object != null) {
            synchronized (object) {
                try {
                    object.notifyAll();
                } catch (Exception e) {
                    LogHelper.logError("ConcurrentUtility", "notifyObject", e);
                }
            }
        }
    }
}
