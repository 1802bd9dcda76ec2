package com.tortarix.vbu.mpeg.ui.resource;

import com.tortarix.vbu.mpeg.Disposable;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

public class FontUpdater implements PropertyChangeListener, Disposable, HierarchyListener {

	private final String fontName;
	/**
	 * Held weakly so the updater does not keep the component alive. Once the component is
	 * collected, the next update disposes this updater.
	 */
	private final WeakReference target;
	private final float multiplier;
	private final int additionalStyleFlags;
	private boolean isListening;
	
	/**
	 * Creates a font updater that will listen to a font defined in the UIConstants repository
	 * and update a target automatically when that font changes.
	 * @param fontName the repository key of the font to update to
	 * @param component the component that should be updated when the font changes
	 */
	public FontUpdater(String fontName, Component component) {
		this.fontName = fontName;
		// Keeps the component's current style, and the size multiplier is 1.
		Font font = component.getFont();
		if ( font != null ) {
			additionalStyleFlags = font.getStyle();
		} else {
			additionalStyleFlags = 0;
		}
		multiplier = 1.0f;
		target = new WeakReference(component);
		listenToUIConstants(true);
		component.addHierarchyListener(this);
		updateFont();
	}
	
	/**
	 * Creates a font updater that will listen to a font defined in the UIConstants repository
	 * and update a target automatically when that font changes.
	 * @param fontName the repository key of the font to update to
	 * @param component the component that should be updated when the font changes
	 * @param multiplier the multiplier to apply to the base font size from the repository
	 * @param additionalStyleFlags any additional flags to add to the new default font
	 */
	public FontUpdater(String fontName, Component component, float multiplier, int additionalStyleFlags) {
		this.fontName = fontName;
		this.multiplier = multiplier;
		this.additionalStyleFlags = additionalStyleFlags;
		target = new WeakReference(component);
		listenToUIConstants(true);
		component.addHierarchyListener(this);
		updateFont();
	}

	public void dispose() {
		// Repeat calls only clear the reference again, because unsubscribing is skipped when not
		// listening.
		listenToUIConstants(false);
		if ( target != null ) {
			Component component = (Component)target.get();
			if ( component != null ) {
				component.removeHierarchyListener(this);
			}
			target.clear();
		}
	}
	
	protected void updateFont() {
		Component component = (Component)target.get();
		if ( component == null ) {
			dispose();
		} else {
			Font font = UIConstants.getFont(fontName, multiplier);
			if ( additionalStyleFlags != 0 ) {
				// The flags are combined with the repository font's own style.
				font = font.deriveFont(font.getStyle() | additionalStyleFlags);
			}
			// Sets the font only when it differs, which avoids redundant font property changes.
			if ( ! font.equals(component.getFont()) ) {
				component.setFont(font);
			}
		}
	}
	
	public void propertyChange(PropertyChangeEvent event) {
		updateFont();
	}

	public void hierarchyChanged(HierarchyEvent event) {
		Component component = (Component)target.get();
		if ( component == null ) {
			dispose();
		} else {
			// Subscribed only while the component is visible; the update below picks up changes
			// missed while it was hidden.
			listenToUIConstants(component.isVisible());
			updateFont();
		}
	}
	
	/**
	 * Subscribes to or unsubscribes from font property changes.
	 * @param isListening true if listening should continue
	 */
	protected synchronized void listenToUIConstants(boolean isListening) {
		// The flag keeps add and remove calls paired, so repeated calls never register this
		// listener twice.
		if ( isListening != this.isListening ) {	// Just in case
			this.isListening = isListening;
			if ( isListening ) {
				UIConstants.getInstance().addPropertyChangeListener(fontName, this);
			} else {
				UIConstants.getInstance().removePropertyChangeListener(fontName, this);
			}
		}
	}
}
