/*
 * Hosts one graph screen, chosen by the "type" string extra of the launching Intent. Each of the
 * three recognised values maps to one fragment: the daily usage graph, the insight graph or the
 * JalneTia graph. The chosen fragment is placed into the container view only on first creation.
 */
package nz.co.alvorio.android.ui.graph;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.graph.dailyusage.DailyUsageGraphFragment;
import nz.co.alvorio.android.ui.graph.insights.InsightGraphFragment;
import nz.co.alvorio.android.ui.graph.jalnetia.JalneTiaGraphFragment;

public final class GraphActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558449);
        String type = getIntent().getStringExtra("type");
        Fragment fragment;
        // A missing extra and an unknown value both end in the same IllegalStateException, so
        // callers must set "type" to one of the three case strings.
        if (type != null) {
            switch (type) {
                case "type_daily_usage": {
                    fragment = DailyUsageGraphFragment.Companion.newInstance();
                    break;
                }
                case "type_insight": {
                    fragment = new InsightGraphFragment();
                    break;
                }
                case "type_smart_tariff": {
                    fragment = JalneTiaGraphFragment.Companion.newInstance();
                    break;
                }
                default:
                    throw new IllegalStateException("Missing graph type");
            }
        } else {
            throw new IllegalStateException("Missing graph type");
        }

        // On recreation the FragmentManager restores the fragment added earlier, so adding again
        // would stack a duplicate; the freshly built instance is simply dropped in that case.
        if (bundle == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, fragment, null);
            transaction.commit();
        }
    }
}
