/*
 * Feeds a RecyclerView with one legend row per concept period in the periods list. Each row shows
 * the period's name, a coloured oval swatch, its bucket labels one per line and its formatted
 * total. onCreateViewHolder inflates the row and the nested ViewHolder looks up its four child
 * views once, so onBindViewHolder only fills them in. Both the count and each row read the list
 * directly, so changes to it appear once the adapter is notified.
 */
package app.jalnetia.graph;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nz.co.alvorio.android.model.jalnetia.ConceptPeriod;

public final class ConceptLegendAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements onBindViewHolder casts to ConceptPeriod, so any other element type
     * fails at bind time.
     */
    public final ArrayList periods = new ArrayList<>();
    public final Context context;

    public ConceptLegendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.periods.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ConceptLegendAdapter.ViewHolder holder = (ConceptLegendAdapter.ViewHolder)viewHolder;
        ConceptPeriod period = (ConceptPeriod) this.periods.get(position);
        holder.nameView.setText(period.getDisplayName());
        int colorIndex = period.getColorIndex();
        // Only indexes inside the colour array get a swatch.
        if (colorIndex >= 0) {
            Context context = this.context;
            // The upper bound is the length of the same int-array resource that the swatch colour
            // is later read from at this index.
            if (colorIndex < context.getResources().getIntArray(2130903046).length) {
                // This pixel dimension serves as both intrinsic height and width, so the oval's
                // natural size is square.
                int size = context.getResources().getDimensionPixelSize(2131165693);
                ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
                drawable.setIntrinsicHeight(size);
                drawable.setIntrinsicWidth(size);
                drawable.getPaint().setColor(context.getResources().getIntArray(2130903046)[colorIndex]);
                holder.swatch.setImageDrawable(drawable);
            }
        }
        List<String> buckets = period.getBuckets();
        StringBuilder builder = new StringBuilder();
        for (String bucket : buckets) {
            builder.append(bucket);
            builder.append("\n");
        }
        // trim drops the newline left after the last bucket; an empty bucket list gives an empty
        // string.
        holder.bucketsView.setText(builder.toString().trim());
        TextView totalView = holder.totalView;
        // The total is boxed as a Float and passed as the format argument of a string resource.
        totalView.setText(totalView.getResources().getString(2131886670, Float.valueOf(period.getConceptTotal())));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558700, parent, false);
        return new ConceptLegendAdapter.ViewHolder(view);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView bucketsView;
        public final ImageView swatch;
        public final TextView nameView;
        public final TextView totalView;

        public ViewHolder(View view) {
            super(view);
            this.swatch = (ImageView) view.findViewById(2131362119);
            this.nameView = (TextView) view.findViewById(2131362118);
            this.bucketsView = (TextView) view.findViewById(2131363110);
            this.totalView = (TextView) view.findViewById(2131363162);
        }
    }
}
