/*
 * Mutable holder whose single fragment field may be reassigned at any time.
 */
package nz.co.alvorio.android.module;

import androidx.fragment.app.Fragment;

public final class FragmentHolder
{
  public Fragment fragment;
}
