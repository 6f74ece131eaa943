/*
 * Static app-wide settings: an app name, a root path under external storage built from it, and two
 * policy page addresses read through the shared instance's getters.
 */
package app.util;

import android.os.Environment;

public final class AppConfig {
    public static String appName = "palmreader";
    public static String rootDir;

    public static String policyUrl = "https://static.policy-vendor.example/policy/knife_policy.html";
    public static String userAgreementUrl = "https://static.policy-vendor.example/policy/knife_user_agreement.html";

    public final String getPolicyUrl() {
        return policyUrl;
    }

    public final String getUserAgreementUrl() {
        return userAgreementUrl;
    }
    
    static {
        // Runs after appName is assigned, because static initializers run in text order; the
        // trailing slash lets callers append file names directly.
        rootDir = Environment.getExternalStorageDirectory().toString() + "/" + appName + "/";
    }

    public static final AppConfig instance = new AppConfig();
}
