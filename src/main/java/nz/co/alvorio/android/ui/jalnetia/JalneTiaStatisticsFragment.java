/*
 * Shows period statistics (total, average, peak, period) with a vertical legend list. Views and
 * the legend adapter are set up when the view is created. On start, the injected presenter begins
 * observing the view model's selected period, using the presenter's fragment as the lifecycle
 * owner.
 */
package nz.co.alvorio.android.ui.jalnetia;

import app.jalnetia.graph.ConceptLegendAdapter;
import app.jalnetia.graph.StatisticsFragmentPair;
import app.jalnetia.graph.StatisticsPeriodObserver;

import layoutchange.LayoutChangeListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.alvorio.android.ui.widget.overrides.TextView;

import components.ComponentHost;

public class JalneTiaStatisticsFragment extends Fragment {

	public TextView totalView;
	public TextView averageView;
	public TextView peakView;
	public TextView periodView;
	public ProgressBar loadingIndicator;
	public View contentRow;
	public StatisticsPeriodObserver statisticsPresenter;
	public ConceptLegendAdapter statisticsAdapter;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		((ComponentHost)context).getComponent().plusJalneTiaStatistics(new StatisticsFragmentPair(this, this)).bindStatisticsFragment(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(2131558589, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		RecyclerView conceptsRecyclerView = (RecyclerView) view.findViewById(2131361987);
		getContext();
		// Orientation 1 is LinearLayoutManager.VERTICAL, and reverseLayout is false, so legend
		// items run top to bottom.
		conceptsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
		statisticsAdapter = new ConceptLegendAdapter(getContext());
		conceptsRecyclerView.setAdapter(statisticsAdapter);
		// With nested scrolling off, the list does not scroll on its own and moves with the
		// enclosing scrolling parent.
		conceptsRecyclerView.setNestedScrollingEnabled(false);
		periodView = (TextView) view.findViewById(2131362158);
		totalView = (TextView) view.findViewById(2131363162);
		peakView = (TextView) view.findViewById(2131362745);
		contentRow = view.findViewById(2131362149);
		loadingIndicator = (ProgressBar) view.findViewById(2131362858);
		averageView = (TextView) view.findViewById(2131362233);
		view.findViewById(2131362928).addOnLayoutChangeListener(new LayoutChangeListener());
	}

	@Override
	public final void onStart() {
		super.onStart();
		StatisticsPeriodObserver presenter = this.statisticsPresenter;
		// This runs on every start. LiveData ignores a repeated observe call for an observer
		// already registered with the same owner, but it throws IllegalArgumentException if the
		// same observer is registered with a different owner.
		presenter.viewModel.selectedPeriod.observe(presenter.secondStatisticsFragment, presenter);
	}
}
