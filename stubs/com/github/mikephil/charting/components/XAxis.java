// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which is not served here.
// Only what the project's chart code calls, subclasses or overrides, written from its callers.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis. Here it spans the x values and holds the formatter that turns an x value
 * into its label; no x labels are drawn.
 */
public class XAxis extends AxisBase {
}
