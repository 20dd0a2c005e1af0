/*
 * Reads the installed package's version code through the injected Context and compares it with the
 * version code stored in PreferencesUtil to tell whether the app was upgraded. Both fields must be
 * injected before either method is called.
 */
package com.cylaren.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppInfoHelper {

    @Inject protected PreferencesUtil mPreferencesUtil;
    @Inject protected Context mContext;

    public int getVersionCode() {
        // This -1 is returned when the package lookup throws NameNotFoundException.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing
        }
        return versionCode;
    }

    public boolean isUpgraded() {
        int versionCode = getVersionCode();
        int currentVersion = mPreferencesUtil.getCurrentAppVersionCode();
        // The comparison is strict, so equal codes do not count as an upgrade. For example,
        // installed 42 against stored 41 gives true.
        return versionCode > currentVersion;
    }
}
