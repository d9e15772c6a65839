/*
 * Base type that holds a fragment activity in a public final field for subclasses to reach; it
 * does nothing else.
 */
package pager;

import androidx.fragment.app.FragmentActivity;

/**
 * Keeps the activity whose fragment manager a fragment module works with.
 */
public class BaseFragmentAdapter {
    public final FragmentActivity activity;

    public BaseFragmentAdapter(FragmentActivity activity) {
        this.activity = activity;
    }
}
