/*
 * Pairs two InstallUpdateAlertFragment references, both fixed at construction, and nothing stops a
 * caller from passing the same fragment for both.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.alerts.InstallUpdateAlertFragment;

public final class InstallUpdateAlertArgs
{
  public final InstallUpdateAlertFragment fragment;
  public final InstallUpdateAlertFragment alertFragment;
  
  public InstallUpdateAlertArgs(InstallUpdateAlertFragment fragment, InstallUpdateAlertFragment alertFragment)
  {
    this.fragment = fragment;
    this.alertFragment = alertFragment;
  }
}
