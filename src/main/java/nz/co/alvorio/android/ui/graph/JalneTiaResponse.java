/*
 * Gson target class that maps the JSON "data" object to a JalneTiaData value, returned by
 * getTariffData.
 */
package nz.co.alvorio.android.ui.graph;

import nz.co.alvorio.android.model.jalnetia.JalneTiaData;

public final class JalneTiaResponse {
    @com.google.gson.annotations.SerializedName("data")
    private JalneTiaData tariffData;

    public JalneTiaData getTariffData() {
        return tariffData;
    }
}
