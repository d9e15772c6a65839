package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.BaseFragment;

/**
 * Holds a BaseFragment so it can be handed to bindings.
 */
public final class BaseFragmentHolder {
    public final BaseFragment fragment;

    public BaseFragmentHolder(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
