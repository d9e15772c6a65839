/*
 * Sizes and places the top center label of a usage circle page when the pager applies its layout.
 * applyLayout reads a cached container dimension from the activity and derives a label width and
 * an auto-size offset from it. "shopper" uses its own views and ratios, and every other type
 * shares a second set.
 */
package ui.usage;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import nz.co.alvorio.android.ui.widget.MultiViewPager;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import nz.co.alvorio.android.ui.widget.usagecircle.UsageCircle;
import nz.co.alvorio.android.util.DimensionCache;

/**
 * Sets the auto-size offset and the width of the top center label of a usage circle, depending on the plan type.
 */
public final class PeriodViewListener implements MultiViewPager.PageLayout {

    public final FragmentActivity activity;
    public final String type;

    public PeriodViewListener(FragmentActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void applyLayout(Object o) {
        // The argument must be a UsageCircle, or the cast throws ClassCastException.
        UsageCircle usageCircle = (UsageCircle) o;
        switch (type) {
            case "shopper": {
                View centerLabels = usageCircle.findViewById(2131362097);
                int containerWidth = DimensionCache.getCachedDimensionPixelSize(activity, 2131165297);
                // Integer division truncates before scaling. A 900 px container gives a width of
                // (900/3)*2 = 600. The offset is (900/8)*1.5 = 112*1.5 = 168, minus half the label
                // block's height.
                int labelwidth = (containerWidth / 3) * 2;
                int offset = (int) ((containerWidth / 8) * 1.5 - (centerLabels.getHeight() / 2));
                TextView centerLabelTop = centerLabels.findViewById(2131363181);
                centerLabelTop.setAutoSizeParams(offset);

                ViewGroup.LayoutParams labelParams = centerLabelTop.getLayoutParams();
                labelParams.width = labelwidth;
                centerLabelTop.invalidate();

                break;
            }
            // "vanilla", "smoothpay" and any unknown type all fall through to this branch.
            case "vanilla":
            case "smoothpay":
            default: {
                View centerLabels = usageCircle.findViewById(2131362096);
                int containerWidth = DimensionCache.getCachedDimensionPixelSize(activity, 2131165297);
                int labelwidth = ( (containerWidth / 5) * 4);
                // Subtracts half the height of a separate child rather than the whole block. A 900
                // px container gives a width of 720 and an offset of 300 minus that half-height.
                int offset = (int) ((containerWidth / 9) * 3) - centerLabels.findViewById(2131363163).getHeight() / 2;
                TextView centerLabelTop = centerLabels.findViewById(2131363164);
                centerLabelTop.setAutoSizeParams(offset);
                ViewGroup.LayoutParams labelParams = centerLabelTop.getLayoutParams();
                labelParams.width = labelwidth;
            }
        }
    }
}
