/*
 * A BaseFragmentAdapter built from a FragmentActivity that also keeps the NavigationDrawerFragment
 * passed in.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment;
import pager.BaseFragmentAdapter;

public final class NavigationDrawerModule extends BaseFragmentAdapter {

	public final NavigationDrawerFragment fragment;

	public NavigationDrawerModule(
			NavigationDrawerFragment fragment,
			androidx.fragment.app.FragmentActivity fragmentManager
	) {
		// Despite its name, fragmentManager is a FragmentActivity, and it goes straight to the
		// superclass.
		super(fragmentManager);
		this.fragment = fragment;
	}
}
