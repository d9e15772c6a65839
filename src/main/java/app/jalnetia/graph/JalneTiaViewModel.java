package app.jalnetia.graph;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Date;

import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;

/**
 * Holds the observable state of the smart tariff screen.
 */
public class JalneTiaViewModel extends ViewModel {
    /**
     * An explicitly selected period, as opposed to a date.
     */
    public final MutableLiveData<BucketedPeriod> selectedPeriod = new MutableLiveData();

    /**
     * A flag for whether the data is being read
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData();

    /**
     * A property that has been selected
     */
    public final MutableLiveData<Property> property = new MutableLiveData();

    /**
     * A date that has been selected
     */
    public final MutableLiveData<Date> selectedDate = new MutableLiveData();
}
