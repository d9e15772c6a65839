/*
 * Immutable bundle of a MiniStatementP4Fragment with a position and an expanded flag, all set once
 * in the constructor with no range or null checks.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.dashboard.ministatements.MiniStatementP4Fragment;

public final class MiniStatementP4Args {
    public final MiniStatementP4Fragment fragment;
    public final int position;
    public final boolean expanded;

    public MiniStatementP4Args(MiniStatementP4Fragment fragment, int position, boolean expanded) {
        this.fragment = fragment;
        this.position = position;
        this.expanded = expanded;
    }
}
