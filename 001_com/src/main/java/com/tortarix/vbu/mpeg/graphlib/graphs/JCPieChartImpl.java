/*
 * Wraps a JCInteractiveChart as a pie chart in which every data set becomes one slice series of a
 * single chart data view, index 0. The constructor creates the graph DataView and binds its data
 * source to that chart data view through DataSetSetup. It also registers the chart data view as a
 * data listener, so changes made through the DataView reach the chart. addDataSet adds a set to
 * the DataView, then finds or creates the series of the same name and colours it from the shared
 * ColourSelectionStrategy. A left-button press shows a temporary popup label for the slice under
 * the pointer, and the release removes it again. Pick events are turned back into data sets and
 * sent to graphManager as PointSelectionEvents.
 */
package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.klg.jclass.chart.ChartDataEvent;
import com.klg.jclass.chart.ChartDataListener;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.JCPickEvent;
import com.klg.jclass.chart.JCPickListener;
import com.klg.jclass.chart.JCPieChartFormat;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphXAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphYAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.JCXAxisImpl;
import com.tortarix.vbu.mpeg.graphlib.axes.JCYAxisImpl;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.data.DataView;
import com.tortarix.vbu.mpeg.graphlib.data.JCGraphDataImpl;
import com.tortarix.vbu.mpeg.graphlib.events.PointSelectionEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.ColourSelectionStrategy;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.MultiLineLabelUI;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.PercentageOccupancy;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Pie chart implementation built on a JCChart. All data sets are held in a
 * single data view whose series are the slices of the pie.
 * @see DataView
 */
public class JCPieChartImpl extends AbstractPieChartImpl implements ChartDataListener, JCPickListener,JCChartAdapter {
    /**
     * Holds the three objects that link the graph DataView to chart data view 0; the constructor
     * fills all three before any data set can be added, and addDataSet, notifyNewDataArrived and
     * updateGraph read them.
     */
    private class DataSetSetup {
        ChartDataView cdv=null;
        DataView dataView=null;
        JCGraphDataImpl dataImpl=null;
    }

    /**
     * Static, so all instances of this class draw their fill colours from one strategy object,
     * looked up by series position.
     */
    static ColourSelectionStrategy css=new ColourSelectionStrategy();
    private JCInteractiveChart chart; //this is the chart that we are wrapping around
    /**
     * Created with the object so the constructor can fill it; addDataSet still returns false if it
     * is ever null.
     */
    private DataSetSetup dataSetSetup=new DataSetSetup(); //links the graph data view to the chart data view
    /**
     * Keeps the popup added by the last press so mouseReleased can pass it to the label manager
     * for removal.
     */
    private JCChartLabel tempLabel; //used to display a popup
    private Font defaultFont;
    private Font labelFont;

    public JCPieChartImpl(AbstractGraph parent, GraphEventListener listener, int plotType, GraphScheme scheme) {
        super(parent,listener,scheme);
        // The chart gets this object as its adapter and takes its colours from the scheme held by
        // the superclass.
        chart=new JCInteractiveChart(this,11,getColourScheme());
        chart.setTrigger(0,new EventTrigger(0,5));
        chart.setOpaque(true);
        chart.getChartArea().setOpaque(true);
        chart.setPreferredSize(new Dimension(350,350));
        chart.getChartArea().setDepth(0);
        chart.getChartArea().setElevation(5);
        chart.getFooter().setAlignmentX(JComponent.LEFT_ALIGNMENT);
        chart.getChartArea().setLocation(0,0);

        setLegendVisible(false);
        //Bind the chart's data view to the data source of the graph data view
        DataView dv=createDataView(0,plotType);
        dataSetSetup.dataView=dv;
        dataSetSetup.dataImpl=(JCGraphDataImpl)dv.getDataImplementation();
        ChartDataView cdv=chart.getDataView(0);
        dataSetSetup.cdv=cdv;
        // Chart data view 0 reads its values from the graph data implementation's source, so both
        // sides share one set of values.
        dataSetSetup.cdv.setDataSource(dataSetSetup.dataImpl.getJCDataSource());
        // Without this listener registration, data changes made through the DataView would not
        // reach the chart.
        dataSetSetup.dataImpl.addChartDataListener(dataSetSetup.cdv);
        JCPieChartFormat pcf=(JCPieChartFormat)cdv.getChartFormat();
        pcf.setSortOrder(0);
        // Start the first slice at 90 degrees.
        pcf.setStartAngle(90.0);
        applyColourScheme();
        chart.addPickListener(this);
        // Sets labelFont and defaultFont before any popup or label can be shown, since
        // handleMousePressed applies labelFont to each popup.
        fontsUpdated();//force a font update
    }
    
