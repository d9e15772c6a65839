/*
 * Gives the app's dialogs a shared lifecycle. onCreateView inflates the subclass layout, and
 * getTheme puts themeId in place of the style theme when it is non-zero. onSaveInstanceState and
 * onCreate carry themeId across recreation, so a rebuilt dialog keeps its look. onDismiss forwards
 * to dismissListener after the platform has handled the dismissal. show skips the commit once the
 * manager's state is saved, and the getters reach themed resources and the application object.
 */
package nz.co.alvorio.android.ui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import nz.co.alvorio.android.core.AlvorioApplication;

/**
 * Base of the app's dialogs: shows the layout named by getLayoutId in a dialog using themeId (when
 * set), keeps the theme across recreation and tells dismissListener when the dialog goes away.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Bundle key for themeId: written in onSaveInstanceState and read back in restoreThemeId.
     */
    private static final String STATE_THEME_ID = "state_theme_id";

    /**
     * Theme of the dialog window; 0 keeps the style given to setStyle.
     */
    public int themeId;

    /**
     * Optional, and null means nobody is told of a dismissal. It is not written to the saved
     * state, so a recreated dialog has no listener until one is set again.
     */
    public DismissListener dismissListener;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The layout inflated as the dialog's content.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreThemeId(savedInstanceState);
        }
    }

    /**
     * Reads back what onSaveInstanceState stored; called with the saved state on recreation.
     */
    public void restoreThemeId(Bundle savedInstanceState) {
        // The current themeId is the default, so a bundle without the key leaves the field
        // unchanged.
        themeId = savedInstanceState.getInt(STATE_THEME_ID, themeId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_THEME_ID, themeId);
    }

    @Override
    public int getTheme() {
        // Zero means unset, and the style set through setStyle on DialogFragment is used instead.
        return themeId != 0 ? themeId : super.getTheme();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Shows the dialog tagged with its class name; does nothing once the state is saved.
     */
    public void show(FragmentManager fragmentManager) {
        // Committing after the state is saved makes the fragment manager throw, so the call is
        // dropped silently and the dialog never appears.
        if (!fragmentManager.isStateSaved()) {
            show(fragmentManager, getClass().getName());
        }
    }

    public void showFromActivity(FragmentActivity activity) {
        show(activity.getSupportFragmentManager());
    }

    /**
     * Resources seen through the dialog's theme.
     */
    public Resources getThemedResources() {
        // Builds a new wrapper on every call, so a themeId changed after creation is picked up by
        // the next call.
        return new ContextThemeWrapper(requireContext(), getTheme()).getResources();
    }

    public AlvorioApplication getAlvorioApplication() {
        return (AlvorioApplication) requireContext().getApplicationContext();
    }

    /**
     * Told when a dialog it was given to is dismissed.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
