/*
 * Presents a DataView to the JClass chart as a data model, with each DataSet in the view as one
 * series in list order. The chart pulls arrays through getXSeries and getYSeries, and
 * notifyNewDataArrived fires a change event through the shared ChartDataSupport so that registered
 * listeners refetch.
 */
package com.tortarix.vbu.mpeg.graphlib.data;

import com.klg.jclass.chart.ChartDataListener;
import com.klg.jclass.chart.ChartDataManageable;
import com.klg.jclass.chart.ChartDataManager;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.HoleValueChartDataModel;

public class JCGraphDataImpl extends AbstractGraphDataImpl implements ChartDataModel, ChartDataManageable, HoleValueChartDataModel {
  private ChartDataSupport dataSupport = new ChartDataSupport();


  public JCGraphDataImpl() {
  }

  public ChartDataManager getChartDataManager() {
    return dataSupport;
  }

  /**
   * Same as DataSet.HOLE_VALUE, so points stored as holes are drawn as gaps.
   */
  public double getHoleValue() {
    return Double.MAX_VALUE;
  }

  public ChartDataModel getJCDataSource() {
    return this;
  }

  public int getNumSeries() {
    if(getDataView()==null) {
      return 0;
    }
    return getDataView().getNumberOfDatasets();
  }

  public double[] getXSeries(int series) {
    // Needs a DataView to be set. An out-of-range index gives a null series, because
    // DataView.getDataset returns null.
    DataSet ds = getDataView().getDataset(series);
    if(ds!=null) {
      return ds.getXData();
    }
    return null;
  }

  public double[] getYSeries(int series) {
    DataSet ds = getDataView().getDataset(series);

    if(ds!=null) {
      return ds.getYData();
    }
    return null;
  }

  public void addChartDataListener(ChartDataListener chartDataListener) {
    dataSupport.addChartDataListener(chartDataListener);
  }

  public void notifyNewDataArrived(){
    // chart data event type 12, for all series
    dataSupport.fireChartDataEvent(12, -1, -1);

  }

  public void removeChartDataListener(ChartDataListener chartDataListener){
    dataSupport.removeChartDataListener(chartDataListener);
  }
}
