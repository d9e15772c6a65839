/*
 * Keeps callbacks typed as the host, and only for the span between onAttach and onDetach.
 */
package nz.co.alvorio.android.ui;

import android.content.Context;

/**
 * A BaseFragment that reports to its host: the activity it is attached to implements T.
 */
public abstract class BaseFragmentWithCallbacks<T> extends BaseFragment {

    /**
     * The host while attached, null otherwise.
     */
    public T callbacks;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unchecked, so a host that does not implement T is not caught here; it fails
        // later, where callbacks is first used as T.
        callbacks = (T) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }
}
