package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * A panel which displays a LinkContainer's children as buttons.  This 
 * version just stacks the buttons on top of each other.
 *
 */
public class LinkContainerPanel extends Box implements LinkContainer.DisplayOrderListener {
	protected ButtonComponentFactory factory;
	
	private Action customiseAction;
	
	@Override
	public void setBackground(Color c) {
		super.setBackground(c);
		
		// Existing buttons take the new background too, not only the panel itself.
		for (int i = 0; i < getComponentCount(); i++) {
			getComponent(i).setBackground(c);
		}
	}

	/**
	 * LinkContainerPanel constructor.
	 * @param container The container to display.
	 * @param factory   Factory for creating buttons
	 */
	public LinkContainerPanel(LinkContainer container, ButtonComponentFactory factory) {
		super(BoxLayout.Y_AXIS);
		this.factory = factory;
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		container.addDisplayOrderListener(this);
		// Components are added one per link in display order, with the hidden links entry last, so
		// a component's index equals its display index.
		addButtons(container, factory);
	}
	
	/**
	 * Set the customisation action.  If this is non-null, right clicking on a button
	 * will trigger this action.
	 * @param a customisation action.
	 */
	public void setCustomiseAction(Action a) {
		customiseAction = a;
		
		for (int i = 0; i < this.getComponentCount(); i++) {
			Component c = this.getComponent(i);
			// Components that are not NavigationButtons are skipped.
			if (c instanceof NavigationButton) {
				((NavigationButton)c).setCustomiseAction(customiseAction);
			}
		}
	}

	/**
	 * Add the buttons to the panel.
	 * @param container
	 * @param factory
	 */
	protected void addButtons(LinkContainer container, ButtonComponentFactory factory) {
		NavigationLink[] links = container.getChildrenInDisplayOrder();
		for (NavigationLink link : links) {
			// Buttons built from the constructor receive a null action. Rebuilds after
			// setCustomiseAction receive the current one.
			Component c = factory.createComponent(link, customiseAction);
			c.setBackground(getBackground());
			this.add(c);
		}
	}

	@Override
	public void displayOrderChanged(LinkContainer source) {
		this.removeAll();
		addButtons(source, factory);
		this.revalidate();
	}

	@Override
	public void itemMoved(LinkContainer source, int oldIndex, int newIndex) {
		// This relies on component index matching display index. After the remove, an index of -1
		// makes add append at the end.
		Component comp = this.getComponent(oldIndex);
		this.remove(oldIndex);
		this.add(comp, newIndex < getComponentCount() ? newIndex : -1);
		this.revalidate();
	}
}
