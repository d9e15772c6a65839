/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /** Labels go below the content area, or inside it along its bottom. */
    public enum XAxisPosition {
        BOTTOM, BOTTOM_INSIDE
    }

    /** Label height in pixels, measured by the renderer. */
    public int mLabelHeight;
    /**
     * Starts at BOTTOM here; the library's XAxis starts at TOP.
     */
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
