package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.PTSDataSet;

import javax.swing.JLabel;

/**
 * Shows PTS arrival and value interval for the current pid at the cursor.
 */
public class PTSGraphParametersComposer implements GraphParamDisplayComposer {

	private JLabel arrivalValueText = new JLabel();
	private JLabel intervalValueText = new JLabel();
	private PID pid;
	private int xPlotType;

	/*
	 * (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.graphs.widgets.GraphParamDisplayComposer#initialise()
	 */
	public void initialise() {
		
		blankFields();
	}

	public void blankFields() {
		
		arrivalValueText.setText("-");
		intervalValueText.setText("-");
		
		// Update tooltips to reflect this.
		updateCursorTooltips();
	}

	public void enableFields(final boolean enabled) {
		
		arrivalValueText.setEnabled(enabled);
		intervalValueText.setEnabled(enabled);
	} 

	public void update(final double x, final long utc) {
		
		// Double.MAX_VALUE and Long.MIN_VALUE mark no cursor position; either of them, or no pid,
		// blanks both fields.
		if (x == Double.MAX_VALUE ||  pid == null || utc == Long.MIN_VALUE)
			blankFields();
		else {
					
			PTSPIDAdaptor adaptor = new PTSPIDAdaptor(pid);

			// Holding the pid's lock from lookup to read keeps the index valid for the PTS lists.
			synchronized (pid) {

				try {

					int index = adaptor.getIndexOfX(xPlotType, utc, x);
					if (index == -1)
						blankFields();

					else {

						final GenericGraphParamDisplay.SpecialNumberFormat format =
							new GenericGraphParamDisplay.SpecialNumberFormat();
												
						// Now update the fields.
						updateFields(pid, index, format);						
					}
					
				} catch (Exception e) {
					
					// Only an out-of-range index blanks the fields; other exceptions leave them
					// unchanged.
					if (e instanceof IndexOutOfBoundsException)
						blankFields();
				}
			}
		}
	}
	
	
	public int addParameterFields(final GenericGraphParamDisplay display) {
		
		// Update tooltips since they'll be wrong.
		updateCursorTooltips();

		// Add the fields to the panel.
		display.addParameterPair(display.getPanel(), "PTSValueInterval", intervalValueText);
		display.addParameterPair(display.getPanel(), "PTSArrival", arrivalValueText);
		
		// Two pairs, counted as two each.
		return 4;
	}
	
	/**
	 * Update the tool tip on the cursor, to show all the fields that are relevant
	 * to the current graph.
	 */
	protected void updateCursorTooltips() {
		
		// Let each field have the same tooltip as its current value.
		arrivalValueText.setToolTipText(arrivalValueText.getText());
		intervalValueText.setToolTipText(intervalValueText.getText());
	}
	
	/**
	 * index comes from the PTS UTC times and must be valid for both PTS lists read here.
	 */
	public void updateFields(final PID pid, final int index,
			final GenericGraphParamDisplay.SpecialNumberFormat format) {
		
		// Set all fields to blank first, then update actual values for the particular graph.
		blankFields();
		
		// Each value is scaled by the factor for its own graph type.
		arrivalValueText.setText(format.format((Long) pid.getPTSArrival().get(index), PTSDataSet.getYScaleFactor(AxesGraphType.PTS_ARRIVAL.getId())));
		intervalValueText.setText(format.format((Long) pid.getPTSValueInterval().get(index), PTSDataSet.getYScaleFactor(AxesGraphType.PTS_VALUE_INTERVAL.getId())));
	}


	/**
	 *  Highlight a particular field corresponding to the graph whose data was just updated.
	 */
	public void highlightSelectedField(GenericGraphParamDisplay display, final int plotType) {
		
		// Now highlight the selected one.
		if (plotType == AxesGraphType.PTS_ARRIVAL.getId())
			display.setAppearance(arrivalValueText, true);
		else if (plotType == AxesGraphType.PTS_VALUE_INTERVAL.getId())
			display.setAppearance(intervalValueText, true);
	}
	
	/**
	 * @param pid the pid to set
	 */
	public void setPid(PID pid) {
		this.pid = pid;
	}

	public void setXPlotType(int newPlotType) {
		
		xPlotType = newPlotType;		
	}
}