    public void setAreaBorder(final Border border) {
      getChart().getChartArea().setBorder(border); 
    }

    public void setAxisBoundingBox(boolean yes) {
        chart.getChartArea().setAxisBoundingBox(yes);
    }

    public void setBackgroundColour(Color c) {
        chart.setBackground(c);
    }

    public void setBatched(boolean batched) {
        chart.setBatched(batched);
    }

    public JCInteractiveChart getChart() {
        return chart;
    }

    public JComponent getChartWindow() {
        return chart;
    }

    public String getCursorLabelText(CursorPosition cursorPosition, boolean html) {
        return null;
    }

    public CursorPosition getCursorPosition() {
        return chart.getCursorPosition();
    }

    /**
     * Returns the first of the two axis slots whose plot type is -1 (unused) or already equal to
     * the requested type. Example: slot 0 has type 5 and slot 1 is -1, so a request for 7 gives 1;
     * if both slots hold other types the result is -1.
     */
    public int getFirstAvailableAxis(int plotType) {
        int q=plotType;
        if (q==-1) return 0; //any axis dimension is OK
        for (int i=0;i<2;i++) {
            int at=getPlotType(i);
            //check if the axis is unused or is already set to that type
            if (at==-1 || at==q) return i;
        }
        return -1; //return error, too many axi!
    }

    public void setForegroundColour(Color c) {
        chart.setForeground(c);
    }

    public void setGraphFooter(String s) {
        chart.setFooter(new JLabel(s));
    }

    public void setGraphTitle(String s, String toolTip) {
        JLabel l = new JLabel(s);
        // The FontUpdater scales the title to 1.1 times the stream content font, in plain style.
        new FontUpdater("_STREAM_CONTENT", l, (float)1.1, Font.PLAIN);
        l.setToolTipText(toolTip);
        chart.setHeader(l);
    }

    public String getGraphTitle() {
        // The cast relies on the header being the JLabel installed by setGraphTitle.
        return ((JLabel) chart.getHeader()).getText();
    }

    public void setLegend(int anchorPoint,int orientation) {
        chart.getLegend().setAnchor(anchorPoint);
        chart.getLegend().setOrientation(orientation);
    }

    public void setLegendVisible(boolean yes) {
        chart.getLegend().setVisible(yes);
    }

    /**
     * Pie charts never zoom.
     * @return always false
     */
    public boolean isZooming() {
        return false;
    }

    public boolean addDataSet(DataSet d,int axis) {
        // The axis is ignored because every data set goes into the one pie data view.
        return addDataSet(d);
    }

    /**
     * The DataView index i doubles as the series index when no series of that name exists yet.
     * Example: if a series with the same name already sits at index 2 it is reused and coloured
     * with colour 2; otherwise addSeries(i) creates one and colour i is used. Each call resets the
     * outline to black.
     */
    public boolean addDataSet(DataSet d) {
        if (dataSetSetup==null) return false;
        int i=dataSetSetup.dataView.addDataset(d);
        String name=d.getDataSetName();
        // Series are looked up by data set name, so two sets with the same name share one series.
        int k=dataSetSetup.cdv.getSeriesIndex(name);
        ChartDataViewSeries series=null;
        if (k!=-1) {
            series=dataSetSetup.cdv.getSeries(k);
        } else {
            series=dataSetSetup.cdv.addSeries(i);
            k=i;
        }
        series.setName(name);
        JCChartStyle style=series.getStyle();
        style.setLineColor(Color.black);
        style.setFillColor(css.getColor(k));
        return true;
    }

