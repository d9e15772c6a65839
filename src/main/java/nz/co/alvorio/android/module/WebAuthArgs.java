/*
 * Immutable pair of a WebAuthActivity and a url String, both assigned once in the constructor.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity;

public final class WebAuthArgs
{
  public final WebAuthActivity activity;
  public final String url;
  
  public WebAuthArgs(WebAuthActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }
}
