/*
 * Groups the insights screen's views, already found by the caller, into one object so they can be
 * passed around together. The constructor stores each reference as given, with no lookups or
 * checks, so a null argument simply leaves that field null.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

import com.cynelin.android.graph.ScrollableGraph;

import nz.co.alvorio.android.ui.view.AccountSelectorOverviewView;

/**
 * The views of the insights screen: account selector, date controls, graph, period summary and
 * legend.
 */
public final class ChartHolder {
    public final AccountSelectorOverviewView accountView;
    public final WrapperHolder wrapper;
    public final ScrollableGraph chart;
    public final TextView summaryView;
    public final RelativeLayout legendContainer;

    public ChartHolder(AccountSelectorOverviewView accountView, WrapperHolder wrapper, ScrollableGraph chart,
            TextView summaryView, RelativeLayout legendContainer) {
        this.accountView = accountView;
        this.wrapper = wrapper;
        this.chart = chart;
        this.summaryView = summaryView;
        this.legendContainer = legendContainer;
    }
}
