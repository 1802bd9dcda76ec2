/*
 * Extends the configuration manager composer for interfaces that have an IP interface. It adds a
 * right-aligned button that runs ConfigureMulticastAction, and it locks the timestamp choices and
 * that button while a firmware update is pending.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * An InterfaceComposer that augments ConfigurationManagerComposer by adding a
 * button that opens the multicast configuration for the interface.
 * 
 */
public class AdvancedIpInterfaceComposer extends ConfigurationManagerComposer {
	private JButton button;
	
	public AdvancedIpInterfaceComposer(MpegSession mpegSession, PhysicalInterface pi, boolean editable) {
		super(mpegSession, pi, editable);
		// The check runs after the superclass constructor, so an interface without an IP interface
		// is rejected only once that constructor has finished.
		if(!pi.hasIpInterface()) throw new IllegalArgumentException("PhysicalInterface '" + pi + "' does not support the advanced IP API");
	}

	@Override
	public void compose() {
		super.compose();
		boolean firmwareUpdateNecessary = isFirmwareUpdateNecessary();
		
		rbUseArrivalTimestamps.setEnabled(!firmwareUpdateNecessary);
		rbUseTTSTimestamps.setEnabled(!firmwareUpdateNecessary);
		
		// The button exists only after compose, so setEditsEnabled must not be called before
		// compose.
		button = new JButton(new ConfigureMulticastAction(this, getComponent(),
				mpegSession, getPhysicalInterface()));
		button.setEnabled(!isFirmwareUpdateNecessary());
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(button);
		getSelectedComponent().add( buttonPanel, BorderLayout.SOUTH );
	}
	
	/**
	 * True only when the interface exists, its firmware updater is available and the updater's API
	 * reports an update; the checks short-circuit in that order.
	 */
	private boolean isFirmwareUpdateNecessary() {
		if ( getPhysicalInterface() != null &&
				getPhysicalInterface().getFirmwareUpdater().isAvailable() &&
				getPhysicalInterface().getFirmwareUpdater().getApi().isFirmwareUpdateAvailable() ) {
			return true;
		}
		return false;
	}
	
	@Override
	public void setEditsEnabled(boolean enableEdits) {
		super.setEditsEnabled(enableEdits);
		// The button follows the flag alone, without the firmware check that compose applied.
		button.setEnabled(enableEdits);
	}

}
