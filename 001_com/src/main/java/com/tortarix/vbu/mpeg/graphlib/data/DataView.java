package com.tortarix.vbu.mpeg.graphlib.data;

import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/** Stores the graph data implementation, the associated DataSets and a
 *  reference to the graph implementation that displays them on one axis.
 */
public class DataView {
  //TODO: localization of data view name
  boolean showLimits = false;
  boolean  showBands = false;
  /**
   * Vector synchronises single calls only. The loops below iterate without holding its lock.
   */
  private List<DataSet> datasets = new Vector<>();
  private String name;

  //Reference to the data implementation
  private GraphDataImpl dataImplementation;

  //Reference to the graph implementation used to display the data managed by this view
  private WeakReference<BaseGraphImpl> graphImplementationRef;
  private int axis;


  /**
   * The graph is held weakly, so this view does not keep it alive, and getGraphImplementation can
   * later return null. dataImplementation must be non-null; it is given a back-reference to this
   * view.
   */
  public DataView(BaseGraphImpl graph, GraphDataImpl dataImplementation, int axis) {
    //Set the graph implementation
   graphImplementationRef = new WeakReference<BaseGraphImpl>(graph);
    this.axis = axis;

    this.dataImplementation = dataImplementation;
    this.dataImplementation.setDataView(this);


    //TODO: it would be nice to adjust the graph name also at run time
    name = "DataView" + axis;
  }

  public int getAxis(){
    return axis;
  }

  public GraphDataImpl getDataImplementation() {
    return dataImplementation;
  }

  /**
   * Returns the dataset at a given index
   * @param index
   * @return DataSet corresponding to the given index or null if it doesn't exist
   */
  public DataSet getDataset(int index){
    // Any out-of-range index yields null rather than an exception. JCGraphDataImpl relies on this
    // for unknown series.
    try{
      return datasets.get(index);
    }catch(Exception e){
      //Safe to ignore e
      return null;

    }
  }
  /**
   * Returns the dataset with a given name
   * @param datasetName
   * @return DataSet instance if a dataset with the given name exists, null otherwise
   */
  public DataSet getDataset(String datasetName){
    for(DataSet dataset : datasets) {
      // Matching calls equals on each stored dataset's name. A dataset whose name was set to null
      // makes this throw NullPointerException.
      if(dataset.getDataSetName().equals(datasetName)){
        return dataset;
      }
    }
    return null;
  }
  /**
   * Returns the list of the datasets managed by this data view
   * @return
   */
  public List getDatasets() {
    // The live list is returned, not a copy, so changes made by the caller alter this view.
    return datasets;
  }

  /**
   * Returns the graph implementation whose datasets instances are managed by
   * this data view, or null if it no longer exists.
   * @return
   */
  public BaseGraphImpl getGraphImplementation() {
    return graphImplementationRef.get();
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public int getNumberOfDatasets() {
    return datasets.size();
  }

  public int getPlotType() {
    if(getGraphImplementation()!=null) {
      return getGraphImplementation().getPlotType(axis);
    }
    // -1 once the graph has been collected. addDataset passes this value on as the dataset's Y
    // plot type.
    return -1;
  }

  /**
   * Returns true if data bands are to be shown on the data view.
   * @return boolean
   */
  public boolean getShowBands(){
    return showBands;
  }

  /**
   * Returns true if limit lines are to be shown on the data view.
   * @return boolean
   */
  public boolean getShowLimits() {
    return showLimits;

  }

  /**
   * Adds a dataset to the list of datasets managed by this dataset, and returns
   * the index of the dataset. If a dataset with the same name is already being managed,
   * the old dataset is replaced with the new one
   * @param dataset  new dataset
   * @return int
   */
  public int addDataset(DataSet dataset){
    //Remove previous datasets with the same name
    Iterator iter = datasets.iterator();
    // Every dataset with the new name is dropped before the add, so the returned index is the last
    // position. Removing earlier entries shifts the indices of the entries after them.
    while(iter.hasNext()) {
      DataSet ds =  (DataSet) iter.next();
      if(ds.getDataSetName().equals(dataset.getDataSetName())) {
        iter.remove();
      }
    }
    //Add dataset
    datasets.add(dataset);

    //Ensure the dataset has the same plot type as the overall data view
    dataset.setYPlotType(getPlotType());

	  return datasets.size()-1;
  }

  /**
   * A dataset that doesn't support the type keeps its old one. It is removed only through the
   * graph, so it stays listed if the graph is gone.
   */
  public void changeXPlotType (int newPlotType){

    //Walk through the datasets to see if the new plot type is supported or not
    for(DataSet dataset : datasets){

      //If the dataset supports the plot type, we leave in the view
      if(dataset.supportsXPlotType(newPlotType)){

        dataset.setXPlotType(newPlotType);

      }else{
        //Otherwise, we remove it from the view
        //TODO: consider simply hiding the dataset and setting a warning label
        if(getGraphImplementation()!=null) {
          getGraphImplementation().removeDataSet(dataset.getDataSetName());
        }

      }

    }

  }


  /**
   * Same rule as changeXPlotType, applied to the Y axis.
   */
  public void changeYPlotType(int newPlotType) {
    //Walk through the datasets to see if the new plot type is supported or not
    for(DataSet dataset : datasets) {
      //If the dataset supports the plot type, we leave in the view
      if(dataset.supportsYPlotType(newPlotType)) {
        dataset.setYPlotType(newPlotType);
      }else{
        //Otherwise, we remove it from the view
        //TODO: consider simply hiding the dataset and setting a warning label
        if(getGraphImplementation()!=null) {
          getGraphImplementation().removeDataSet(dataset.getDataSetName());
        }

      }
    }

  }
	/**
	 * Checks if a dataset with the given name is already managed by this data
	 * view.
	 * @param datasetName
	 * @return boolean true if dataset with the specified name exists on
	 * this data view.
	 */
	public boolean containsDataset(String datasetName) {
		// Same null-name rule as getDataset(String).
		for(DataSet dataSet : datasets) {
      if(dataSet.getDataSetName().equals(datasetName)) {
       return true;
      }
    }
	  return false;
  }
  public void notifyNewDataArrived(){
    getDataImplementation().notifyNewDataArrived();
  }
  public void removeAllDatasets(){
    datasets.clear();
  }
  /**
   * Matches by name, not identity, so a different dataset with the same name is removed too.
   */
  public void removeDataset(DataSet dataset) {
    //Remove all datasets with the same name
    Iterator iter = datasets.iterator();
    while(iter.hasNext()) {
      DataSet ds =  (DataSet) iter.next();
      if(ds.getDataSetName().equals(dataset.getDataSetName())) {
        iter.remove();
      }
    }
  }

  public void showBands(boolean showBands) {
    this.showBands = showBands;
  }

  public void showLimits(boolean showLimits) {
    this.showLimits = showLimits;
  }

}
