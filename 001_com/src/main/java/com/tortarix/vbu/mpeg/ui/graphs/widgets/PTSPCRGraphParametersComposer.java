package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.PTSDataSet;

import javax.swing.JLabel;

/**
 * Shows PTS-PCR variation for the current pid at the cursor.
 */
public class PTSPCRGraphParametersComposer implements GraphParamDisplayComposer {

	private JLabel variationValueText = new JLabel();
	private PID pid;
	private int xPlotType;

	/**
	 * (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.graphs.widgets.GraphParamDisplayComposer#initialise()
	 */
	public void initialise() {
		
		blankFields();
	}

	public void blankFields() {
		
		variationValueText.setText("-");
		
		// Update tooltips to reflect this.
		updateCursorTooltips();
	}

	public void enableFields(final boolean enabled) {
		
		variationValueText.setEnabled(enabled);
	} 

	public void update(final double x, final long utc) {
		
		// Double.MAX_VALUE and Long.MIN_VALUE mark no cursor position; either of them, or no pid,
		// blanks the field.
		if (x == Double.MAX_VALUE ||  pid == null || utc == Long.MIN_VALUE)
			blankFields();
		else {
					
			// The index is found in the PTS UTC times, so the variation list must run parallel to
			// them.
			PTSPIDAdaptor adaptor = new PTSPIDAdaptor(pid);

			// The lock spans lookup and read so the index stays valid.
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
					
					// Only an out-of-range index blanks the field; other exceptions leave it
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
		display.addParameterPair(display.getPanel(), "PTSPCRVariation", variationValueText);
		
		// One pair, counted as two.
		return 2;
	}
	
	/**
	 * Update the tool tip on the cursor, to show all the fields that are relevant
	 * to the current graph.
	 */
	protected void updateCursorTooltips() {
		
		// Let each field have the same tooltip as its current value.
		variationValueText.setToolTipText(variationValueText.getText());
	}
	
	
	public void updateFields(final PID pid, final int index,
			final GenericGraphParamDisplay.SpecialNumberFormat format) {
		
		// Set all fields to blank first, then update actual values for the particular graph.
		blankFields();
		
		// Scaled with the PTS-PCR variation factor from PTSDataSet.
		variationValueText.setText(format.format((Long) pid.getPTSPCRVariation().get(index), PTSDataSet.getYScaleFactor(AxesGraphType.PTS_PCR_VARIATION.getId())));
	}


	/**
	 *  Highlight a particular field corresponding to the graph whose data was just updated.
	 */
	public void highlightSelectedField(GenericGraphParamDisplay display, final int plotType) {
		
		// Now highlight the selected one.
		if (plotType == AxesGraphType.PTS_PCR_VARIATION.getId())
			display.setAppearance(variationValueText, true);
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
