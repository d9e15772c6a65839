/*
 * Holds two views, first and second, in final fields set by the constructor.
 */
package app.ui.binding;

import android.view.View;

public final class ViewPairHolder {
    public final View first;
    public final View second;

    public ViewPairHolder(View first, View second) {
        this.first = first;
        this.second = second;
    }
}
