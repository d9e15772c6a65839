/*
 * Labels a bar chart's x axis with weekday initials and leaves the padding bars at each end blank.
 * weekOffset, startIndex and chart are set from outside, and chart must hold data before any label
 * is requested.
 */
package app.jalnetia.graph;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public final class WeekdayAxisFormatter implements IAxisValueFormatter {
    public int weekOffset;
    public int startIndex;
    public BarChart chart;

    // Bars inside the padded range get a weekday initial, with 1 standing for Monday.
    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // The labelled range runs from startIndex up to, but not including, entry count minus
        // startIndex. For example, startIndex 2, weekOffset 3 and value 4 give (4 + 3 - 2) % 7 =
        // 5, which is F; days 0 and 6 both fall through to S.
        if (!(value < (float)this.startIndex) && !(value >= (float)(((BarData)this.chart.getData()).getEntryCount() - this.startIndex))) {
            int day = (Math.round(value) + this.weekOffset - this.startIndex) % 7;
            switch(day) {
                case 1:
                    return "M";
                case 2:
                    return "T";
                case 3:
                    return "W";
                case 4:
                    return "T";
                case 5:
                    return "F";
                default:
                    return "S";
            }
        } else {
            return "";
        }
    }
}
