/*
 * A static-only utility whose private constructor stops instances. convert walks the response's
 * daily usage list and wraps each day in a TouBucketedPeriod, together with the shared usage bin
 * details, keeping the input order.
 */
package app.jalnetia;

import java.util.ArrayList;
import java.util.List;

import app.jalnetia.graph.TouBucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.JalneTiaData;
import nz.co.alvorio.android.model.jalnetia.TouUsage;

/**
 * Turns the smart tariff response into the chart's periods, one per day of usage.
 */
public final class JalneTiaConverter {

    private JalneTiaConverter() {
    }

    public static List<BucketedPeriod> convert(JalneTiaData data) {
        List<BucketedPeriod> periods = new ArrayList<>();
        // A null daily list, like an empty one, yields an empty list, never null.
        if (data.getDailyUsage() != null) {
            for (TouUsage day : data.getDailyUsage()) {
                periods.add(new TouBucketedPeriod(day, data.getUsageBinDetails()));
            }
        }
        return periods;
    }
}
