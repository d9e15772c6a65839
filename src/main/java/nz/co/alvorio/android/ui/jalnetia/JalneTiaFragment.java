/*
 * Sets up a tariff screen: the fragment injects itself, registers itself on the host HomeActivity
 * and binds its views. Once the activity exists, it puts the session's selected property into the
 * shared view model. It then observes the view model's loading, property and selected-period data.
 * Those observers are built from the injected presenter factory and tied to that factory's
 * fragment lifecycle. Everything after view binding is skipped when the tariff settings report
 * that the feature is not available.
 */
package nz.co.alvorio.android.ui.jalnetia;

import app.jalnetia.graph.JalneTiaViewModel;
import app.jalnetia.JalneTiaPropertyConsumer;
import support.LoadingObserver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;

import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.module.JalneTiaFragmentModule;
import nz.co.alvorio.android.presenter.JalneTiaPeriodObserver;
import nz.co.alvorio.android.presenter.JalneTiaPresenterFactory;
import nz.co.alvorio.android.ui.BaseFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;

import components.ComponentHost;
import components.DailyUsageView;
import period.PeriodModel;

public class JalneTiaFragment extends BaseFragment implements DailyUsageView {

	public View tariffSummaryView;
	public View usageView;
	public View rateView;
	public TextView titleView;
	public JalneTiaPresenterFactory tariffPresenter;
	public PeriodModel tariffSettings;

	@Override
	public final void onAttach(Context context) {
		// Casts the activity to HomeActivity and the context to ComponentHost, so any other host
		// fails here with a ClassCastException. onActivityCreated dereferences tariffSettings and
		// tariffPresenter, and this class never assigns them itself.
		super.onAttach(context);
		((HomeActivity)getActivity()).jalneTiaFragment = this;
		((ComponentHost)context).getComponent().plusJalneTia(new JalneTiaFragmentModule(this, this)).inject(this);
	}

	@Override
	public final int getLayoutId() {
		return 2131558586;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// isViewCreated is inherited from BaseFragment and is set before any view lookups.
		isViewCreated = true;
		tariffSummaryView = view.findViewById(2131362994);
		usageView = view.findViewById(2131362521);
		rateView = view.findViewById(2131362297);
		titleView = (TextView) view.findViewById(2131362299);
		// The view at this id is added as a lifecycle observer, so it follows the lifecycle of
		// this fragment's view.
		getViewLifecycleOwner().getLifecycle().addObserver((LifecycleObserver)view.findViewById(2131362865));
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When this is false, no observers are registered and the view model is left unchanged, so
		// nothing on this screen updates afterwards.
		if(tariffSettings.isAvailable()) {
			JalneTiaPresenterFactory presenterFactory = this.tariffPresenter;
			Property property = presenterFactory.session.getSelectedProperty();
			JalneTiaViewModel viewModel = presenterFactory.tariffInteractor;
			// The property is set before its observer is added, and LiveData hands a newly added
			// observer the latest value once the owner is started. So JalneTiaPropertyConsumer
			// still receives this property.
			viewModel.property.setValue(property);

			LiveData loading = viewModel.loading;
			LoadingObserver observer = new LoadingObserver(presenterFactory);
			JalneTiaFragment secondFragment = presenterFactory.secondFragment;
			// All three observers are owned by presenterFactory.secondFragment rather than by
			// `this` directly. LiveData removes them automatically when that owner is destroyed.
			loading.observe(secondFragment, observer);

			viewModel.property.observe(secondFragment, new JalneTiaPropertyConsumer(presenterFactory));
			viewModel.selectedPeriod.observe(secondFragment, new JalneTiaPeriodObserver(presenterFactory));
		}
	}

	@Override
	public final boolean isBackEnabled() {
		// Back navigation is reported as disabled for this screen.
		return false;
	}

	@Override
	public final String getTitle() {
		return "Smart tariff";
	}

	@Override
	public final String getAnalyticsName() {
		return "Smart tariff";
	}
}
