/*
 * Reads vendor and app values from a private SharedPreferences file, returning a fixed default for
 * each key that has never been stored. The key strings sit in final fields, and only six of them
 * are read by the getters. No method here writes, so every getter returns its default until a
 * value is stored under the same file and key.
 */
package com.ixberel.getmylocation.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference-backed vendor and app settings.
 */
public class AppSettings {
    private final Context context;
    private final String vendorIdKey = "VENDOR_ID"; //$NON-NLS-1$
    private final String vendorNameKey = "VENDOR_NAME"; //$NON-NLS-1$
    private final String paidPkgNameKey = "PAID_PKGNAME"; //$NON-NLS-1$
    private final String adsEnabledKey = "ADS_ENABLE"; //$NON-NLS-1$
    private final String eulaDoneKey = "EULA_DONE"; //$NON-NLS-1$
    private final String isFreeKey = "IS_FREE"; //$NON-NLS-1$
    private final String bbFreeAppIdKey = "BB_FREE_APPID"; //$NON-NLS-1$
    private final String bbPaidAppIdKey = "BB_PAID_APPID"; //$NON-NLS-1$
    private final String bbVendorIdKey = "BB_VENDOR_ID"; //$NON-NLS-1$
    private final String appDataDoneKey = "APP_DATA_DONE"; //$NON-NLS-1$
    private final String dataUrlKey = "DATA_URL"; //$NON-NLS-1$
    private final String admobIdKey = "ADMOB_ID"; //$NON-NLS-1$
    private final String adsKeywordsKey = "ADS_KEYWORDS"; //$NON-NLS-1$
    private final String supportMailKey = "SUPPORT_MAIL"; //$NON-NLS-1$
    private final String mainUrlKey = "MAIN_URL"; //$NON-NLS-1$

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public AppSettings(Context context) {
        this.context = context;
        // The file name is the class's fully qualified name, so moving or renaming the class
        // points it at a new, empty file.
        preferences = context.getSharedPreferences(AppSettings.class.getName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getVendorName() {
        return preferences.getString(vendorNameKey, "Example Vendor");
    }

    public int getFreeAppId() {
        return preferences.getInt(bbFreeAppIdKey, 0);
    }

    /**
     * Reads the BB_VENDOR_ID key, not the VENDOR_ID one.
     */
    public int getVendorId() {
        return preferences.getInt(bbVendorIdKey, 0);
    }

    public String getPaidPkgName() {
        return preferences.getString(paidPkgNameKey, "");
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    public boolean isFree() { return preferences.getBoolean(isFreeKey, true); }

    public int getPaidAppId() {
        return preferences.getInt(bbPaidAppIdKey, 0);
    }
}
