/*
 * Swing panel that shows the data at a graph cursor as a titled grid of caption/value pairs. A
 * subclass passes its composers to createUI, which initialises each one and then lets each add its
 * pairs to a fresh grid panel. After that, update, blankAll, enablePanel and
 * highlightSelectedField pass each call to the composers in list order. The graph manager and the
 * graph are held only through weak references, so their getters can return null. A popup trigger
 * on the panel opens the graph's popup menu.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GenericGraphParamDisplay extends JPanel implements MouseListener
{
	/**
	 * Six grid columns hold three caption/value pairs per row.
	 */
	public static final int NUMBEROFCOLUMNS = 6;
	public static final String unknownValueString = "-";

	/**
	 * Composers in layout order, filled by createUI.
	 */
	List helpers = new ArrayList();

	protected DataSet activeDataset;
	protected JLabel paddingLabel   = new JLabel(" ");
	protected JPanel uiPanel;
		
	/**
	 * Weak references do not keep the manager or the graph alive; the getters return null once
	 * those are collected, or before setGraph is called.
	 */
	private WeakReference graphManagerRef;
	private WeakReference graphRef;
	private DecimalFormat decimalFormat;
	
	private boolean offline = false;

	public GenericGraphParamDisplay(GraphManager gm)
	{
		super();		
			
		this.graphManagerRef = new WeakReference(gm);
		this.graphRef = new WeakReference(null);
			
		this.decimalFormat = new DecimalFormat();
		
		decimalFormat.setGroupingUsed(false);
		
		addMouseListener(this);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}
	
	/**
	 * Replaces the composer list, so a second call drops the earlier composers; initialise runs on
	 * each composer before any of them adds its fields.
	 */
	protected void createUI(List composers)
	{
    helpers.clear();
    helpers.addAll(composers);

    Iterator it = composers.iterator();

    while(it.hasNext())
    {
      GraphParamDisplayComposer gpdc = (GraphParamDisplayComposer)it.next();

      gpdc.initialise();
    }

    addUIComponents();
	}

	private void addUIComponents()
	{
    int fieldsAdded = 0;

		// Removing the previous grid lets createUI be called again without stacking panels.
		if(uiPanel!=null)
			remove(uiPanel);

    uiPanel = new JPanel();
    uiPanel.setOpaque(true);
    uiPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("DataAtCursor")));

    Iterator it = helpers.iterator();

    while(it.hasNext())
    {
      GraphParamDisplayComposer gpdc = (GraphParamDisplayComposer)it.next();

      // Composers add their pairs to getPanel, so uiPanel must exist before this loop.
      fieldsAdded += gpdc.addParameterFields(this);
    }

    // Zero rows lets the grid grow downward as needed; 8 is the horizontal gap between cells.
    uiPanel.setLayout(
      new GridLayout(
        0, 
        GenericGraphParamDisplay.NUMBEROFCOLUMNS, 
        8, 
        0));
        
		add(uiPanel);
	}
	
	public void update(double millisAtCursor, long shift)
	{
    Iterator it = helpers.iterator();

    while(it.hasNext())
    {
      GraphParamDisplayComposer gpdc = (GraphParamDisplayComposer)it.next();

      gpdc.update(millisAtCursor, shift);
    }
	}
		
	protected void enableFields(boolean enable)
	{
    Iterator it = helpers.iterator();

    while(it.hasNext())
    {
      GraphParamDisplayComposer gpdc = (GraphParamDisplayComposer)it.next();

      gpdc.enableFields(enable);
    }
	}

	public void enablePanel(boolean enable)
	{
		enableFields(enable);
	}

	public void blankAll()
	{
    Iterator it = helpers.iterator();

    while(it.hasNext())
    {
      GraphParamDisplayComposer gpdc = (GraphParamDisplayComposer)it.next();

      gpdc.blankFields();
    }
	}	
	
  public DataSet getActiveDataset()
  {
	  return(activeDataset);
	}
	
	public void setActiveDataset(DataSet ds)
	{
		this.activeDataset = ds;
	}

	protected GraphManager getGraphManager()
	{
	  return((GraphManager)graphManagerRef.get());
	}

  public void setGraph(BaseGraph graph)
  {
  	this.graphRef = new WeakReference(graph);
  }
  
  public BaseGraph getGraph()
  {
	  return((BaseGraph) graphRef.get());
	}
	 
	/**
	 * Highlighting only switches between the small bold font and the small plain font.
	 */
	public void setAppearance(JLabel label, boolean highlighted)
	{
		label.setFont(UIConstants.getFont(highlighted ? "_SMALL_BOLD_FONT" 
															                    : "_SMALL_FONT"));
	}
	
	public void mouseClicked(MouseEvent e) {}
		
	public void mouseEntered(MouseEvent e) {}
		
	public void mouseExited(MouseEvent e) {}
		
	/**
	 * Popup triggers are checked on both press and release because platforms differ on which event
	 * carries them.
	 */
	public void mousePressed(MouseEvent e)
	{
		if(e.isPopupTrigger())
			showPopup(e.getX(), e.getY());
	}
	
	public void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger()) 
			showPopup(e.getX(), e.getY());
	}
	
	public void updateButtons()
	{
	}
	
  /**
   * Captions get the standard font in bold and values get it plain. setAppearance then applies the
   * small font chosen by selected, and values are right-aligned.
   */
  protected void setParameterAttributes(JLabel fieldLabel, JLabel valueLabel, boolean selected)
  {
  	new FontUpdater("_STANDARD_FONT", fieldLabel, 1.0f, Font.BOLD);
  	
		fieldLabel.setOpaque(true);
 
  	new FontUpdater("_STANDARD_FONT", valueLabel, 1.0f, Font.PLAIN);
  	
  	setAppearance(valueLabel, selected);
 
		valueLabel.setOpaque(true);

		valueLabel.setHorizontalAlignment(JLabel.RIGHT);
  }
  
  /**
   * Pads the grid to the next full row, adding a whole row when it is already full: with 4 cells,
   * (4/6+1)*6 = 6, so one pair is added; with 6 cells the target is 12, so three pairs are added.
   */
  protected int addPaddingFields(JPanel ui, int fieldsAdded)
  {
  	int numberToAdd = ((fieldsAdded/GenericGraphParamDisplay.NUMBEROFCOLUMNS)+1)*GenericGraphParamDisplay.NUMBEROFCOLUMNS;

  	while(fieldsAdded<numberToAdd)
  	{
			addParameterPair(ui,"",paddingLabel);
			fieldsAdded += 2;
  	}
		
		return(fieldsAdded);
  }  
  
	/**
	 * An empty label gets a blank caption and no tooltip. Otherwise the caption is the resource
	 * for label, and the tooltip is the resource for label without a trailing Short, so
	 * "BitrateShort" shows the text for "Bitrate" on hover.
	 */
	public JLabel addParameterPair(JPanel p, String label, JLabel value)
	{
	  JLabel fieldLabel;

	  if(label.length()!=0)
			fieldLabel = new JLabel(UiString.getString(label));
		else
		  fieldLabel = new JLabel("   ");
                  		
	  setParameterAttributes(fieldLabel, value, false);
    p.add(fieldLabel);
    p.add(value);
                  		
		char[] ca = label.toCharArray();
		String labelLessShortTag = label;
		
    // Tooltip uses the full-length resource, without the "Short" suffix
    if(label.endsWith("Short"))
    {
    	// Five is the length of "Short".
    	char[] laa = new char[label.length()-5];
    	 
    	for(int i=0;i<laa.length;i++)
    		laa[i]=ca[i];
    	 
    	labelLessShortTag = new String(laa);
    }

    if(label.length()!=0)
      fieldLabel.setToolTipText(UiString.getString(labelLessShortTag));

	  return(fieldLabel);
	}
	
	/**
	 * Nothing appears if no graph was set or if it has been collected.
	 */
	protected void showPopup(int x, int y)
	{
		if(getGraph()!=null)
	    getGraph().createPopUp(0).show(this, x, y);
	}
	
	public void setOffline(boolean offline)
	{
		this.offline = offline;
	}

  public void setXPlotType(int xPlotType)
  {    
  }

  public void highlightSelectedField(int yPlotType)
  {
    Iterator it = helpers.iterator();

    while(it.hasNext())
    {
      GraphParamDisplayComposer gpdc = (GraphParamDisplayComposer)it.next();

      gpdc.highlightSelectedField(this, yPlotType);
    }
  }
  
  public JPanel getPanel()
  {
    return(uiPanel);
  }
  
  public void initialise()
  {
  }
  
  /**
   * Maps null and Long.MAX_VALUE to "-" and formats any other value.
   */
  protected static class SpecialNumberFormat extends DecimalFormat
  {
    protected String format(Long val)
    {
      if(val==null)
        return(GenericGraphParamDisplay.unknownValueString);
      
      if(val.longValue()==Long.MAX_VALUE)
        return(GenericGraphParamDisplay.unknownValueString);

      return(super.format(val));
    }
    
    protected String format(Long val, double scaleFactor)
    {
      if(val==null)
        return(GenericGraphParamDisplay.unknownValueString);
        
      if(val.longValue()==Long.MAX_VALUE)
        return(GenericGraphParamDisplay.unknownValueString);

      // The value is scaled before formatting: 1500 with a factor of 0.001 formats 1.5.
      return(super.format(((double)val.longValue() * scaleFactor)));    
    }
  }
  
}
