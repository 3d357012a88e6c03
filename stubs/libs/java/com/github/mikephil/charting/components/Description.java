// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description: the chart's
// description text component (the pie chart draws none while it is disabled).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
