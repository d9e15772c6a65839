/*
 * Holds the fragment passed in and gives it out both as a field and as the view.
 */
package intro;

import androidx.fragment.app.Fragment;

/**
 * Presenter of the intro screen; holds the fragment it acts for.
 */
public final class IntroPresenter {
    public final Fragment fragment;

    public IntroPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The fragment as the view that ClickListenerAdapter's demo button acts on. */
    public Fragment getView() {
        return fragment;
    }
}
