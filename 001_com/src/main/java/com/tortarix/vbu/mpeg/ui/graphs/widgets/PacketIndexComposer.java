/*
 * Shows one "Packet" field holding the packet number under the graph cursor, taken from an adaptor
 * that can be replaced. update turns the cursor time and x, under the plot type given to
 * setXPlotType, into a packet number and formats it into the label. Sentinel inputs or a missing
 * adaptor blank the field.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import javax.swing.JLabel;

public class PacketIndexComposer implements GraphParamDisplayComposer {

	protected JLabel packetIndexValueText = new JLabel();
	PacketAdaptor packetadaptor = null;
	int xPlotType;

	public PacketIndexComposer(PacketAdaptor c) {
		
		packetadaptor = c;
	}
	
	public int addParameterFields(final GenericGraphParamDisplay display) {
		
		display.addParameterPair(display.getPanel(), "Packet", packetIndexValueText);

		// Returns 2 for its single name/value pair, the same per-pair count the other composers
		// return.
		return 2;
	}

	public void blankFields() {
		
		packetIndexValueText.setText("-");
		
		// Ensure tooltips are set properly when data is wiped.
		packetIndexValueText.setToolTipText(packetIndexValueText.getText());
	}

	public void enableFields(final boolean enabled) {
		
		packetIndexValueText.setEnabled(enabled);
	}

	public void initialise() {
		
		blankFields();
	}

	/**
	 * Update the 'ToolTip' text for the panel that contains all the fields for this
	 * display, to reflect the actual currently displayed fields.
	 */
	private void updateTooltips() {
		
		packetIndexValueText.setToolTipText(packetIndexValueText.getText());
	}

	public void update(final double x, final long time) {

		if (x == Double.MAX_VALUE ||  packetadaptor == null || time == Long.MIN_VALUE)
			blankFields();
		else {
		
			// The time goes in the interface's x slot and the cursor x in its y slot, matching the
			// argument order of getScaledXValue.
			Long packetnumber = packetadaptor.getPacketNumber(xPlotType, time, x);

			// A null result leaves the previous text in place. Only the sentinel case blanks the
			// field.
			if (packetnumber != null) {
				packetIndexValueText.setText(new GenericGraphParamDisplay.SpecialNumberFormat().format(packetnumber));
			}
			
			updateTooltips();				
		}
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.graphs.widgets.GraphParamDisplayComposer#highlightSelectedField(com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay, int)
	 */
	public void highlightSelectedField(GenericGraphParamDisplay display, int plotType) {
		
	}

	public void setAdaptor(PacketAdaptor c) {
		packetadaptor = c;
	}

	public void setXPlotType(int newPlotType) {
		
		xPlotType = newPlotType;		
	}


}
