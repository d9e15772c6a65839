/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.components;

/** The app only switches the legend off, so it is never drawn. */
public class Legend extends ComponentBase {
}
