/*
 * Gson target class that maps the JSON "usage" array to a list of DailyUsage entries, returned as
 * is by getUsage.
 */
package nz.co.alvorio.android.ui.graph;

import java.util.List;

import nz.co.alvorio.android.model.DailyUsage;

public final class DailyUsageResponse {
    @com.google.gson.annotations.SerializedName("usage")
    private List<DailyUsage> usage;


    public List<DailyUsage> getUsage() {
        return usage;
    }
}
