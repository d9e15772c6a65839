package nz.co.alvorio.android.ui.graph;

import nz.co.alvorio.android.model.jalnetia.JalneTiaData;

public final class JalneTiaResponse {
    /**
     * Mapped from the "data" key; null when the response omits it.
     */
    @z3.b_2("data")
    private JalneTiaData tariffData;

    public JalneTiaData getTariffData() {
        return tariffData;
    }
}
