package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.klg.jclass.chart.ChartDataEvent;
import com.klg.jclass.chart.ChartDataListener;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.JCPickEvent;
import com.klg.jclass.chart.JCPickListener;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphXAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.GraphYAxis;
import com.tortarix.vbu.mpeg.graphlib.axes.JCXAxisImpl;
import com.tortarix.vbu.mpeg.graphlib.axes.JCYAxisImpl;
import com.tortarix.vbu.mpeg.graphlib.axes.NiceInterval;
import com.tortarix.vbu.mpeg.graphlib.data.DataBand;
import com.tortarix.vbu.mpeg.graphlib.data.DataRange;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.data.DataView;
import com.tortarix.vbu.mpeg.graphlib.data.JCGraphDataImpl;
import com.tortarix.vbu.mpeg.graphlib.data.XYDataSet;
import com.tortarix.vbu.mpeg.graphlib.events.AxisChangeRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.GraphSelectionRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.PointSelectionEvent;
import com.tortarix.vbu.mpeg.graphlib.events.ZoomRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.ColourSelectionStrategy;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * XY line graph implementation backed by a JClass chart.
 */
public class JCXYGraphImpl extends AbstractLineGraphImpl implements ChartDataListener, JCPickListener, JCChartAdapter {            
	
	// colours to be used by the system by default
	static ColourSelectionStrategy css = new ColourSelectionStrategy();
    private JCInteractiveChart chart;
    
    /**
     * This is non-null exactly while a zoom drag is in progress. startDrag sets it. endDrag and a
     * release with little horizontal movement clear it.
     */
    private Point dragStartCoord = null;    
	/**
	 * This is true only while updateGraph is running. Nested calls return false at once.
	 */
	private boolean busyUpdating;
    private final boolean allowDrag;
   
    
    public JCXYGraphImpl(
    		AbstractGraph parent, 
    		GraphEventListener eventManager, 
    		int plotType, 
    		int chartType,
    		GraphScheme scheme) {
    	
        super(parent, eventManager, scheme);
        // With chart type 12 no zoom rectangle is drawn while dragging. Picking by drag still
        // works.
        this.allowDrag = chartType != 12;

        // The palette is static and shared by every instance, so rebuilding it here changes
        // colours for all graphs. applyColourScheme rebuilds it again shortly afterwards with 64
        // entries.
        css.createColours(512, getColourScheme().getColour(GraphColour.FIRST_PLOT));

        //create the chart objects
        this.chart = new JCInteractiveChart(this, chartType, scheme);
       
        //add a default dataView to the chart        
        DataView view = createDataView(0, plotType);
        
        // createDataView returns null only when a view already exists at index 0 with a different
        // plot type.
        assert view != null;

        //set various graph properties
        chart.setOpaque(true);
        chart.setBorder( null );        
        chart.getFooter().setAlignmentX(Box.LEFT_ALIGNMENT);
        setLegendVisible(false);

        JCChartArea cta = chart.getChartArea();
        cta.setOpaque(true);
        cta.setLocation(0,0);        
        
        // The order matters. fontsUpdated and applyColourScheme set fonts and grids on x axis 0
        // and y axis 0, and those exist only after createDataView has run.
        applyColourScheme();
        fontsUpdated();
        //unzoom the graph
        setZoomed(0);
        
        //clicking on a point selects the point
        chart.addPickListener(this);
    }
   
	public void setLeftAxisPosition(int position) {
		chart.getChartArea().getPlotArea().setLeft(position);
	}
	
	public int getLeftAxisPosition() {
		return chart.getChartArea().getPlotArea().getLeft();
	}
	
	public void setAreaBorder(Border b) {
		this.getChart().getChartArea().setBorder(b);
	}
	
    public void setAxes(int graphViewId, double startX, double endX, double startY, double endY) {
        /*
    	 * ensure that we disable chart refreshing as we change the size of the chart area
         */
        setBatched(true);
        super.setAxes(graphViewId, startX, endX, startY, endY);
        chart.axesUpdated();
        setBatched(false);
    }
    
    
	public void setAxisBoundingBox(boolean boundingBox) {
		chart.getChartArea().setAxisBoundingBox(boundingBox);
	}
	
    public void setAxisProperties(
            GraphAxis axis, 
            double min, 
            double max, 
            int numTicks,
            boolean doNice) {
          
    	// With doNice the bounds snap to the nice interval. Without it the given bounds are kept
    	// exactly, but tick, grid and label spacing still come from the nice interval.
    	NiceInterval ni = new NiceInterval(min, max, numTicks, doNice);
        
    	if (doNice) {
    		axis.setMin(ni.getStartValue());
    		axis.setMax(ni.getEndValue());
    	} else {
    		axis.setMin(min);
    		axis.setMax(max);
    	}

    	axis.setTickSpacing(ni.getDeltaValue());        
    	axis.setGridSpacing(ni.getDeltaValue());        
    	
    	axis.setNumSpacing(ni.getDeltaValue());
    	
    	// One more decimal place than the interval needs is shown.
    	axis.setPrecision(ni.getNumberOfDecimalPlaces() + 1);
    }
      
    public void setBackgroundColour(Color colour) {
        getColourScheme().setColour(GraphColour.UNZOOMED_CHART_AREA, colour);
    }

    public void setBatched(boolean flag) {
        chart.setBatched(flag);
    }
    
	/**
	 * @return Returns the chart.
	 */
	public JCInteractiveChart getChart() {
		return chart;
	}

	public JComponent getChartWindow(){
		return chart;
	}
	
	/**
	 * The x value includes the cursor label offset. Grouping is off, so 12345.6 is not printed
	 * with a thousands separator. The decimal separator follows the default locale. Plain text has
	 * the form "x,   y".
	 */
	public String getCursorLabelText(CursorPosition position, boolean html) {
		//Note: the HTML somehow manages to contain the result to a small label box.
		//just containing a FONT, resulted in the whole width and height of the
		//chart area.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setGroupingUsed(false);
		
        return (html ? "<HTML><B><font size=3 color=#402020>&nbsp;" : "") +
        		formatter.format(position.getX() + position.getCursorLabelXOffset()) +
        		(html ? "</font>,&nbsp;&nbsp;&nbsp;&nbsp;<font size=3 color=#000040>" : ",   ") +
        		formatter.format(position.getY()) +  
        		(html ? "&nbsp;</font></B>" : "");
	}

	public CursorPosition getCursorPosition() {
		return chart.getCursorPosition();
	}
	/**
	 * @return whether a drag is in progress.
	 */
	public boolean isDragInProgress() {
		return dragStartCoord != null;
	}

