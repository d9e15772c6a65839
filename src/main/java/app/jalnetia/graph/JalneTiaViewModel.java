package app.jalnetia.graph;

import androidx.lifecycle.L_2;
import androidx.lifecycle.t_2;

import java.util.Date;

import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;

/**
 * Holds the observable state of the smart tariff screen.
 */
public class JalneTiaViewModel extends L_2 {
    /**
     * An explicitly selected period, as opposed to a date.
     */
    public final t_2<BucketedPeriod> selectedPeriod = new t_2();

    /**
     * A flag for whether the data is being read
     */
    public final t_2<Boolean> loading = new t_2();

    /**
     * A property that has been selected
     */
    public final t_2<Property> property = new t_2();

    /**
     * A date that has been selected
     */
    public final t_2<Date> selectedDate = new t_2();
}
