package com.tortarix.vbu.mpeg.api.physical;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestApiAccess;

import java.util.List;

/**
 * Container class for all physical interfaces in the system.
 *
 */
public interface Physical extends Disposable {
	
	/**
	 * Associate the enclosing test API with the physical layer.
	 */
	void setApiAccess(TestApiAccess api);
			
	/**
	 * Gets a list of available interfaces for the system.
	 * 
	 * @return List of {@link PhysicalInterface} objects available in the system.
	 */
	List<PhysicalInterface> getAvailableInterfaces();
	
	
	/**
	 * Get access to the current physical interface. For certain instruments there can be multiple of these available.
	 * These are entirely manifested in physical configurations and disjoint with test comb availability.
	 */
	Validated<PhysicalInterface> getCurrentInterface();
			
	/**
	 * Sets the current value for the physical interface.
	 * <p> This does nothing if already set to this.
	 * 
	 * @throws <code>ConfigurationException</code> If something went wrong with setting the card. 
	 */
	void setCurrentInterface(PhysicalInterface pif);
	
	/**
	 * Sets the current value for the physical interface with the specified ID from the list of available interfaces.  The list
	 * of available interfaces can be retrieved using <code>getAvailableInterfaces</code>.
	 *
	 * @param id The interface combo index from the list of available interfaces.
	 *
	 * @see getAvailableInterfaces()
	 */
	void setCurrentInterfaceById(int id);
	
	
	/**
	 * Set the first physical interface that is NOT Ethernet. If there is no valid one, then Ethernet is set.
	 * <p> This does nothing if already set to this. 
	 * 
	 * @throws <code>ConfigurationException</code> If something went wrong with setting the card. 
	 */
	void setFirstNonEtherInterface();
	
	
	/**
	 * Returns a boolean indicating whether or not the current interface is
	 * CIP.  This method needs to be a part of the API because the
	 * {@link RealTimeDataPacketBrowser} needs to know if the interface is
	 * CIP or not.
	 * 
	 * @throws <code>ConfigurationException</code> If card id/type is currently invalid. 
	 */
	public Validated<Boolean> isCurrentInterfaceCIP();

	
	/**
	 * Returns a boolean indicating whether or not the current interface supports DVBS2.
	 * 
	 * @throws <code>ConfigurationException</code> If card id/type is currently invalid. 
	 */
	public boolean isCurrentInterfaceDVBS2();
	

	/**
	 * Set the physical interface, used for things like if a file stream is run through different interfaces.
	 */
	public void setSelectedInterfaceComboId(int id);
			
	
	/*
	 * Returns a boolean indicating whether or not all the interfaces are ready.
	 */
	boolean isAllAvailable();
	
	/**
	 * Wait for the setting to safely apply to the instrument. This is the same as <code>setCurrentInterface/setCurrentInterfaceById</code>.
	 *
	 * @param seconds     Number of seconds (positive integer) to wait for a change to occur.
	 * @return {@code true} if the value was set, {@code false} if timed out.
	 */
	boolean waitForSet(int seconds);

	/**
	 * Wait for the setting to safely apply to the instrument.
	 *
	 * @param seconds     Number of seconds (positive integer) to wait for a change to occur.
	 * @param callback    Progress callback (optional).
	 * @return {@code true} if the value was set, {@code false} if timed out.
	 */
	boolean waitForSet(int seconds, ProgressCallback callback);

	/**
	 * Add a listener for {@link setCurrentInterface}.
	 */
	void addInterfaceChangedListener(InterfaceChangedListener listener);

	/**
	 * Remove a listener for {@link setCurrentInterface}.
	 */
	void removeInterfaceChangedListener(InterfaceChangedListener listener);
	
	/**
	 * Registers a listener called with this Physical as sender when the set of interfaces from
	 * getAvailableInterfaces changes. This is separate from addInterfaceChangedListener, which
	 * reports only a change of the current interface and not availability.
	 */
	void addAvailableInterfacesChangedListener(AvailableInterfacesChangedListener listener);
	
	/**
	 * Removes a listener added by addAvailableInterfacesChangedListener. Pair every add with a
	 * remove, so that a listener does not outlive what it serves.
	 */
	void removeAvailableInterfacesChangedListener(AvailableInterfacesChangedListener listener);
}