	/**
	 * Plot type -1 always gets axis 0. Otherwise the result is the first of the two axes that is
	 * unused or already shows this plot type. It is -1 when both axes hold other plot types.
	 */
	public int getFirstAvailableAxis(int plotType) {
		if ( plotType == -1 ) {
			return 0;
		}
		
		for (int i = 0; i < 2; i++) {
			int plot = getPlotType(i);
			if (plot == -1) {
				return i;
			} else if ( plot == plotType ) {
				return i;
			}
		}
		return -1;
	}

	
	public void setForegroundColour(Color colour) {
		chart.setForeground(colour);
	}



	public void setGraphFooter(String footer) {
    	this.chart.setFooter(new JLabel(footer));
	}

	public void setGraphTitle(String title, String tooltip) {
    	JLabel label = new JLabel(title);
    	
    	new FontUpdater(
    			"_STREAM_CONTENT", 
    			label, 
    			1.0f, 
    			Font.BOLD);
    	
    	label.setForeground(getColourScheme().getColour(GraphColour.TITLE));
    	
    	// tooltip must not be null. An empty string leaves the tooltip unset.
    	if (!tooltip.equals("")) {
    		label.setToolTipText(tooltip);
    	}

    	chart.setHeader(label);
	}

	public String getGraphTitle() {
		// This relies on the header being the JLabel that setGraphTitle installed.
		JLabel header = (JLabel)chart.getHeader();
		return header.getText();
	}
		
	public void setGridProperties(
			boolean yAxis, 
			int axisIndex, 
			boolean majorGridLinesVisible, 
			Color majorGridLineColour) {
		
		GraphAxis axis = getAxis(yAxis, axisIndex);
		
		if (null == axis) {
			return;
		}
		
		axis.setGridProperties(majorGridLinesVisible, majorGridLineColour);
	}

	public void setLegend(int placement, int orientation) {
    	this.chart.getLegend().setAnchor(placement);
    	this.chart.getLegend().setOrientation(orientation);
	}

	public void setLegendVisible(boolean visible) {
    	this.chart.getLegend().setVisible(visible);
	}
	
	
	public void setZoomed(int zoomed) {
		super.setZoomed(zoomed);
	}

	
	public void setZoomedBackgroundColour(Color colour) {
        getColourScheme().setColour(GraphColour.ZOOMED_CHART_AREA, colour);
	}

	
	public boolean isZooming() {
		return isDragInProgress();
	}
	

	//--------------------------- Dataset Management Methods --------------------------------
    
    public void addBands(DataSet dataSet) {
    	// This removes every band on the chart, including bands of other data sets, before adding
    	// this data set's bands.
    	clearBands();
    	
    	int axis = getDataSetAxis(dataSet);

    	if (axis == -1) {
    		return;
    	}
    	
    	boolean timePlot = getDataView(axis).getShowBands();

    	
    	List bands = dataSet.fetchInvalidBands();
    	
    	//nothing to do
    	if (bands == null) {
    		return;
    	}
    	
       	for (Iterator iter = bands.iterator(); iter.hasNext(); ) {
       		
       		DataBand band = (DataBand)iter.next();

    		// The data set must be an XYDataSet. Band edges are converted to the same scaled-down
    		// x units as the plotted points.
    		double start = ((XYDataSet)dataSet).getScaledDownXValue(band.getStartValue());
    		double stop = ((XYDataSet)dataSet).getScaledDownXValue(band.getStopValue());
       		
    		getChart().addRangeBand(
    				start,
    				stop,
    				true,
    				axis, 
    				dataSet, 
    				
    				timePlot,
    				band.getTitle(), 
    				band.getColour(),
    				
    				"_STREAM_CONTENT",    				
    				1.0f,
    				0);
       	}
    }

    public boolean addDataSet(DataSet dataSet, int axisId) {
        // Adding fails if the data set does not support the axis's plot type. It also fails if a
        // view already exists there with another plot type.
        int plotType = getPlotType(axisId);
        
        if (!dataSet.supportsYPlotType(plotType)) {
        	return false;
        }
    	
        DataView dataView = createDataView(axisId, plotType);
        
        if (dataView == null) {
        	return false;
        }
        
        int jcSeriesId = dataView.addDataset(dataSet);

        ChartDataView cdv = chart.getDataView(axisId);
        
        // chart type 9 gets an outline around its bars
        if (cdv.getChartType() == 9) {
        	cdv.setOutlineWidth(1);              
        } else {
        	cdv.setOutlineWidth(0);              
        }
        
        String name = dataSet.getDataSetName();       
        
        // A series with the same name is reused instead of duplicated, so adding a data set again
        // updates its existing series.
        int seriesIndex = cdv.getSeriesIndex(name);
        
        ChartDataViewSeries series = null;
        
        if (seriesIndex != -1) {
        	series = cdv.getSeries(seriesIndex);
        } else {
        	series = cdv.addSeries(jcSeriesId);
        	// New series take the id the data view gave the data set. The style call below
        	// therefore uses that index.
        	seriesIndex = jcSeriesId;
        }
        
        series.setName(name);
        
        series.setLabel(dataSet.getDataSetName() + "_" + getParentGraph().getAxisProperties().getAxisLabel(plotType, false));
        
        cdv.getSeries(seriesIndex).getStyle().setSymbolShape(0);
        
        JCGraphDataImpl jcds = (JCGraphDataImpl)dataView.getDataImplementation();
        cdv.setDataSource(jcds.getJCDataSource());
            
        jcds.addChartDataListener(cdv);
        
       	// all bets are off at this point...update the xAxis plot type.
       	GraphXAxis xAxis = (GraphXAxis) getAxis(false, 0);
       	
       	// The x axis plot type follows the most recently added data set.
       	xAxis.setPlotType(dataSet.getXPlotType());
       	
        allocateColours();        
        
        // These replace all limits and bands on the chart with this data set's own.
        addLimits(dataSet);
        addBands(dataSet);
        
        return true;
    }

    public boolean addDataSet(DataSet dataSet) {
    	return addDataSet(dataSet, 0);
    }
    
	/**
     * Unimplemented.
	 */
	public boolean addLabel(
			DataSet dataSet,
			String labelText,
			Color labelColour,
			Color lineColour,
			boolean faceRight) {
		return false;
	}

