/*
 * Common screen fragment: onCreateView inflates the subclass layout. onViewCreated and
 * onDestroyView keep isViewCreated in step with whether a view exists, so work that arrives later
 * can check it before touching views. The getters cast the host activity and the application
 * context to the app's own types.
 */
package nz.co.alvorio.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import nz.co.alvorio.android.core.AlvorioApplication;

/**
 * Base of the app's screens inside a BaseActivity: shows the layout named by getLayoutId and gives
 * access to the hosting activity and the application.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True while the fragment has a view; subclasses that skip super.onViewCreated set it
     * themselves.
     */
    public boolean isViewCreated;

    /**
     * The layout inflated as this fragment's view.
     */
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set only after super returns; a subclass that calls super first sees true for the rest
        // of its own onViewCreated.
        isViewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    /**
     * The hosting activity; every screen using these fragments is a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        // Returns null while detached because getActivity is null then, and fails with
        // ClassCastException under any other kind of activity.
        return (BaseActivity) getActivity();
    }

    public AlvorioApplication getAlvorioApplication() {
        return (AlvorioApplication) requireContext().getApplicationContext();
    }
}
