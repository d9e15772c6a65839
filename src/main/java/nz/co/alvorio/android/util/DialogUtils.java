/*
 * Every public method first checks the activity through canShow and returns null if it fails, so
 * callers must handle a null result. Otherwise it builds through AlertDialogBuilder, which gives
 * every dialog the app theme. It then calls show, which both creates and displays the dialog and
 * returns it. Caller listeners and callbacks are passed in wrapped in the listener classes named
 * at each button.
 */
package nz.co.alvorio.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import nz.co.alvorio.android.R;

/**
 * Builds and shows the app's alert dialogs. Nothing is shown for a missing or finishing activity.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Every show method calls this. It is false for a null activity, so the builder never gets a
     * null context, and false for a finishing activity, whose window is being torn down.
     */
    private static boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * A message with one button: the given label (the listener runs on it, and a Cancel button
     * closes the dialog) or OK when there is no label. A cancel counts as a press of that button.
     */
    public static AlertDialog showDialog(Activity activity, CharSequence message, CharSequence positive,
                                         DialogInterface.OnClickListener listener, Integer icon) {
        if (!canShow(activity)) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialogBuilder(activity).setMessage(message)
                .setOnCancelListener(new NullSafeCancelListener(listener));
        if (icon != null) {
            builder.setIcon(icon);
        }
        // There are three layouts: a label with a listener gives the label plus Cancel, a label
        // alone gives only that button, and no label gives OK, which still carries the listener if
        // there is one.
        if (positive != null) {
            builder.setPositiveButton(positive, new NullSafeClickListener(listener));
            if (listener != null) {
                // A null listener still closes the dialog, since AlertDialog dismisses after any
                // button press.
                builder.setNegativeButton(R.string.cancel, null);
            }
        } else {
            builder.setPositiveButton(R.string.ok, new NullSafeClickListener(listener));
        }
        return builder.show();
    }

    /**
     * A confirmation: the positive button confirms, the negative button and a cancel dismiss. An
     * icon or title of 0 or less is left out.
     */
    public static AlertDialog showDialog(Activity activity, int icon, int title, int message, int positive,
                                         int negative, AlertDialogCallback callback) {
        if (!canShow(activity)) {
            return null;
        }
        // Only a FragmentActivity is passed on to the listeners; any other activity gives them
        // null.
        FragmentActivity host = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
        // The positive button is built with RESULT_OK, while the negative button and a cancel both
        // get RESULT_CANCELED, so the callback can tell a confirm from either way of backing out.
        AlertDialog.Builder builder = new AlertDialogBuilder(activity).setMessage(message)
                .setPositiveButton(positive, new ConfirmClickListener(callback, host, Activity.RESULT_OK))
                .setNegativeButton(negative, new DismissClickListener(callback, host, Activity.RESULT_CANCELED))
                .setOnCancelListener(new CancelListener(callback, host, Activity.RESULT_CANCELED));
        if (icon > 0) {
            builder.setIcon(icon);
        }
        if (title > 0) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    /**
     * A title and a message with an OK button.
     */
    public static AlertDialog showAlert(Activity activity, int title, int message) {
        if (!canShow(activity)) {
            return null;
        }
        // A null listener on OK only closes the dialog.
        return new AlertDialogBuilder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Like showAlert, marked with the alert icon.
     */
    public static AlertDialog showErrorDialog(Activity activity, int title, int message) {
        if (!canShow(activity)) {
            return null;
        }
        // The icon is the platform's alert drawable, not an app resource.
        return new AlertDialogBuilder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
                .setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * A title and a message; with an action label its button runs the listener and Cancel closes
     * the dialog, without one there is only OK.
     */
    public static AlertDialog showActionDialog(Activity activity, CharSequence title, CharSequence message,
                                               CharSequence action, DialogInterface.OnClickListener listener) {
        if (!canShow(activity)) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialogBuilder(activity).setTitle(title).setMessage(message);
        if (action != null) {
            builder.setPositiveButton(action, new NullSafeClickListener(listener))
                    .setNegativeButton(R.string.cancel, new NullSafeDismissClickListener(null));
        } else {
            // Without an action, the listener is ignored and OK only closes the dialog.
            builder.setPositiveButton(R.string.ok, null);
        }
        return builder.show();
    }

    /**
     * A message with an OK button that runs the listener; a cancel counts as a negative press.
     */
    public static AlertDialog showMessageDialog(Activity activity, CharSequence message,
                                                DialogInterface.OnDismissListener dismissListener,
                                                DialogInterface.OnClickListener listener, int icon) {
        if (!canShow(activity)) {
            return null;
        }
        // The dismiss listener runs after every close, whether by OK or by a cancel, and may be
        // null.
        AlertDialog.Builder builder = new AlertDialogBuilder(activity).setMessage(message)
                .setPositiveButton(R.string.ok, new NullSafeDialogClickListener(listener))
                .setOnCancelListener(new NullSafeNegativeCancelListener(listener))
                .setOnDismissListener(dismissListener);
        // Unlike the first showDialog, the icon here is a plain int, so 0 or less means none.
        if (icon > 0) {
            builder.setIcon(icon);
        }
        return builder.show();
    }

    /**
     * An alert dialog builder in the app's dialog theme.
     */
    public static class AlertDialogBuilder extends AlertDialog.Builder {
        public AlertDialogBuilder(Context context) {
            // Passing the theme to the two-argument Builder constructor styles every dialog built
            // through this class.
            super(context, R.style.AlertDialogTheme);
        }
    }

    /**
     * Told how a confirmation dialog ended.
     */
    public interface AlertDialogCallback {
        void onConfirm(DialogInterface dialog);

        void onDismiss(DialogInterface dialog);
    }
}