    public void addLimit(DataSet dataSet, double value, boolean max, boolean line) {
    	int index = getDataSetAxis(dataSet);
    	
    	if (index == -1) {
    		return;
    	}
    	
    	boolean timePlot = getDataView(index).getShowLimits();
    	
    	getChart().addLimitLine(
    			value, 
    			line, 
    			index, 
    			dataSet, 
    			max, 
    			timePlot, 
    			"_STREAM_CONTENT", 
    			(float)0.9, 
    			0);
    }
    
	public void addLimits(DataSet dataSet) {
		clearLimits();
		
    	double maxLimitValue = dataSet.fetchVerticalLimit(true);
    	double minLimitValue = dataSet.fetchVerticalLimit(false);
    	
    	// Only strictly positive limits pass, because Double.MIN_VALUE is the smallest positive
    	// double. A limit of zero or below is not added.
    	if (maxLimitValue > Double.MIN_VALUE) {
        	addLimit(dataSet, maxLimitValue, true, false);    
      	}    	
    	
    	if (minLimitValue > Double.MIN_VALUE) {
    	    addLimit(dataSet, minLimitValue, false, false);    
    	}
    	
    	maxLimitValue = dataSet.fetchHorizontalLimit(true);
    	minLimitValue = dataSet.fetchHorizontalLimit(false);

    	if (maxLimitValue > Double.MIN_VALUE) {
    	    addLimit(dataSet, maxLimitValue, true, true);    
    	}
    	
    	if (minLimitValue > Double.MIN_VALUE) {
        	addLimit(dataSet, minLimitValue, false, true);    
      	}
	}    
        	      
	public void allocateColours() {
		// Only series in view 0 are coloured. Series in view 1 keep their existing styles. Colours
		// go by position, so removing a series shifts the colour of every series after it. The
		// fresh style also replaces any fill colour set through setColour.
		ChartDataView dataView = chart.getDataView(0);
		
		int colourIndex = 0;
		
        Iterator i = dataView.getSeries().iterator();        
	    while  (i.hasNext()) {        	
	    	ChartDataViewSeries jcDataSeries = (ChartDataViewSeries)i.next();
	    	
	    	JCChartStyle style = new JCChartStyle();
	        style.setLineColor(css.getColor(colourIndex));
	        style.setFillColor(css.getColor(colourIndex));
	        
        	//we don't want symbols to be displayed on the lines.
	        style.setSymbolShape(0);
	        
	    	jcDataSeries.setStyle(style);
	    	
	    	++colourIndex;
	    }
	}

    public void applyColourScheme() {
		// This returns quietly if it is called before the constructor has created the chart.
		if (chart == null) {
		  return;
		}

		GraphScheme colours = getColourScheme();
	    chart.setColourScheme(colours);

	    chart.setBackground(colours.getColour(GraphColour.UNZOOMED_CHART_AREA));

	    JCChartArea chartArea = chart.getChartArea();

        // This rebuilds the shared palette for every instance, not only this graph.
        css.createColours(64, colours.getColour(GraphColour.FIRST_PLOT));
        
        allocateColours();

        chart.getHeader().setForeground(colours.getColour(GraphColour.TITLE));

        if (chartArea != null) {
            chartArea.setBackground(colours.getColour(GraphColour.UNZOOMED_CHART_AREA));
        	chartArea.setForeground(colours.getColour(GraphColour.AXIS));
        	chartArea.getPlotArea().setBackground(colours.getColour(GraphColour.PLOT_AREA_BACKGROUND));
        	
        	setGridProperties(false, 0, true, colours.getColour(GraphColour.GRID));
        	setGridProperties(true, 0, true, colours.getColour(GraphColour.GRID));
        }
  	}
    
    /**
     * Pre-condition: xGraphAxes en yGraphAxes zijn gezet!
     *
     * @param index - id of the data view
     * @param plotType - new x axis plot type.
     */
    public void changeXPlotType(int index, int plotType) {
    	DataView dataView = getDataView(index);
    	
    	if (dataView == null ) {
    		return;
    	}
    	
    	// the axis has to be updated before the data view
    	xGraphAxes[0].setPlotType(plotType);
    	dataView.changeXPlotType(plotType);
    	// 3 passed to updateGraph becomes the unzoom mask and refits both axes.
    	if (dataView.getDataset(0) != null ) {
    		updateGraph(dataView.getDataset(0), AbstractLineGraph.ZOOM_BOTH);	
    	}
    }
        
    /**
     * Pre-condition: xGraphAxes en yGraphAxes zijn gezet!
     *
     * @param id - id of the data view
     * @param plotType - new y axis plot type.     
     */
    public void changeYPlotType(int id, int plotType) {
    	DataView dataView = getDataView(id);
    	
    	if (dataView == null ) {
    		return;
    	}
    	
    	yGraphAxes[id].setPlotType(plotType);
    	dataView.changeYPlotType(plotType);
        updateGraph(dataView.getDataset(0), AbstractLineGraph.ZOOM_BOTH);
    }
        
    public void chartDataChange(ChartDataEvent evt) {
        // Any data change resets the whole chart.
        chart.reset();
    }
    
    public void clearGraph() {
    	// Only view 0 is cleared.
    	getDataView(0).removeAllDatasets();
    }
    
    public void clearLimits() {
    	getChart().removeLimitLines();
    }
    
    /**
     * Create and add a new DataView to this graph.
     * Note: until we sort out our data views properly, let's just refuse to add
     * a dataView if it is already added.
     * 
     * @param index - index of the y axis to which the dataView will belong.
     * @param plotType - plot type of the y axis.
     * @return the DataView, or null if an existing one has another plot type
     */
    public DataView createDataView(int index, int plotType) {
    	// A new view also replaces x axis 0 with a fresh default axis, plot type 21. addDataSet
    	// resets the x plot type from the data set afterwards.
    	DataView dataView = getDataView(index);
    	
    	//if there is no dataView, create one...
    	if (dataView == null) {
    		dataView = new DataView(
    				this, 
    				new JCGraphDataImpl(), 
    				index);	    	
	    	createXAxis(0);
	    	createYAxis(index, plotType);
	    	dataViews.add(dataView);
    	} else if (dataView.getPlotType() != plotType ) {
    		// otherwise, return if the plotType does not match.
    		return null;
    	}
    	
    	// The same name goes on the chart's view. pick and pickPoint find the DataView by the
    	// chart view's name, so the two names must stay equal.
    	String name = getAxisProperties().getAxisLabel(plotType, false) + " Graph";

    	dataView.setName(name);
    	
    	if (chart.getDataView(index) == null) {
    		chart.addDataView(index);
    		chart.getDataView(index).setParent(chart);
    	}
    	
    	chart.getDataView(index).setName(name);
    	
    	return dataView;
    }

