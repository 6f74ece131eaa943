package com.bridarel.knifehit.bounty.base.stat.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density helpers for ad slots, dialogs and the statistics device fields.
 */
public class DisplayUtils {

    public static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static float px2dip(Context context, float px) {
        return px / metrics(context).density;
    }

    public static int dpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static String screenWH(Context context) {
        return getScreenWidth(context) + "x" + getScreenHeight(context);
    }

    /**
     * Diagonal in inches, from the pixel size and the physical pixels per inch.
     */
    public static double getScreenInch(Context context) {
        DisplayMetrics dm = metrics(context);
        double x = dm.widthPixels / dm.xdpi;
        double y = dm.heightPixels / dm.ydpi;
        return Math.round(Math.sqrt(x * x + y * y) * 10) / 10.0;
    }
}
