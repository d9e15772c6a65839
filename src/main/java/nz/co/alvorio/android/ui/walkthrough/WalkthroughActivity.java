/*
 * Hosts the walkthrough: inflates walkthrough_activity and, on a fresh start only, adds a
 * WalkthroughFragment into the activity_layout container.
 */
package nz.co.alvorio.android.ui.walkthrough;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.BaseActivity;

public class WalkthroughActivity extends BaseActivity
{
    public static final int START_INDEX = 0;



    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentView(R.layout.walkthrough_activity);

        // Only create the fragment if necessary
        if (bundle == null)
        {
            // On recreation the bundle is non-null and the fragment manager restores the earlier
            // fragment, so adding it here again would stack a second copy.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
    
            transaction.add(
                    R.id.activity_layout,
                    new WalkthroughFragment(),
                    null);
    
            transaction.commit();
        }
    }
}
