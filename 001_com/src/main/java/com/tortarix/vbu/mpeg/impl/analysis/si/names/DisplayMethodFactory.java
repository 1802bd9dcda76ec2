package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages the creation of SI name components from specifications.
 */
public class DisplayMethodFactory implements Disposable, StandardChangeListener {
	/**
	 * Every access to this map is synchronized on this factory.
	 */
	private final Map<String, DisplayMethod> displayMethods
		= new HashMap<String, DisplayMethod>();
	
	public DisplayMethodFactory() {
		// Registers the defaults during construction, so a new factory already has every built-in
		// name.
		createDisplayMethods();
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.Disposable#dispose()
	 */
	@Override
	public synchronized void dispose() {
		// Only methods implementing Disposable are disposed. The map is cleared afterwards, so
		// later lookups return null.
		for (DisplayMethod dm : displayMethods.values()) {
			if (dm instanceof Disposable) {
				((Disposable) dm).dispose();
			}
		}
		displayMethods.clear();
	}
	
	/**
	 * Get the display method registered under a specified name.
	 *
	 * @param methodName Name of the method to be returned
	 * 
	 * @return The DisplayMethod assigned to the specified name, or null if no such
	 * registration has been made.
	 */
	public synchronized DisplayMethod getDisplayMethod(String methodName) {
		return displayMethods.get(methodName);
	}
	
	/**
	 * Add or replace a name component registration.
	 * 
	 * @param methodName Name of the method to be set
	 * @param dm DisplayMethod to be registered to the specified name, or null to remove
	 * any registration by this name.
	 */
	public synchronized void setDisplayMethod(String methodName, DisplayMethod dm) {
		if (dm == null) {
			displayMethods.remove(methodName);
		} else {
			// A registration under an existing name is replaced, and the old method is not
			// disposed.
			displayMethods.put(methodName, dm);
		}
	}
	
	
	/**
	 * Register the default set of DisplayMethods during construction.
	 */
	private void createDisplayMethods() {
		// These names are the keys getDisplayMethod resolves.
		setDisplayMethod("dechex", new DecHexMethod());
		setDisplayMethod("lowbyte", new LowByteDisplayMethod());
		setDisplayMethod("highbyte", new HighByteDisplayMethod());
		setDisplayMethod("isdbt_eit_level", new IsdbEitLevel());
		setDisplayMethod("eit_table_type", new EitTableIdDisplayMethod());
		setDisplayMethod("mjd", new MjdDisplayMethod());
		setDisplayMethod("numeric", new PatternDisplayMethod());
		
		// Setup methods from the XSI spec extension
		setDisplayMethod("skestAlpha", new XsiSkestAlphaDisplayMethod());
		setDisplayMethod("skestTime", new XsiSkestTimeDisplayMethod());
	}

	/**
	 * Indicate that the underlying transport specification/standard has changed.
	 */
	@Override
	public synchronized void standardChanged(Standard newStandard) {
		// Only registered methods that implement StandardChangeListener are notified, including
		// ones added through setDisplayMethod.
		for (DisplayMethod dm : displayMethods.values()) {
			if (dm instanceof StandardChangeListener) {
				((StandardChangeListener) dm).standardChanged(newStandard);
			}
		}
	}
}
