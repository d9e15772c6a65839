/*
 * Groups a title text view, a list view and a checked text view, each kept in a final field in the
 * order the constructor receives them.
 */
package app.ui.binding;

import android.widget.ListView;

import nz.co.alvorio.android.ui.widget.overrides.CheckedTextView;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class ListHolder {
    public final TextView titleView;
    public final ListView listView;
    public final CheckedTextView checkedView;

    public ListHolder(TextView textView, ListView listView, CheckedTextView checkedTextView) {
        this.titleView = textView;
        this.listView = listView;
        this.checkedView = checkedTextView;
    }
}
