package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.transport.AvailablePcrTimings;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.PCRDataSet;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows PCR timing values for the current pid at the cursor; each field appears only if its graph
 * is available for the session.
 */
public class PCRGraphParametersComposer implements GraphParamDisplayComposer {
	
	AvailablePcrTimings availablePCRTimings;

	private JLabel accuracyValueText = new JLabel();
	private JLabel arrivalValueText = new JLabel();
	private JLabel driftValueText = new JLabel();
	private JLabel jitterValueText = new JLabel();
	private JLabel offsetValueText = new JLabel();
	private PID pid = null;
	/**
	 * Plot type passed to getIndexOfX until setXPlotType replaces it.
	 */
	private int xPlotType = 21;
	
	public PCRGraphParametersComposer(final MpegSession cmSession) {
		
		// Availability is decided from whether the session's analysis has timestamping; cmSession
		// must be non-null.
		availablePCRTimings = new AvailablePcrTimings(cmSession.getAnalysis().isTimestampingPresent());
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.graphs.widgets.GraphParamDisplayComposer#initialise()
	 */
	public void initialise() {
		
		blankFields();
	}

	/**
	 *  Highlight a particular field corresponding to the graph whose data was just updated.
	 *  
	 * @param field  -  field for the graph to highlight.
	 */
	public void highlightSelectedField(final GenericGraphParamDisplay display, final int field) {
		
		// Highlight the selected one.
		if (field == AxesGraphType.PCR_JITTER.getId())
			display.setAppearance(jitterValueText, true);
		else if (field == AxesGraphType.PCR_DRIFT.getId())
			display.setAppearance(driftValueText, true);
		else if (field == AxesGraphType.PCR_FREQ_OFFSET.getId())
			display.setAppearance(offsetValueText, true);
		else if (field == AxesGraphType.PCR_ACCURACY.getId())
			display.setAppearance(accuracyValueText, true);
		else if (field == AxesGraphType.PCR_ARRIVAL.getId())
			display.setAppearance(arrivalValueText, true);
	}
	
	/**
	 * Throws if pid is null or index is outside its PCR UTC list.
	 */
	protected long getUTC(PID pid, int index) throws NullPointerException {
		
		List times = pid.getPCRUTCTimes();

		return ((Long) times.get(index)).longValue();
	}

	public int addParameterFields(final GenericGraphParamDisplay display) {
		
		int numFields = 0;
		JPanel panel = display.getPanel();
			
		// Update the tooltips to make sure they are correct.
		updateCursorTooltips();

		// Add fields based on the availability of data.
		if (availablePCRTimings.isPCROverallJitterGraphAvailable()) {
			display.addParameterPair(panel, "OJitter", jitterValueText);
			// Each pair counts as two, so with all five graphs available this returns 10.
			numFields+=2;
		}
		
		if (availablePCRTimings.isPCRAccuracyGraphAvailable()) {
			display.addParameterPair(panel, "Inaccuracy", accuracyValueText);
			numFields+=2;
		}

		if (availablePCRTimings.isPCRArrivalIntervalGraphAvailable()) {
			display.addParameterPair(panel, "PCRArrivalInterval", arrivalValueText);
			numFields+=2;
		}

		if (availablePCRTimings.isPCRDriftGraphAvailable()) {
			display.addParameterPair(panel, "Drift", driftValueText);
			numFields+=2;
		}

		if (availablePCRTimings.isPCRFrequencyOffsetGraphAvailable()) {
			display.addParameterPair(panel, "FreqOffset", offsetValueText);
			numFields+=2;
		}
		
		return numFields;
	}

	public void blankFields() {
		
		arrivalValueText.setText("-");
		accuracyValueText.setText("-");
		jitterValueText.setText("-");
		offsetValueText.setText("-");
		driftValueText.setText("-");
		
		// Runs after the texts are reset so the tooltips read "-" too.
		updateCursorTooltips();
	}

	public void enableFields(final boolean enabled) {
		
		arrivalValueText.setEnabled(enabled);
		accuracyValueText.setEnabled(enabled);
		jitterValueText.setEnabled(enabled);
		offsetValueText.setEnabled(enabled);
		driftValueText.setEnabled(enabled);
	}
	
	
	/**
	 * index must be valid for every available PCR list, since they are all read at the same
	 * position as the UTC times.
	 */
	private void updateFields(final PID pid, final int index,
			final GenericGraphParamDisplay.SpecialNumberFormat format) {
		
		// Set all fields to blank first, then update actual values for the particular graph.
		blankFields();
		
		// Update fields based on the availability of data.
		if (availablePCRTimings.isPCROverallJitterGraphAvailable())
			jitterValueText.setText(format.format((Long) pid.getJitter().get(index), PCRDataSet.getYScaleFactor(AxesGraphType.PCR_JITTER.getId())));
		
		// Unavailable graphs keep the "-" set by blankFields above.
		if (availablePCRTimings.isPCRArrivalIntervalGraphAvailable())
			arrivalValueText.setText(format.format((Long) pid.getPCRArrival().get(index), PCRDataSet.getYScaleFactor(AxesGraphType.PCR_ARRIVAL.getId())));
		
		if (availablePCRTimings.isPCRAccuracyGraphAvailable())
			accuracyValueText.setText(format.format((Long) pid.getPCRAccuracy().get(index), PCRDataSet.getYScaleFactor(AxesGraphType.PCR_ACCURACY.getId())));

		if (availablePCRTimings.isPCRDriftGraphAvailable())
			driftValueText.setText(format.format((Long) pid.getDrift().get(index), PCRDataSet.getYScaleFactor(AxesGraphType.PCR_DRIFT.getId())));

		if (availablePCRTimings.isPCRFrequencyOffsetGraphAvailable())
			offsetValueText.setText(format.format((Long) pid.getFrequencyOffset().get(index), PCRDataSet.getYScaleFactor(AxesGraphType.PCR_FREQ_OFFSET.getId())));		
	}
	
	/**
	 * Update the tool tip on the cursor, to show all the fields that are relevant
	 * to the current graph.
	 */
	protected void updateCursorTooltips() {
		
		// Let each field have the same tooltip as its current value.
		arrivalValueText.setToolTipText(arrivalValueText.getText());
		accuracyValueText.setToolTipText(accuracyValueText.getText());
		jitterValueText.setToolTipText(jitterValueText.getText());
		offsetValueText.setToolTipText(offsetValueText.getText());
		driftValueText.setToolTipText(driftValueText.getText());
	}
	


	/**
	 * Update the on-screen text fields for the current pid, at the specified position.
	 * 
	 * @param x  The x position on the graph.
	 * @param utc  The UTC millisecond time for the position within the sequence of PCR
	 * 		data.
	 */
	public void update(final double x, final long utc) {
		
		// Double.MAX_VALUE and Long.MIN_VALUE mark no cursor position; either of them, or no pid,
		// blanks all fields.
		if (x == Double.MAX_VALUE ||  pid == null || utc == Long.MIN_VALUE)
			blankFields();
		else {
					
			PCRPIDAdaptor adaptor = new PCRPIDAdaptor(pid);

			// The lock is held from lookup to read so the index stays valid for the lists; the
			// adaptor takes the same monitor again, which Java allows.
			synchronized (pid) {

				try {

					// -1 means no PCR sample has exactly this scaled UTC.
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
					// An out-of-range index blanks the fields; any other exception leaves them as
					// they were.
					if (e instanceof IndexOutOfBoundsException)
						blankFields();
				}
			}
		}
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
