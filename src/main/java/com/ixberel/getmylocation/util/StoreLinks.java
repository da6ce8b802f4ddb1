/*
 * Builds store web URIs, choosing between two store sites by isBlackBerry(). It covers the rating
 * page for this app, the page of the paid app and the developer listing. The numeric ids, package
 * and vendor names come from AppSettings.
 */
package com.ixberel.getmylocation.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.ixberel.getmylocation.data.AppSettings;

public class StoreLinks {

    public static Uri getRateUri(Context context) {
        Uri uri = null;
        // On the isBlackBerry() branch the id is the free or paid app id by AppSettings.isFree();
        // otherwise the URI uses this installed package's own name.
        if (isBlackBerry()) {
            AppSettings appSettings = new AppSettings(context);
            int appId = (appSettings.isFree()) ? appSettings.getFreeAppId() : appSettings.getPaidAppId();
            uri = Uri.parse("http://appworld.blackberry.com/webstore/content/" + appId);
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
        return uri;
    }

    /**
     * True when os.name is exactly "qnx" and the manufacturer is "RIM" ignoring case, or when the
     * brand equals "BlackBerry" ignoring case.
     */
    public static boolean isBlackBerry() {
        boolean result = false;
        String brandName = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        String osName = System.getProperty("os.name");
        if ( (osName.equals("qnx") && manufacturer.equalsIgnoreCase("RIM"))
                || brandName.equalsIgnoreCase("BlackBerry") ) {
            result = true;
        }
        return result;
    }

    /**
     * Unlike getRateUri, both branches point at the paid app, using the paid package name rather
     * than this package.
     */
    public static Uri getAppUri(Context context) {
        Uri uri = null;
        AppSettings appSettings = new AppSettings(context);
        if (isBlackBerry()) {
            uri = Uri.parse("http://appworld.blackberry.com/webstore/content/" + appSettings.getPaidAppId());
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appSettings.getPaidPkgName());
        }
        return uri;
    }

    /**
     * One branch keys the developer listing by vendor id, the other by vendor name.
     */
    public static Uri getDeveloperUri(Context context) {
        Uri uri = null;
        AppSettings appSettings = new AppSettings(context);
        if (isBlackBerry()) {
            uri = Uri.parse("http://appworld.blackberry.com/webstore/vendor/" + appSettings.getVendorId());
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + appSettings.getVendorName());
        }
        return uri;
    }
}
