/*
 * Gives typed access to a title and summary row. bind wraps an existing view, and the constructor
 * finds the left icon, title, summary and right icon by id, leaving a field null when the layout
 * lacks that id.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nz.co.alvorio.android.R;

/**
 * The views of a title and summary row (title_summary).
 */
public final class TitleSummaryBinding {
    public final View root;
    public final ImageView icon;
    public final TextView title;
    public final TextView summary;
    public final ImageView rightIcon;

    public TitleSummaryBinding(View root) {
        this.root = root;
        icon = root.findViewById(R.id.icon);
        title = root.findViewById(R.id.title);
        summary = root.findViewById(R.id.summary);
        rightIcon = root.findViewById(R.id.right_icon);
    }

    public static TitleSummaryBinding bind(View view) {
        return new TitleSummaryBinding(view);
    }
}
