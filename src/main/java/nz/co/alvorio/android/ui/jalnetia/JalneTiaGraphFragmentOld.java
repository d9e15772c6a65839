/*
 * Builds the daily bar chart screen. After injection, onActivityCreated picks an odd bar count
 * that fits the screen width and stores it in the shared graph state. It also makes an axis
 * formatter whose start index is the middle bar. The graph controller is attached to the view
 * model's property, selected date and loading data only while the fragment is resumed. On pause
 * those observers are removed, and the controller's two still-active subscriptions are cancelled,
 * so no load keeps running while paused.
 */
package nz.co.alvorio.android.ui.jalnetia;

import compat.ColorCompat;

import app.errors.ResourceHelper;

import app.chart.ChartDecelerationTouchListener;
import app.jalnetia.graph.BarEntryBuilder;
import app.jalnetia.graph.CustomerErrorAdapter;
import app.jalnetia.graph.CustomerMapper;
import app.jalnetia.graph.GraphFragmentPair;
import app.jalnetia.graph.JalneTiaGraphController;
import app.jalnetia.graph.JalneTiaLoader;
import app.jalnetia.graph.JalneTiaViewModel;
import app.jalnetia.graph.WeekdayAxisFormatter;

import components.ComponentHost;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.github.mikephil.charting.charts.BarChart;

import nz.co.alvorio.android.interactor.DeferredInteractor;
import nz.co.alvorio.android.ui.text.FontManager;

/**
 * Fields are filled from two places: the injected collaborators come through onAttach, and the
 * view references and sizes come from the later lifecycle callbacks.
 */
public class JalneTiaGraphFragmentOld extends Fragment {

	public BarChart chart;
	public ChartDecelerationTouchListener graphCallbacks;
	public JalneTiaGraphController graphPresenter;
	public int barCount;
	public ResourceHelper resourceHelper;
	public TextView summaryView;
	public FontManager fontManager;
	public BarEntryBuilder graphState;
	public WeekdayAxisFormatter barDataBuilder;
	public boolean isLoaded;
	public int barColor;

	@Override
	public final void onAttach(Context context) {
		// The context must implement ComponentHost; bindGraphFragment receives this fragment
		// through the graph component.
		super.onAttach(context);
		((ComponentHost)context).getComponent().plusJalneTiaGraph(new GraphFragmentPair(this, this)).bindGraphFragment(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(2131558588, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		chart = (BarChart) view.findViewById(2131363021);
		summaryView = (TextView) view.findViewById(2131363121);
		barColor = ColorCompat.getColor(view.getContext(), 2131099855);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Bar width is the smaller of a fifteenth of the screen width and a dimension resource.
		// Example: 1080 px wide with a 60 px dimension gives min(72, 60) = 60, so barCount = 1080
		// / 60 = 18. That is then reduced to 17 below.
		int width = Math.min(displayMetrics.widthPixels / 15, getResources().getDimensionPixelSize(2131165313));
		barCount = displayMetrics.widthPixels / width;
		// Keep an odd number of bars so one sits in the centre
		if(barCount % 2 == 0) {
			barCount -= 1;
		}

		// graphState must be injected before this point, since it is dereferenced directly.
		graphState.totalBarCount = barCount;
		WeekdayAxisFormatter formatter = new WeekdayAxisFormatter();
		formatter.chart = chart;
		// With 17 bars, startIndex = 17 / 2 = 8, which is the middle index of 0..16.
		formatter.startIndex = barCount / 2;
		barDataBuilder = formatter;
	}

	@Override
	public final void onResume() {
		super.onResume();
		JalneTiaGraphController graphController = graphPresenter;
		JalneTiaViewModel viewModel = graphController.viewModel;
		LiveData livePropertyData = viewModel.property;
		JalneTiaGraphFragmentOld graphFragment = graphController.secondaryFragment;
		// The controller itself observes the property. Observers are added on every resume and
		// removed in onPause, so they exist only while the fragment is resumed.
		livePropertyData.observe(graphFragment, graphController);
		viewModel.selectedDate.observe(graphFragment, new CustomerMapper(graphController));
		viewModel.loading.observe(graphFragment, new CustomerErrorAdapter(graphController, 0));
	}

	@Override
	public final void onPause() {
		super.onPause();
		JalneTiaGraphController graphController = graphPresenter;
		JalneTiaViewModel viewModel = graphController.viewModel;
		// removeObservers(owner) drops every observer registered with that owner on each LiveData,
		// not only the ones added in onResume.
		viewModel.property.removeObservers(graphController.secondaryFragment);
		viewModel.selectedDate.removeObservers(graphController.secondaryFragment);
		viewModel.loading.removeObservers(graphController.secondaryFragment);
		DeferredInteractor usageInteractor = graphController.usageInteractor;
		// Each subscription is unsubscribed only if still active, so a pending usage or
		// daily-range load stops delivering results once the fragment is paused.
		if(!usageInteractor.subscription.isUnsubscribed()) {
			usageInteractor.subscription.unsubscribe();
		}
		JalneTiaLoader dailyRangeLoader = graphController.dailyRangeLoader;
		if(!dailyRangeLoader.disposable.isUnsubscribed()) {
			dailyRangeLoader.disposable.unsubscribe();
		}
	}
}
