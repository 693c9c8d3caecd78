// Stand-in for MPAndroidChart's AxisBase: keeps an axis's range, label formatter, colours,
// granularity, label count and grid-line flag.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    private float axisMinimum, axisMaximum, granularity = 1f;
    private boolean granularityEnabled, drawGridLines = true;
    private int axisLineColor, gridColor, labelCount = 6;
    private ValueFormatter valueFormatter;

    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public float getGranularity() { return granularity; }
    /**
     * Only stores the value, whereas MPAndroidChart's setGranularity also turns granularity on;
     * here isGranularityEnabled stays false unless it is set too.
     */
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }
    public int getLabelCount() { return labelCount; }
    /**
     * Stores any count, whereas MPAndroidChart clamps the label count to between 2 and 25.
     */
    public void setLabelCount(int count) { labelCount = count; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
}
