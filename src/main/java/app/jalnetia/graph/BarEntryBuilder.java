/*
 * Turns bucketed periods into stacked chart bars: addBarEntry sums each period's concept totals
 * into one stack slot per colour and attaches the period to the bar, while addEmptyBars pads with
 * zero-height bars at consecutive x positions. Both methods write into a list the caller supplies.
 * The caller owns the x index and passes in the next free position each time.
 */
package app.jalnetia.graph;

import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Iterator;

import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.ConceptPeriod;

public final class BarEntryBuilder {
    public final int startOffset;
    public final int endOffset;
    public final int[] colours;
    /**
     * Set from outside; addEmptyBars pads with half of it, rounded down, so the default of zero
     * adds no bars.
     */
    public int totalBarCount;

    public BarEntryBuilder(int startOffset, int endOffset, int[] colours) {
        this.colours = colours;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    // Stacks each concept's total onto the slot of its colour; concepts with an unknown colour are skipped.
    public final void addBarEntry(BucketedPeriod period, ArrayList entries, int index) {
        int numColors = this.colours.length;
        // There is one slot per colour, all starting at zero; for example, three colours and
        // concepts (1, 2.0), (1, 1.5), (5, 4.0) give [0, 3.5, 0].
        float[] totals = new float[numColors];
        Iterator colorIter = period.getConcepts().iterator();

        while(colorIter.hasNext()) {
            ConceptPeriod c = (ConceptPeriod)colorIter.next();
            int colorIndex = c.getColorIndex();
            // A colour index outside the colour range has no stack slot.
            if (colorIndex < 0 || colorIndex >= numColors) {
                continue;
            }

            float total = totals[colorIndex];
            totals[colorIndex] = c.getConceptTotal() + total;
        }

        BarEntry barEntry = new BarEntry((float)index, totals, period);
        entries.add(barEntry);
    }

    public final int addEmptyBars(int index, ArrayList entries) {
        float[] totals = new float[this.colours.length];
        // For example, totalBarCount 7 and index 10 add bars at x 10, 11 and 12 and return 13 as
        // the next free index.
        int count = this.totalBarCount / 2;

        for(int i = 0; i < count; ++i) {
            entries.add(new BarEntry((float)index, totals));
            ++index;
        }

        return index;
    }
}
