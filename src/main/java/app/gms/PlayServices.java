/*
 * Detects whether the Play services library is on the classpath and whether a Play Store package
 * is installed, and caches each answer in a static Boolean field. Each check runs only while its
 * field is still null. After that, every call returns the cached answer, so a change during the
 * process lifetime is not seen.
 */
package app.gms;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * An abstracted access to GooglePlayServices which can continue without GMS.
 */
public final class PlayServices {

    public static Boolean gmsAvailable;
    public static Boolean playStoreAvailable;

    public static boolean isGmsAvailable() {
        // Null means the check has not run yet; once set, the field is never reset.
        if (gmsAvailable == null) {
            try {
                // Touching a Play services class throws NoClassDefFoundError when the library is
                // absent.
                getGmsErrorDialog();
                gmsAvailable = true;
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                gmsAvailable = false;
            }
        }
        return gmsAvailable;
    }

    private static String getGmsErrorDialog() throws ClassNotFoundException {
        return GooglePlayServicesUtil.GMS_ERROR_DIALOG;
    }

    public static boolean isPlayStoreInstalled(Context context) {
        if (playStoreAvailable == null) {
            try {
                // The current store package name is tried first and the older market package
                // second; finding either one counts as installed.
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
                playStoreAvailable = true;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    context.getPackageManager().getPackageInfo("com.google.market", 0);
                    playStoreAvailable = true;
                } catch (PackageManager.NameNotFoundException e2) {
                    playStoreAvailable = false;
                }
            }
        }
        return playStoreAvailable;
    }

}
