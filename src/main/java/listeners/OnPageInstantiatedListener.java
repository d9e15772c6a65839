/*
 * Callback whose page arrives untyped, so an implementation casts it to the view it expects.
 */
package listeners;

import nz.co.alvorio.android.ui.widget.MultiViewPager;

/**
 * Told of each page a MultiViewPager creates.
 */
public interface OnPageInstantiatedListener extends MultiViewPager.ViewInstantiatedListener {
    void onPageInstantiated(Object page);
}
