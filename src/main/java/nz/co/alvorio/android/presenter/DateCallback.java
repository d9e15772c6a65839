/*
 * A callback that is handed one chosen Date.
 */
package nz.co.alvorio.android.presenter;

import java.util.Date;

public interface DateCallback {

    void onDateSelected(final Date date);
}