    /**
     * Create one of the x axes.
     * 
     * @param index - id of the axis.
     * @param numDigits - number of digits that will created on the axis tick markers.
     * @param name - name of the axis as displayed on the graph.
     */
    public void createXAxis(int index, int numDigits, String name, int units, int plotType) {	    
		this.xGraphAxes[index] = new GraphXAxis(
				new JCXAxisImpl(this, index, plotType), 
				getParentGraph().getAxisProperties());

		xGraphAxes[index].setPrecision(numDigits);
		xGraphAxes[index].setLabel(name);
		xGraphAxes[index].setAnnotation(units);
		xGraphAxes[index].setVisible(true);
		xGraphAxes[index].setTitlePlacement(32);
		xGraphAxes[index].setFont(UIConstants.getFont("_STANDARD_FONT", 1.0d));
    }
    
    /**
     * Create one of the x axes, with the default time plot type and no annotation.
     * 
     * @param index - id of the axis.
     */
    public void createXAxis(int index) {
    	this.createXAxis(
    			index, 
    			getAxisProperties().getDefaultPrecision(21),
    			getAxisProperties().getAxisLabel(21, true),
    			0, 
    			21);
    }

    /**
     * Create one of the y axes.
     * 
     * @param yAxisIndex - id of the axis.
     * @param numDigits - number of digits that will created on the axis tick markers.
     * @param name - name of the axis as displayed on the graph.
     */
    public void createYAxis(int yAxisIndex, int numDigits, String name, int units, int plotType) {
    	// An existing axis is reused. A plot type change goes through changeYPlotType, which does
    	// nothing if there is no data view at this index.
    	if (yGraphAxes[yAxisIndex] == null) {
	    	yGraphAxes[yAxisIndex] = new GraphYAxis(
	    			new JCYAxisImpl(this, yAxisIndex, plotType), 
	    			getParentGraph().getAxisProperties());
    	} else {
    		if (plotType != yGraphAxes[yAxisIndex].getPlotType()) {
    			changeYPlotType(yAxisIndex, plotType);
    		}
    	}

    	yGraphAxes[yAxisIndex].setPrecision(numDigits);
    	yGraphAxes[yAxisIndex].setLabel(name);
    	yGraphAxes[yAxisIndex].setAnnotation(units);
    	yGraphAxes[yAxisIndex].setVisible(true);
    	     	
    	if (yAxisIndex == 0) {
	    	yGraphAxes[yAxisIndex].setTitleRotation(270);
    		yGraphAxes[yAxisIndex].setTitlePlacement(2);
    	} else {
    		yGraphAxes[yAxisIndex].setTitleRotation(90);
    		yGraphAxes[yAxisIndex].setTitlePlacement(1);
    	}
    	
		yGraphAxes[yAxisIndex].setFont(UIConstants.getFont("_STANDARD_FONT", 1.0d));
    }
    
    /**
     * Create one of the y axes, with the default precision and label of the
     * plot type and no annotation.
     * 
     * @param index - id of the axis.
     */
    public void createYAxis(int index, int plotType) {
    	this.createYAxis(
    			index, 
    			getAxisProperties().getDefaultPrecision(plotType), 
    			getAxisProperties().getAxisLabel(plotType, true),
    			0, 
    			plotType);
    }
    
    /**
     * User has dragged the mouse. Pass the zoom request on to the graph manager.    
     * @param endX
     * @param endY
     */
    public void endDrag(int endX, int endY) {        
    	// This must only run while dragStartCoord is set. The bounds are sorted, so dragging right
    	// to left from x = 5 to x = 2 still gives xs = 2 and xe = 5. The request is always for
    	// view 0.
    	chart.resetDragRect();
        JCDataCoord start = getChart().convertMousePointToDataPoint(0, dragStartCoord);
        JCDataCoord end = getChart().convertMousePointToDataPoint(0, new Point(endX, endY));

        dragStartCoord = null;        
         
        double ys = start.getY();
        double ye = end.getY();
        
        double xs;
        double xe;
        
        if (end.getX() > start.getX()) {
         	xs = start.getX();
        	xe = end.getX();
        } else {
        	xs = end.getX();
        	xe = start.getX();
        }

        if (end.getY() > start.getY()) {
        	ys = start.getY();
        	ye = end.getY();
        } else {
        	ys = end.getY();
        	ye = start.getY();
        }    	
               	
        graphManager.notify(new AxisChangeRequestEvent(
        		getParentGraph(),
        		0, 
        		xs, 
        		xe, 
        		ys, 
        		ye,
        		true));
    }
    
    public void fillInPopup() {
    	//not implemented
    }
    
    public void handleMouseDragged(MouseEvent event) {
		int endX = event.getX();
		int endY = event.getY();

		// Holding the pick button while dragging keeps selecting the point under the mouse, unless
		// a zoom drag is in progress.
		if (dragStartCoord == null && isPickButton(event)) {
			pickPoint(endX, endY);
		}
		
    	if (isZoomButton(event) && allowDrag) {
    		chart.showDrag(dragStartCoord, endX, endY);
    	}
    }
    
    public void handleMousePressed(MouseEvent event) {
        
       	// mpeg strategy is to alter zoom reading on shift key down.
      	if ( event.isShiftDown()) {
      		return;
      	}
	    	
      	if (isZoomButton(event)) {
    		int endX = event.getX();
    		int endY = event.getY(); 
    		dragStartCoord = null;    		
    		startDrag(endX, endY);
    	} 
      	
      	if (isPickButton(event)) {
      		pickPoint(event.getX(), event.getY());
      	}
    }
    
    public void handleMouseReleased(MouseEvent event) {            
    	//first ensure that the cursor label is not visible (it cannot be made visible
    	//whilst dragging), but it must be hidden as soon as the user has stopped zooming.
    	showCursorLabel(false);
    	
    	if ( dragStartCoord == null ) {
      		
        	if ( chart.isDragInProgress() ) {
        		chart.resetDragRect();
        	}
      		
      		return;
      	}
      	
    	// Horizontal movement of under 8 pixels counts as a click, not a zoom. Vertical movement
    	// is ignored: a press at x = 100 and a release at x = 105 never zoom.
    	int endX = event.getX();
    	int endY = event.getY();
    	
      	//empty right click
      	if (Math.abs(endX - dragStartCoord.x) < 8) {
        	if ( chart.isDragInProgress() ) {
        		chart.resetDragRect();
        	}
      		
      		dragStartCoord = null;      		
      		
      		chart.repaint();
      		
			// A popup appears only when this release is the platform's popup trigger.
			if (event.isPopupTrigger()) {
				getParentGraph().showPopup(event, 0);
			}

			return;
      	}
      	
      	//otherwise, zoom
    	endDrag(endX, endY);        	
    }

