package nz.co.alvorio.android.module;

import androidx.fragment.app.k_2;

import common.Checks;
import dagger.internal.Factory;
import scope.ActivityModule;

/**
 * Hands out the activity from the activity module.
 */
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
    k_2 activity = (k_2) holder.activity;
    // Fails rather than return a null activity.
    Checks.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }
}