    /**
     * Attaches a bordered, opaque label to point 0 of the series named after the data set, in data
     * view 0. Returns false when there is no data view or no such series, and true once the label
     * is added.
     */
    public boolean addLabel(DataSet d, String text, Color backgroundColour, Color foregroundColour, boolean visible) {
        int axis=0;
        if (getDataView(axis)==null) return false;
        ChartDataView dv = chart.getDataView(axis);
        int i = dv.getSeriesIndex(d.getDataSetName());
        if (i==-1) return false;
        ChartDataViewSeries series = dv.getSeries(i);
        // The data index names the series by both object and index i; removeLabel and updateLabel
        // match labels on both later.
        JCDataIndex dataIndex = new JCDataIndex(dv, series, i, 0);
        JCChartLabel label = new JCChartLabel(text);
        label.setDataIndex(dataIndex);
        label.setAttachMethod(3);
        label.setAnchor(10);
        JLabel l=(JLabel)label.getComponent();
        l.setOpaque(true);
        new FontUpdater("_STREAM_CONTENT",l);
        l.setBackground(backgroundColour);
        l.setForeground(foregroundColour);
        l.setBorder(BorderFactory.createLineBorder(Color.black));
        l.setVisible(visible);
        chart.getChartLabelManager().addChartLabel(label);
        return true;
    }

    /**
     * Gives every series a fresh style with a black outline and its
     * allocated fill colour.
     */
    public void allocateColours() {
        ChartDataView dv = chart.getDataView(0);
        ChartDataViewSeries series=null;
        Color fillColour;
        int s=0;
        for (ChartDataViewSeries it : (List<ChartDataViewSeries>) dv.getSeries()) {
          series=it;
          JCChartStyle style=new JCChartStyle();
          series.setStyle(style);
          style.setLineColor(Color.black);
          fillColour = css.getColor(s);
          style.setFillColor(fillColour);
          s++;
        }
    }

    /**
     * This is more acurately a background colour scheme for the chart
     */
    public void applyColourScheme() {
        // One fixed light blue is set on the chart, chart area and plot area so all three layers
        // match.
        Color color=new Color(209,233,255);
        chart.setBackground(color);
        chart.getChartArea().setBackground(color);
        chart.getChartArea().getPlotArea().setBackground(color);
    }

    /**
     * The axis argument picks the data view, while the X axis changed is always slot 0. Data is
     * refetched only when the view holds at least one data set.
     */
    public void changeXPlotType(int axis, int newPlotType) {
        DataView dv=getDataView(axis);
        if (dv!=null) {
            xGraphAxes[0].setPlotType(newPlotType);
            dv.changeXPlotType(newPlotType);
            if (dv.getDataset(0)!=null) {
                updateGraph(dv.getDataset(0),0);
            }

        }
    }

    public void changeYPlotType(int axis,int newPlotType) {
        DataView dv=getDataView(axis);
        if (dv!=null) {
            // updateGraph ignores its arguments and refetches every data set in the view.
            yGraphAxes[axis].setPlotType(newPlotType);
            dv.changeYPlotType(newPlotType);
            updateGraph(dv.getDataset(0),0);
        }
    }

    /**
     * Any data change resets the chart so it redraws from the bound data source.
     */
    public void chartDataChange(ChartDataEvent ev) {
        chart.reset();
    }

    public void clearGraph() {
      ChartDataView cdv=chart.getDataView(0);
      if (cdv!=null) {
        // Series are removed from last to first so each removal leaves the indexes of those still
        // to remove unchanged.
        for (int i=cdv.getNumSeries()-1;i>=0;i--) {
          cdv.removeSeries(i);
        }
      }
      DataView dv=getDataView(0);
      dv.removeAllDatasets();
      removeAllLabels();
    }

