package com.bridarel.knifehit.bounty.base.stat.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.util.UiUtils;

/**
 * Store listing helpers for the rate prompt.
 */
public class PackageUtil {
    public static final String GOOGLE_PLAY = "com.android.vending";

    public static boolean isExistGoogleMarket(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens marketUri in the store app when it is installed, else webUrl in the browser. Returns
     * true when it had to fall back to the browser.
     */
    public static boolean goToMarketOrBrowser(Context context, String marketUri, String webUrl) {
        if (isExistGoogleMarket(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
            intent.setPackage(GOOGLE_PLAY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return false;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        UiUtils.openWebPage(context, webUrl);
        return true;
    }
}
