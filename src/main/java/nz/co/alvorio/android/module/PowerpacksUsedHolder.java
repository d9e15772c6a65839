/*
 * Mutable holder; powerpackCount starts at 0 and fragment at null until assigned.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.dashboard.ministatements.PowerpacksUsedP4Fragment;

public final class PowerpacksUsedHolder {
    public int powerpackCount;
    public PowerpacksUsedP4Fragment fragment;
}