    /**
     * Reuses the graph data view for the axis or creates it together with its X and Y axes, and
     * returns null when an existing view has a different plot type so data sets of the wrong type
     * are refused. Both the graph view and the chart view get the same name; pick relies on this
     * to map a chart view back to its graph view.
     */
    public DataView createDataView(int axis, int plotType) {
        DataView dv = getDataView(axis);
        if (dv==null) {
            dv=new DataView(this,new JCGraphDataImpl(),axis);
            createXAxis(0);
            createYAxis(axis,plotType);
            dataViews.add(dv);
        } else {
            if (dv.getPlotType()!=plotType) return null; //panic block all "wrong" data sets
        }
        // Makes sure the chart has a data view at the same index, with the chart as its parent.
        if (chart.getDataView(axis)==null) {
            chart.addDataView(axis);
            ChartDataView cdv=chart.getDataView(axis);
            cdv.setParent(chart);
        }
        String name="PieChartDataView";
        dv.setName(name);
        chart.getDataView(axis).setName(name);
        return dv;
    }

    /**
     * Constructs and sets an X axis with the given parameters.
     *
     * @param precision the precision to display on this axis
     * @param label the axis label to use
     * @param template the axis template to use (see JCAxisAnnotation)
     */
    public void createXAxis(int axis, int precision, String label, int template) {
        xGraphAxes[axis]=new GraphXAxis(new JCXAxisImpl(this,axis,23),getParentGraph().getAxisProperties());
        xGraphAxes[axis].setPrecision(precision);
        xGraphAxes[axis].setLabel(label);
        xGraphAxes[axis].setAnnotation(template);
        xGraphAxes[axis].setVisible(true);
    }

    public void createXAxis(int axis) {
        // Precision and label come from the axis properties for a fixed plot type, with annotation
        // template 0.
        int precision=getAxisProperties().getDefaultPrecision(21);
        String label=getAxisProperties().getAxisLabel(21,true);
        createXAxis(axis,precision,label,0);
    }

    /**
     * Called internally by this graph; it creates and adds a new Y axis to this
     * graph if one does not already exist. Otherwise, it just sets the
     * property values and standard values.
     * <p>
     * @param precision the precision to display on this axis
     * @param label the axis label to use
     * @param template the axis template to use (see JCAxisAnnotation)
     */
    public void createYAxis(int axisDim, int precision, String label, int template, int plotType) {
        // A missing axis is created with the given plot type. An existing one only changes type
        // when it differs, and that path refetches data through changeYPlotType.
        if (yGraphAxes[axisDim]==null) {
            yGraphAxes[axisDim]=new GraphYAxis(new JCYAxisImpl(this,axisDim,plotType),getParentGraph().getAxisProperties());
        } else {
            if (plotType!=yGraphAxes[axisDim].getPlotType()) {
                changeYPlotType(axisDim,plotType);
            }
        }
        yGraphAxes[axisDim].setPrecision(precision);
        yGraphAxes[axisDim].setLabel(label);
        yGraphAxes[axisDim].setAnnotation(template);
        yGraphAxes[axisDim].setVisible(true);
        if(axisDim == 0){
            yGraphAxes[axisDim].setTitleRotation(270);
            yGraphAxes[axisDim].setTitlePlacement(2);
        }
        else{
            yGraphAxes[axisDim].setTitleRotation(90);
            yGraphAxes[axisDim].setTitlePlacement(1);    
        }
        
    }

    /**
     * Constructs and sets a Y axis with the given plot type.
     * @param plotType - plot type for this axis
     */
    public void createYAxis(int axis, int plotType) {
        createYAxis(axis,getAxisProperties().getDefaultPrecision(plotType),getAxisProperties().getAxisLabel(plotType,true),0,plotType);
    }

    public void fontsUpdated() {
        // Popup and label text uses 0.9 times the stream content font, and the chart area, header
        // and footer use it at full size.
        labelFont = UIConstants.getFont("_STREAM_CONTENT",0.9F);
        defaultFont = UIConstants.getFont("_STREAM_CONTENT",1.0);
        // Reapplies the new fonts to labels and chart parts that already exist.
        updateLabelFonts();
        updateChartFonts();
    }

