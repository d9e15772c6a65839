/*
 * Preview source that ignores the account passed in, even null. The value is always zero, and the
 * map is always empty and ordered by date.
 */
package nz.co.alvorio.android.core;

import java.util.Calendar;
import java.util.TreeMap;

import nz.co.alvorio.android.model.AccountModel;

/**
 * Power credit and dated payments previewed for an account on the insights graph before they are
 * made. Nothing is previewed yet: no power and no payments, so the graph shows only real credit.
 */
public final class PreviewStore {

    public float getPreviewValue(AccountModel account) {
        return 0f;
    }

    public TreeMap<Calendar, Float> getPreviewMap(AccountModel account) {
        // A new map on every call, so a caller that adds entries affects no one else.
        return new TreeMap<>();
    }
}
