/*
 * Immutable holder that carries one BaseFragment reference, set once at construction.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.BaseFragment;

public final class BaseFragmentHolder
{
  public final BaseFragment fragment;
  
  public BaseFragmentHolder(BaseFragment fragment)
  {
    this.fragment = fragment;
  }
}