    /**
     * Picks the element under the pointer in data view 0 and returns when there is none. On the
     * left button it builds a popup whose text and colours come from the parent graph for that
     * series name. The popup is then attached at the press point.
     */
    public void handleMousePressed(MouseEvent e){
        JCDataIndex dataIndex = chart.pick(new Point(e.getX(),e.getY()),chart.getDataView(0));  //get element clicked over
        if (dataIndex == null) return;
        ChartDataViewSeries series=dataIndex.getSeries();
        if (series==null) return;

        if(e.getButton() == MouseEvent.BUTTON1){
            JLabel label;
            switch(chart.getDataView(0).getChartType()){
                case 11: label = new JLabel(getParentGraph().getPopupLabelText(series.getName(),true));
                                          if(!true)
                                            label.setUI(new MultiLineLabelUI());
                                          break;
                // Other chart types get a blank label.
                default: label = new JLabel(" ");    
            } 
            label.setOpaque(true);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setBorder(BorderFactory.createLineBorder(Color.black));
            label.setForeground(getParentGraph().getLabelForegroundColour(series.getName()));
            label.setBackground(getParentGraph().getLabelBackgroundColour(series.getName()));
            label.setFont(labelFont);
            // A new popup replaces the reference in tempLabel, so only the latest one is removed
            // on release.
            tempLabel = new JCChartLabel();
            tempLabel.setAttachMethod(1);
            // The popup is placed at the press point in chart pixel coordinates.
            tempLabel.setCoord(new Point(e.getX(),e.getY()));
            tempLabel.setComponent(label);
            tempLabel.setAnchor(3);
            chart.getChartLabelManager().addChartLabel(tempLabel);

        }   
    }

