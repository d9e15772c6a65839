/*
 * Static helpers for an Android UI: checking and starting phone calls, reading the app's version
 * name, hiding the soft keyboard, detecting landscape on non-tablet layouts, opening links, and
 * finishing an activity before relaunching. Each method works only from the Context or View it is
 * given, and the class keeps no state beyond the NONE constant. Opening a link from an Activity
 * builds a Custom Tabs style ACTION_VIEW intent with animations, toolbar colour and headers. Other
 * contexts get a plain browser intent instead.
 */
package nz.co.alvorio.android.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import browser.AcceptLanguage;
import browser.DefaultActivityOptions;
import browser.ShareIdentity;
import compat.ColorCompat;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.BaseActivity;
import modules.SavingsAndCreditTextHolder;
import text.Strings;

public final class AndroidUtils {

    /**
     * Returns true only when the device reports telephony and at least one activity resolves an
     * ACTION_CALL intent; the fixed tel: URI is there only so the query has data to match.
     */
    public static boolean canMakeCalls(Context context) {
        PackageManager pm = context.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        Uri uri = Uri.parse("tel:5551231234");
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(uri);
        // NONE passes no query flags, so the default resolution rules apply.
        if (pm.queryIntentActivities(intent, NONE).size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; the number
     * is joined to "tel:" exactly as given.
     */
    public static void dialNumber(Context context, String number) {
        number = Strings.concat("tel:", number);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(number));
        context.startActivity(intent);
    }

    /**
     * Reads versionName from this app's own package; if the package lookup fails, the exception is
     * swallowed and null is returned.
     */
    public static String getAppVersionName(Context context) {
        String version = null;
        try {
            final PackageInfo pInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            // handled below.
        }
        return version;
    }

    /**
     * Hides soft keyboard
     *
     * @param context the current activity
     */
    public static void hideSoftKeyboard(Context context) {
        // Only an Activity has a current focus to ask for; any other context prints a stack trace
        // instead of throwing, so callers keep running.
        if (context instanceof Activity) {
            View focusedView = ((Activity) context).getCurrentFocus();
            // With no focused view there is no window token to hide from, so nothing happens.
            if (focusedView != null) {
                hideKeyboard(focusedView);
            }
        } else {
            Throwable t = new Throwable("Unable to hide soft keyboard as the context is not an instance of an activity");
            t.printStackTrace();
        }
    }

    /** The same as {@link #hideSoftKeyboard(Context)}. */
    public static void hideKeyboard(Context context) {
        hideSoftKeyboard(context);
    }

    /**
     * Any view attached to the window works, because hideSoftInputFromWindow needs only that
     * window's token.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isLandscapeNonTablet(FragmentActivity activity) {
        // True only when the boolean resource is false and the current orientation is landscape.
        return !activity.getResources().getBoolean(2131034137)
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * From an Activity, builds an ACTION_VIEW intent with Custom Tabs extras and optional headers,
     * then starts it with a slide-in entry animation. Any other context gets a plain view intent
     * in a new task.
     */
    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (context instanceof Activity) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            int primaryColor = ColorCompat.getColor(context, 2131099717);

            SavingsAndCreditTextHolder colorSchemeParams = new SavingsAndCreditTextHolder();
            // ORing with 0xFF000000 forces the alpha byte to full opacity, e.g. 0x00336699 becomes
            // 0xFF336699.
            colorSchemeParams.color = (primaryColor | 0xFF000000);
            // These options carry the entry animation used when the browser starts; the bundle
            // below holds the exit animation played when it closes.
            ActivityOptions options =
                    ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_bottom, R.anim.hold);
            Bundle startAnimationBundle = ActivityOptions.makeCustomAnimation(context,
                    R.anim.hold,
                    R.anim.slide_out_bottom).toBundle();
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", startAnimationBundle);

            // The presence of the session key, even with a null binder, marks the intent as a
            // Custom Tabs launch; the check leaves any session already on the intent in place.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                // Create a Bundle to use with an intent.
                Bundle b = new Bundle();
                b.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(b);
            }

            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

            Integer toolbarColor = (Integer) colorSchemeParams.color;
            Bundle b2 = new Bundle();
            if (toolbarColor != null) {
                b2.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
            }
            intent.putExtras(b2);

            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

            // Headers are added only on API 24 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Pass the device language to the browser as an Accept-Language header
                String language = AcceptLanguage.get();
                if (!TextUtils.isEmpty(language)) {
                    // Reuses a headers bundle already on the intent and never overwrites an
                    // Accept-Language value set earlier.
                    Bundle headers = intent.hasExtra("com.android.browser.headers")
                            ? intent.getBundleExtra("com.android.browser.headers")
                            : new Bundle();
                    if (!headers.containsKey("Accept-Language")) {
                        headers.putString("Accept-Language", language);
                        intent.putExtra("com.android.browser.headers", headers);
                    }
                }
            }

            // Set the share identity if available
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // The adjusted options replace the originals, so the entry animation and the
                // share-identity setting leave in one bundle.
                ActivityOptions extendedOptions = options;
                if (extendedOptions == null) {
                    extendedOptions = DefaultActivityOptions.create();
                }
                ShareIdentity.apply(extendedOptions, false);
                options = extendedOptions;
            }

            // With no options, null is passed on and the activity starts without animation
            // options.
            Bundle b = options != null ? options.toBundle() : null;
            intent.setData(Uri.parse(url));
            ColorCompat.startActivity(context, intent, b);
        } else {
            // A context that is not an Activity has no task of its own, so FLAG_ACTIVITY_NEW_TASK
            // is required to start the browser.
            Intent i = new Intent(Intent.ACTION_VIEW, uri)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * Finishes the current activity, when the context is one, and starts the new one.
     */
    public static void finishAndLaunch(Context context, Intent intent) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).finish();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // NEW_TASK together with CLEAR_TASK clears the task the intent lands in, so the launched
        // activity ends up alone in it; the flags are added to the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        context.startActivity(intent);
    }

    /**
     * The "no flags" value passed to queryIntentActivities.
     */
    public static final int NONE = 0;
}
