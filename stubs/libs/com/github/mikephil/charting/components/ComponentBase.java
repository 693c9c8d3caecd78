// Stand-in for MPAndroidChart's ComponentBase: the enabled flag, offsets and text style shared by
// axes, legend and description.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class ComponentBase {
    private boolean enabled = true;
    private float xOffset, yOffset, textSize = 10f;
    private int textColor;
    private Typeface typeface;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public float getXOffset() { return xOffset; }
    public void setXOffset(float xOffset) { this.xOffset = xOffset; }
    public float getYOffset() { return yOffset; }
    public void setYOffset(float yOffset) { this.yOffset = yOffset; }
    public float getTextSize() { return textSize; }
    /**
     * Stores the size as given, whereas MPAndroidChart clamps it to 6–24 and keeps it in pixels,
     * converted from dp.
     */
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public Typeface getTypeface() { return typeface; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }
}