    /**
     * Returns early when nothing is under the pointer. A popup trigger over a series opens the
     * parent graph's popup for that series name. Any other release with more than one click is
     * passed on as a double click, with the series name or null.
     */
    public void handleMouseReleased(MouseEvent e){
        JCDataIndex dataIndex = chart.pick(new Point(e.getX(),e.getY()),chart.getDataView(0));  //get element clicked over
        if (dataIndex == null) return;
        ChartDataViewSeries series = dataIndex.getSeries();
        if (series!=null) {
            if(e.isPopupTrigger())
                getParentGraph().showPopup(e,series.getName());
        }
        if (!e.isPopupTrigger()) {
            if (e.getClickCount()>1) 
                getParentGraph().handleDoubleClick(e,series!=null?series.getName():null);
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        handleMousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        handleMouseReleased(e);
        // Removal runs after every release, whether or not this press added a popup.
        chart.getChartLabelManager().removeChartLabel(tempLabel);
    }

    public void notifyNewDataArrived() {
        dataSetSetup.dataView.notifyNewDataArrived();
    }

    /**
     * Maps the picked series back to its DataSet through the chart view's name and the series
     * name, reads the x value of the picked point and sends a PointSelectionEvent. Returns
     * silently when any link in that chain is missing.
     */
    public void pick(JCPickEvent ev) {
        JCDataIndex dataIndex = ev.getPickResult();
        if (dataIndex == null) return;
        ChartDataView cdv=dataIndex.getDataView();
        ChartDataViewSeries series=dataIndex.getSeries();
        if (series==null) return;
        String name=series.getName();
        DataView dv=getDataView(cdv.getName());
        if (dv==null) return;
        DataSet d=dv.getDataset(name);
        if (d==null) return;
        int i=dataIndex.getPoint();
        double x=series.getX(i);
        graphManager.notify(new PointSelectionEvent(getParentGraph(),d,x,i));
    }

    public void refresh() {
        chart.reset();
    }

    public void removeAllLabels() {
        JCChartLabelManager manager=chart.getChartLabelManager();
        // The label manager is checked for null before it is cleared.
        if (manager!=null) {
            manager.removeAllChartLabels();
         }
    }

    /**
     * Searches both data view slots. Each slot that holds a set of that name has the set removed,
     * and then its label.
     */
    public void removeDataSet(String name) {
        for (int i=0;i<2;i++) {
            DataView dv=getDataView(i);
            if (dv!=null) {
                DataSet d=dv.getDataset(name);
                if (d!=null) {
                    dv.removeDataset(d);
                    removeLabel(d);
                }
            }
        }
    }

    public void removeDataSet(DataSet d) {
        for (int i=0;i<2;i++) {
            DataView dv=getDataView(i);
            if (dv!=null) {
                dv.removeDataset(d);
                removeLabel(d);
            }
        }
    }

    /**
     * Removes the first label whose data index points to this data set's series in data view 0, so
     * one label at most goes per call. Returning right after removal means the loop never moves
     * past the removed element.
     */
    public boolean removeLabel(DataSet d) {
        ChartDataView dv = chart.getDataView(0);
        int i = dv.getSeriesIndex(d.getDataSetName());
        if (i==-1) return false;
        ChartDataViewSeries series = dv.getSeries(i);
        for (JCChartLabel label : (List<JCChartLabel>) chart.getChartLabelManager().getChartLabels()) {
            JCDataIndex dataIndex = label.getDataIndex();
            if (dataIndex.getSeries()==series && dataIndex.getSeriesIndex()==i && dataIndex.getDataView()==dv) {
                chart.getChartLabelManager().removeChartLabel(label);
                return true;
            }
        }
        return false;
    }

    public boolean selectPoint(CursorPosition cp) {
        return false;
    }

    /**
     * Ignores both arguments: every data set in the single data view fetches its data, then the
     * view is notified once. Always returns false.
     */
    public boolean updateGraph(Object object, int axis) {
        DataView dv=dataSetSetup.dataView;
        for (int i=0;i<dv.getNumberOfDatasets();i++) {
            DataSet d=dv.getDataset(i);
            d.fetchData();
        }
        dv.notifyNewDataArrived();
        return false;
    }

    /**
     * Only PercentageOccupancy sets are handled. The first matching label gets the new text,
     * background and visibility, while its foreground is read from the parent graph by series
     * name.
     */
    public boolean updateLabel(DataSet d, String text, Color backgroundColour, Color foregroundColour, boolean visible) {
        if (!(d instanceof PercentageOccupancy)) return false;
        ChartDataView dv=chart.getDataView(0);
        int i=dv.getSeriesIndex(d.getDataSetName());
        if (i==-1) return false;
        ChartDataViewSeries series = dv.getSeries(i);
        for (JCChartLabel label : (List<JCChartLabel>) chart.getChartLabelManager().getChartLabels()) {
            JCDataIndex dataIndex = label.getDataIndex();
            if (dataIndex.getSeries()==series && dataIndex.getSeriesIndex()==i && dataIndex.getDataView()==dv) {
                JLabel l=(JLabel)label.getComponent();
                l.setText(text);
                l.setBackground(backgroundColour);
                l.setForeground(getParentGraph().getLabelForegroundColour(series.getName()));
                l.setVisible(visible);
                return true;
            }
        }
        return false;
    }

    public void updateLabelFonts() {
        // Returns when the manager has no label list.
        if (chart.getChartLabelManager().getChartLabels()==null) return;
        for (JCChartLabel label : (List<JCChartLabel>) chart.getChartLabelManager().getChartLabels()) {
            JLabel l=(JLabel)label.getComponent();
            l.setFont(labelFont);
        }
    }

    /**
     * Recolours only the first series whose name equals the data set name. Objects.equals lets a
     * null name match a null name.
     */
    protected void setColour(int axis, DataSet dataSet, Color colour) {
        ChartDataView dv=chart.getDataView(axis);
        if (dv==null) return;
        for (ChartDataViewSeries series : (List<ChartDataViewSeries>) dv.getSeries()) {
            if (Objects.equals(series.getName(), dataSet.getDataSetName())) {
                series.getStyle().setFillColor(colour);
                break;
            }
        }
    }

    /**
     * Returns null when the chart has no such data view or no series matches the data set name.
     */
    protected Color getColour(int axis,DataSet dataSet) {
        ChartDataView dv=chart.getDataView(axis);
        if (dv==null) return null;
        Color colour=null;
        for (ChartDataViewSeries series : (List<ChartDataViewSeries>) dv.getSeries()) {
            if (Objects.equals(series.getName(), dataSet.getDataSetName())) {
                colour=series.getStyle().getFillColor();
                break;
            }
        }
        return colour;
    }

    private void updateChartFonts() {
       chart.getChartArea().setFont(defaultFont);
       chart.getFooter().setFont(defaultFont);
       chart.getHeader().setFont(defaultFont);
    }
}
