/*
 * Chart data set contract that also exposes the set's line data component.
 */
package app.core;

public interface LineDataSource extends ChartDataSet {

    public AbstractBaseComponent getLineData();
}
