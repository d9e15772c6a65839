/*
 * Exposes the activity held by an ActivityModule as a FragmentActivity, failing fast with Dagger's
 * null check when the module holds none.
 */
package nz.co.alvorio.android.module;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import scope.ActivityModule;

public final class FragmentActivityProvider
  implements Factory
{
  public final ActivityModule holder;
  
  public FragmentActivityProvider(ActivityModule holder)
  {
    this.holder = holder;
  }
  
  @Override
  public final Object get()
  {
    // The cast throws ClassCastException if the stored activity is not a FragmentActivity, while a
    // null value passes the cast and is caught by the check below.
    FragmentActivity activity = (FragmentActivity) holder.activity;
    Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }
}