    public void showCursorLabel(boolean visible) {
    	if (chart == null) {
    		return;
    	}
    	
    	chart.showCursorLabel(visible);            
    	
	}


	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
      	// Mask 3 fits both axes. Shift clears bit 1 so only x is fitted, and control clears bit 0
      	// so only y is fitted. With both held, nothing is fitted. Amount 0.0 is the value zoom
      	// treats as unzoom.
      	if (e.getClickCount() == 2) {
      		// bit 0 fits the x axis, bit 1 fits the y axis
      		int mask = AbstractLineGraph.ZOOM_BOTH;
      		
      		if (e.isShiftDown()) {
      			mask &= ~AbstractLineGraph.ZOOM_Y;
      		}
      		
      		if (e.isControlDown()) {
      			mask &= ~AbstractLineGraph.ZOOM_X;
      		}

      		graphManager.notify(new ZoomRequestEvent(
      				getParentGraph(), 
      				0, 
      				0.0, 
      				mask));
      	}
        
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent e) {
		handleMouseDragged(e);
	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent e) {
		
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {
	    // The graph is selected before the press is handled, even for shift-presses, which are
	    // then ignored.
	    getGraphManager().notify(new GraphSelectionRequestEvent(getParentGraph()));
		handleMousePressed(e);
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {
		handleMouseReleased(e);
	
	}

	/**
	 * jcchart will notify us when a point has been picked...call onto
	 * the graph cursor to get it to update itself...
	 * 
	 * @see com.klg.jclass.chart.JCPickListener#pick(com.klg.jclass.chart.JCPickEvent)
	 */
	public void pick(JCPickEvent event) {
		JCDataIndex dataIndex = event.getPickResult();
		if ( dataIndex == null ) {
			return;
		}
		
		// the data view will have the ID we gave it in createDataView.
		ChartDataView dataView = dataIndex.getDataView();
		
		ChartDataViewSeries series = dataIndex.getSeries();
        if (series == null) {
        	return;
        }

        // The series name must equal the data set name given in addDataSet.
        String datasetName = series.getName();
        
        //find the dataset that belongs to the view
        DataView view = getDataView(dataView.getName());
                
        if (view == null) {
        	return;
        }
        
        DataSet dataset = view.getDataset(datasetName);

        if (dataset == null) {
        	return;
        }

       //forward the event on
        int absIndex = dataIndex.getPoint();
        
        // The picked point index is used directly as the series index for the x value.
        double xValue = series.getX(absIndex);
        
        graphManager.notify(new PointSelectionEvent(
        		getParentGraph(),
        		dataset, 
        		xValue, 
        		absIndex));
	}

	public void refresh() {
		chart.repaint();
	}
	
	/**
	 * Removes the named data set from every data view and clears the limits.
	 */
	public void removeDataSet(String name) {
        // Only views 0 and 1 are searched. clearLimits then removes every limit on the chart, not
        // only this data set's.
        for (int viewIndex = 0; viewIndex < 2; ++viewIndex) {
        	
            DataView dataView = getDataView(viewIndex);
            
        	if (dataView == null) {
        		continue;
        	}
        	
            DataSet dataSet = dataView.getDataset(name);
            
            if (dataSet != null) {
            	dataView.removeDataset(dataSet);
            }
        }	    
        
        clearLimits();
	}

	public void removeDataSet(DataSet dataSet) {
        for (int viewIndex = 0; viewIndex < 2; ++viewIndex) {
            DataView dataView = getDataView(viewIndex);
            
        	if (dataView == null) {
        		continue;
        	}
        	
    		dataView.removeDataset(dataSet);
        }
        
        clearLimits();

	}
	
	
	public boolean removeLabel(DataSet dataSet) {
		return false;
	}

	
	/**
	 * This does nothing when the data set belongs to no axis.
	 */
	public void removeLimit(DataSet dataSet, boolean max, boolean line) {
		int index = getDataSetAxis(dataSet);
		
		if(index == -1) {
			return;
		}
		
		getChart().removeLimitLine(dataSet, max, line);
	}

	public boolean selectPoint(CursorPosition cursorPos) {
			
		chart.setCursorPosition(cursorPos);
		
		return true;
	}
	
	public void showLimits(int id, boolean visible) {
    	DataView dataView = getDataView(id);
    	
    	if (dataView == null) {
    		return;
    	}
    	
    	dataView.showLimits(visible);
    	
    	//showing and hiding the limits is easy actually...everything
    	//else is far more tricky
    	getChart().showLines(id, visible);
    	
    	
    	getChart().repaint();
	}

	public void showBands(int id, boolean visible) {
    	DataView dataView = getDataView(id);
    	
    	if (dataView == null) {
    		return;
    	}
    	
    	dataView.showBands(visible);
    	
    	//showing and hiding the bands is easy actually...everything
    	//else is far more tricky
    	getChart().showBands(id, visible);
    	
    	getChart().repaint();
	}
	
   public void startDrag(int startX, int startY) {
	   dragStartCoord = new Point(startX, startY);
	   
	   //ensure that any old drag rectangle is removed
	   chart.resetDragRect();
   }
   
    
    /**
     * The mask works bitwise. Bit 0 (1) fits the x axis to the data set, unless bit 4 (0x10) is
     * also set. Bit 1 (2) fits the y axis. Other bits are ignored. Nothing happens for a null data
     * set, an empty one (last index -1), a data set on no axis, or a missing axis.
     */
    public void unzoomToDataSet(
    		DataSet dataSet, 
    		int mask,
    		boolean computeScrollOffset) {

       	if ( null == dataSet) {
    		return;
    	}
    	
       	// number of points is important when unzooming. 
    	if (dataSet.getLastIndex() == -1 ) {
    		return;
    	}
    	
    	int axis = getDataSetAxis(dataSet);
    	
    	if (axis == -1) {
    		return;
    	}
    	
       	GraphXAxis xAxisObj = 
       		(GraphXAxis) getAxis(false, 0);

    	if (xAxisObj == null ) {
    		return;
    	}
    	
    	GraphYAxis yAxisObj = (GraphYAxis)getAxis(true, axis);
    	
    	if (yAxisObj == null ) {
    		return;
    	}

		double minX = xAxisObj.getMin();
		double maxX = xAxisObj.getMax();
		
    	double minY = yAxisObj.getMin();
    	double maxY = yAxisObj.getMax();

    	// p holds the scroll window in data units while scrolling. It stays 0 otherwise.
    	double p = 0;

    	// bit 0 fits the x axis unless bit 4 preserves it
    	if ((mask & AbstractLineGraph.ZOOM_X) != 0 &&  ( mask & AbstractLineGraph.ZOOM_Y_TO_CURRENT_XRANGE) == 0 ) {
        	DataRange range = getXLimits(dataSet);
        	
        	minX = range.getMin();
    		maxX = range.getMax();

    		double span = maxX - minX;

    		// record the scroll window relative to the data set's scale
    		if (computeScrollOffset) {
    			// scrollWindow is kept independent of the data set's x scale. Span 200 with scale
    			// factor 1000 is stored as 200 * 1000 / 1000000 = 0.2.
    			scrollWindow = span * dataSet.getXScaleFactor() / 1000000;
    		}

	    	if (isScrolling()) {
	    		// convert recorded scrollWindow into the actual scroll window (approximately)
    			double absoluteScrollWindow = 1000000 * scrollWindow / dataSet.getXScaleFactor();
    			
    			// This reverses the conversion above: 1000000 * 0.2 / 1000 gives 200 again. When
    			// computeScrollOffset is true, the window equals the span just measured.
    			p = absoluteScrollWindow;
    			
    			DataRange recordedRange = range;
           		
           		if (recordedRange.getMax() > absoluteScrollWindow) {
           			// The window is anchored at the newest point and is never wider than the data.
           			// With range 0..500 and p = 200 it becomes 300..500.
           			minX = range.getMax() - (p > span ? span : p);
           			maxX = range.getMax();           			
	           	} else {   
	           		minX = range.getMin();
           			maxX = p + minX;
	           	}	    			
	    	}

	    	// A span narrower than one unit is widened to two units around minX, and nice rounding
	    	// is forced. For example, 10..10.4 becomes 9..11.
	    	boolean nice = false;

	    	// if range so small that zooming to it would create
	    	// an entire 'pixel', widen it a little.
	    	if (Math.abs(maxX - minX) < 1) {
	    		maxX = minX + 1;
	    		minX = minX - 1;
	    		nice = true;
	    	}
   
	    	setBatched(true);
	       	
	    	// set proper scaling
	    	setAxisProperties(
	    			xAxisObj, 
	    			minX,
	    			maxX,
	    			8,
	                nice);
	    	
	    	setBatched(false);
	    	
	    	// set only Y axis bits as zoomed. Bottom bit is X axis.
	    	setZoomed(getZoomed() & ~AbstractLineGraph.ZOOM_X);
    	}    		

    	// bit 1 fits the y axis
    	if ((mask & AbstractLineGraph.ZOOM_Y) != 0) {
        	// The y fit must run after the x fit. getYLimits only looks at points inside the
        	// current x bounds, so the y range follows the x window that was just set above.
        	boolean includeLimits = getShowLimits(axis);
        	
        	// non-visible points are never included
        	DataRange range = getYLimits(axis, includeLimits, false);
        		        	
        	// A null or flat range keeps the axis bounds it already has.
        	if (range != null && range.getMin() != range.getMax()) {
       			minY = range.getMin();
       			maxY = range.getMax();
        	}

        	// no specification available for the y axis
        	else {
       			minY = yAxisObj.getMin();        		
       			maxY = yAxisObj.getMax();
        	}
	        	
        	// if the ranges are equal force a small interval
        	if (minY == maxY) {
        		// Equal bounds are given a span of .001, so the nice interval never gets a zero
        		// width.
        		maxY = minY + .001;
        	}
        
        	setBatched(true);
        	// set proper scaling
        	setAxisProperties(
        			yAxisObj, 
        			minY, 
        			maxY, 
                    NiceInterval.DEFAULT_YGRIDLINES,
                    true); // force a nice y axis
        	
        	setBatched(false);
        	
        	// set only X axis bits as zoomed. Second bit is Y axis.
        	setZoomed(getZoomed() & ~AbstractLineGraph.ZOOM_Y);        	
    	}
    	
    	// This single refresh covers both axes. Each axis change above was batched on its own.
    	chart.axesUpdated();
     }
    
	/**
	 * dataChange is passed on as the unzoom mask, so 3 refits both axes after every update. This
	 * returns false for objects that are not DataSet instances, and for calls made while an update
	 * is already running. It also returns false while a zoom drag is in progress. Otherwise it
	 * returns true, even when an exception was caught and logged.
	 */
	public boolean updateGraph(Object dataSetObject, int dataChange) {
		if (!(dataSetObject instanceof DataSet)) {
			return false;
		}

		DataSet dataSet = (DataSet)dataSetObject;
		
		// This prevents re-entry. changeXPlotType, changeYPlotType and createYAxis can lead back
		// into updateGraph while one update is still in progress.
		if ( busyUpdating  ) {
			return false;
		} 
		
		busyUpdating = true;
		
		boolean isZooming = isZooming();
		
		boolean success = false;
		
		try {
			success = dataSet.fetchData();
			
			//need to update the chart's offset each time the data set is checked.
			updateCursorLabelXOffset(dataSet);
			
			// During a drag, data is still fetched and the cursor offset is still updated. Limits,
			// bands, views and axes wait, so the drag rectangle is not disturbed.
			if (isZooming) {
				return false;
			}
			
			// we may have shifted back one point, so be sure to update the lowset
			// limit and high limit of the set.
			updateLimits(dataSet);
			
			updateBands(dataSet);

			// add this dataSet update to all JCDataViews for which
			// we currently have a dataSet.
			for (Iterator iter = dataViews.iterator(); iter.hasNext();) {
				DataView dataView = (DataView)iter.next();

				// Views are matched by data set name. Every view holding a data set of the same
				// name is notified.
				DataSet dv = dataView.getDataset(dataSet.getDataSetName());

				if (null != dv) {					
					dataView.notifyNewDataArrived();
				}
				
			}

			//unzoom the data set if requested (the axes scrolling 
			//should be done at this point)
			
			unzoomToDataSet(
					dataSet,
					dataChange,
					true);			       
			
		} catch (Exception e) {
			System.out.println(
					"Exception thrown for dataset " + 
					dataSet.getDataSetName() + ": " + e.getMessage());
			e.printStackTrace();			
		} finally {
			// The flag is reset even after the early return while zooming and after exceptions.
			// Without this, every later update would be refused.
			busyUpdating = false;
		}
		
		return !isZooming;
		
	}

	/**
	 * Unimplemented.
	 */
	public boolean updateLabel(
			DataSet dataSet,
			String labelText,
			Color labelColour,
			Color lineColour,
			boolean faceRight) {
		
		return false;
	}

	
	public void updateLimits(DataSet dataSet) {
		// Vertical limits are refreshed before horizontal ones.
		updateLimits(dataSet, false);
		updateLimits(dataSet, true);
	}
	
	/**
	 * Amount 0 unzooms with the given mask. Amounts between 0 and 1 zoom in by that fraction at
	 * each end: x range 0..100 with amount 0.1 becomes 10..90. Amounts above 1 zoom out by the
	 * excess: 1.5 turns 0..100 into -50..150. Only masks 1, 2 and 3 change an axis. The y axis
	 * used is always axis 0, whatever the id.
	 */
	public void zoom(int id, double amount, int mask) {
    	DataView dataView = getDataView(id);
    	
    	if ( dataView == null ) {
    		return;
    	}
    	
		DataSet dataSet = dataView.getDataset(0);

		if ( null == dataSet ) {
			return;
		}

		int direction = + 1;
		
		if ( amount == 0) {
			unzoomToDataSet(dataSet, mask, true);
			return;
		} 
			
		// amounts above 1 zoom out.
		if ( amount > 1) {
			amount -= 1;
			direction = -1;
		}
    	
		GraphAxis xAxisObj = getAxis(false, 0);
		
		// it is possible for the GraphXAxis to be null when we're unregistering
		// and we receive a late requests.
		assert xAxisObj != null;
		
		double minX = xAxisObj.getMin();
		double maxX = xAxisObj.getMax();
		
		GraphAxis yAxisObj = getAxis(true, 0);
		
		// it is possible for the GraphYAxis to be null when we're unregistering
		// and we receive a late requests.
		assert yAxisObj != null;
	
		double deltaPlusY = 0;
		double deltaPlusX = 0;
		
    	double minY = yAxisObj.getMin();
    	double maxY = yAxisObj.getMax();
		
		if(mask == AbstractLineGraph.ZOOM_BOTH || mask == AbstractLineGraph.ZOOM_Y) {
			deltaPlusY = (direction) * (maxY - minY) * amount;
		} 

		if(mask == AbstractLineGraph.ZOOM_BOTH || mask == AbstractLineGraph.ZOOM_X) {
			deltaPlusX = (direction) * (maxX - minX) * amount;
		}

        // The new bounds always go to view 0, whatever id was passed.
        setAxes( 
        		0, 
        		minX + deltaPlusX,
                maxX - deltaPlusX,
                minY + deltaPlusY,
                maxY - deltaPlusY );
	}
	
	
	
	
	protected void setColour(int axisIndex, DataSet dataSet, Color colour) {
		
		ChartDataView chartDataView = chart.getDataView(axisIndex);
		if (chartDataView == null) return;
		
        Iterator i = chartDataView.getSeries().iterator();
	    while  (i.hasNext()) {
	    	ChartDataViewSeries cdataSeries = (ChartDataViewSeries)i.next();
	    	if (Objects.equals(cdataSeries.getName(), dataSet.getDataSetName())) {
	    		cdataSeries.getStyle().setFillColor(colour);
	    	}
	    }

	}
	
	protected Color getColour(int axisIndex, DataSet dataSet) {
		
		// This returns the fill colour of the last matching series, or null if no series in that
		// view matches.
		ChartDataView chartDataView = chart.getDataView(axisIndex);
					
		if (chartDataView == null) { 
			return null;
		}
			
		Color c = null;
		Iterator i = chartDataView.getSeries().iterator();
		while  (i.hasNext()) {
			ChartDataViewSeries cdataSeries = (ChartDataViewSeries)i.next();
			if (Objects.equals(cdataSeries.getName(), dataSet.getDataSetName())) {
				c = cdataSeries.getStyle().getFillColor();
			}
		}
		
		return c;
	
	}

    
    /**
     * This requires x axis 0 and y axis 0 to exist. The title font is 1.1 times the stream content
     * size.
     */
    public void fontsUpdated() {
		Font f = UIConstants.getFont("_STANDARD_FONT", 1.0d);

		this.getAxis(false, 0).setFont(f);

		this.getAxis(true, 0).setFont(f);

		Font chartTitleFont = UIConstants.getFont("_STREAM_CONTENT", 1.1f);

   		chart.getHeader().setFont(chartTitleFont);
    }

    private DataRange getLimitMinMax(DataSet dataSet, boolean visible) {
    	return chart.getLimitLineMinMax(dataSet, visible);
    }
    
    private boolean isPickButton(MouseEvent e) {
    	return SwingUtilities.isLeftMouseButton(e);
    }
    
    private boolean isScrollButton(MouseEvent e) {
    	return SwingUtilities.isMiddleMouseButton(e);
    }
    
	/**
	 * @param axisId
	 * @return max spanning x min x max values across all datasets for
	 * this view.
	 */
	private DataRange getXLimits(int axisId) {
		List dataSets= this.getDataSets(axisId);
		
		if (dataSets.isEmpty()) {
			// if there are no datasets, range is irrelevant when unzooming.
			return new DataRange(0, 1);
		}

		// arbitrary defaults to make sure that if the next call fails to set
		// a real value, we know it. 
		double spanningXMin = Double.MAX_VALUE;
		double spanningXMax = Double.MIN_VALUE;
		
		double xMin = 0;
		double xMax = 0;
		
		for (Iterator iter = dataSets.iterator(); iter.hasNext();) {
			DataSet nextDataSet = (DataSet) iter.next();
			
			xMin = nextDataSet.getFirstXPoint();
			xMax = nextDataSet.getLastXPoint();
			
			assert xMax >= xMin;
			
			if (xMin < spanningXMin) {
				spanningXMin = xMin;
			}

			if (xMax > spanningXMax) {
				spanningXMax = xMax;
			}
		}
		
		assert spanningXMin >= spanningXMax;
		
		return new DataRange(spanningXMin, spanningXMax);
	}

	/**
	 * @param dataSet
	 * @return the x range of a dataset from its first to its last point
	 */
	private DataRange getXLimits(DataSet dataSet) {

		if (dataSet == null) {
			return null;
		}

		double min = dataSet.getFirstXPoint();		
		double max = dataSet.getLastXPoint();

		assert max >= min;
		
		return new DataRange(min, max);
	}

	/**
	 * @param axis
	 * @param includeLimits
	 * @return the y min max value of a given axis
	 */
	private DataRange getYLimits(int axis, boolean includeLimits, boolean includeNonVisiblePoints) {
		// With no data sets this returns 0..1 without widening. It returns null when no data set
		// produced a usable bound.
		List dataSets = this.getDataSets(axis);
		
		if (dataSets.isEmpty()) {
			// if there are no datasets, range is irrelevant when unzooming.
			return new DataRange(0, 1);
		}
		
		double spanningYMin = Double.MAX_VALUE ;
		double spanningYMax = -Double.MAX_VALUE;
		
		double yMin;
		double yMax;
		
		for (Iterator iter = dataSets.iterator(); iter.hasNext();) {
			DataSet nextDataSet = (DataSet)iter.next();

			if ( includeNonVisiblePoints ) {
				yMin = nextDataSet.getMinY();
				yMax = nextDataSet.getMaxY();
			} else {
				// Only points inside the current x bounds of the axis count.
				DataRange minMax = nextDataSet.getMaxMinY(getXMin(axis), getXMax(axis));
				
				yMin = minMax.getMin();
				yMax = minMax.getMax();
			}
			
			if (yMin < spanningYMin) {
				spanningYMin  = yMin;
			}
			
			if (yMax > spanningYMax) {
				spanningYMax = yMax;
			}
			
			if (includeLimits) {
				// A set maximum limit can only raise the top. If only the minimum is set, that
				// value may raise the top instead. The bottom is handled the same way in mirror.
				DataRange limits = getLimitMinMax(nextDataSet, false);
				
				//The getLimitMinMax method can end up returning invalid
				//values, namely Double.MIN_VALUE or Double.MAX_VALUE, if that
				//limit has not been set in the chart. therefore the checks are 
				//a little odd.
				if (limits.getMax() != Double.MIN_VALUE ) {
					if ( limits.getMax() > spanningYMax ) {
						spanningYMax = limits.getMax(); 
					}
				} else if (limits.getMin() != Double.MAX_VALUE ) {
					if (limits.getMin() > spanningYMax ) {
						spanningYMax = limits.getMin(); 
					}
				}
				
				if (limits.getMin() != Double.MAX_VALUE ) {
					if ( limits.getMin() < spanningYMin ) {
						spanningYMin = limits.getMin(); 
					}
				} else if (limits.getMax() != Double.MIN_VALUE ) {					
					if ( limits.getMax() < spanningYMin ) {
						spanningYMin = limits.getMax(); 
					}					
				}
				
				
			}
		}
		
		//check to see if there was not even one valid point over all
		//of the data sets for this axis.
		if (spanningYMin == Double.MAX_VALUE || spanningYMax == Double.MIN_VALUE) {
			return null;
		}
		
		// Chart type 9 gets no margin, but is extended to include zero when all values are
		// positive: 5..40 becomes 0..40. Every other type is widened by 20.
		DataRange range = new DataRange(spanningYMin, spanningYMax);
		
		// stacked bars actually look worse with a big margin round them...
		if (chart.getChartType(axis) != 9) {
			range.widenRange(20);
		} else {
			if (range.getMin() > 0) {
				range.setMin(0);
			}
		}
		
		return range;
	}    

	private boolean isZoomButton(MouseEvent e) {
		return SwingUtilities.isRightMouseButton(e);
	}

	private void clearBands() {
    	getChart().removeBands();
    }
        
    /**
     * The label's visibility is set first, then its content is refreshed.
     */
    private void displayNoDataLogo(boolean display) {
    	getChart().showNoDataLabel(display);
    	getChart().updateNoDataLabel();
    }

    private void pickPoint(int x, int y) {
		// Only series in view 0 can be picked. The cursor label is shown after each successful
		// pick.
		ChartDataView dataView = chart.getDataView(0);
			
		JCDataIndex dataIndex = chart.pick(
				new Point(x, y), 
				dataView);
		
		if ( dataIndex == null ) {
			return;
		}
		
		ChartDataViewSeries series = dataIndex.getSeries();

        if (series == null) {
        	return;
        }

        String datasetName = series.getName();
        
        DataView view = getDataView(dataView.getName());
        
        if ( view == null ) {
        	return;
        }
        
        DataSet dataset = view.getDataset(datasetName);
        
        if ( dataset == null ) {
        	return;
        } 

       	//get the x value being dragged over for the dataset that is selected.
        //note that dataIndex is not guaranteed to return the absolute index.
        int absIndex = dataIndex.getPoint();
        
        double xValue = series.getX(absIndex);
        
        graphManager.notify(new PointSelectionEvent(
			getParentGraph(),
			dataset, 
			xValue, 
			absIndex));

		showCursorLabel(true);
    }
    
    private void updateBands(DataSet dataSet) {
    	addBands(dataSet);
     }
 
    /**
     * The cursor label offset is in scaled-down x units. An offset of 5000 with scale factor 1000
     * gives 5.
     */
    private void updateCursorLabelXOffset(DataSet dataSet) {
    	((JCInteractiveChart)getChartWindow()).setCursorLabelXOffset(
    			dataSet.getXOffset() / dataSet.getXScaleFactor());
    }    
    

    /**
     * The horizontal flag is passed as the line argument of addLimit and removeLimit. Equal low
     * and high values, including two unset ones, remove both limits.
     */
    private void updateLimits(DataSet dataSet, boolean horizontal) {
    	double oldLow;
    	double oldHigh;

    	
    	if (horizontal) {
    		oldLow = dataSet.fetchHorizontalLimit(false);
    		oldHigh = dataSet.fetchHorizontalLimit(true);
    	} else {
    		oldLow = dataSet.fetchVerticalLimit(false);
    		oldHigh = dataSet.fetchVerticalLimit(true);
    	}
		
       	//If our low limit is the same as highlimit, don't show any limits at all.
		//Long.MIN_VALUE and Double.MIN_VALUE mark an unset limit.
		if (oldLow == oldHigh) {            					
			removeLimit(dataSet, false, horizontal);
			removeLimit(dataSet, true, horizontal);
			return;
		} 
		         					
    	if (oldLow == Long.MIN_VALUE || oldLow == Double.MIN_VALUE ) {
    		removeLimit(dataSet, false, horizontal);
    	} else {
    		addLimit(dataSet, oldLow, false, horizontal);
    	}
		
    	if (oldHigh == Long.MIN_VALUE || oldHigh == Double.MIN_VALUE ) {
    		removeLimit(dataSet, true, horizontal);
    	} else {
    		addLimit(dataSet, oldHigh, true,horizontal);
    	}
    }

}
