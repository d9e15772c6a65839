/*
 * Immutable pair of a TimelineFragment and a String tag, both fixed when the object is built.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.timeline.TimelineFragment;

public final class TimelineFragmentArgs
{
  public final TimelineFragment fragment;
  public final String tag;
  
  public TimelineFragmentArgs(TimelineFragment fragment, String tag)
  {
    this.fragment = fragment;
    this.tag = tag;
  }
}
