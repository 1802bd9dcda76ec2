package com.tortarix.vbu.mpeg.client.ui.html;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkListener;

/**
 * This component is a common component that wraps a view component. It is
 * designed to be used to display information but not directly update.
 */
public class SimpleHtmlPanel extends JPanel implements Disposable, PropertyChangeListener
{
	/**
	 * The view component in this panel.
	 */
	protected SimpleHtmlView view;

	/**
	 * Constructs a new simple html panel.
	 */
	public SimpleHtmlPanel()
	{
		/* Construct the view component */
		view = new SimpleHtmlView();

		/* Set the layout */
		this.setLayout(new BorderLayout());

		/* Initialise the view */
		view.initialise(this);

		/* Add the view component itself */
		JComponent viewComponent = view.getViewComponent();
		// The background is copied only here. Later changes reach the view through the
		// setBackground override.
		viewComponent.setBackground(getBackground());
		viewComponent.setAlignmentY(0.5f);
		this.add(viewComponent, BorderLayout.CENTER);
	}

	/* Simple listener set-up */
	public void addNotify()
	{
		// Paired with removeNotify, so UIConstants refers to this panel only while it is
		// displayable.
		UIConstants.getInstance().addPropertyChangeListener(this);
		super.addNotify();
	}

	/* Simple remove listener */
	public void removeNotify()
	{
		super.removeNotify();
		UIConstants.getInstance().removePropertyChangeListener(this);
	}

	/**
	 * Sets the contents of the panel.
	 * 
	 * @param newValue the html to show in the panel.
	 */
	public void setText(String newValue)
	{
		setText(newValue, "simple");
	}

	/**
	 * Sets the contents of the panel.
	 * 
	 * @param newValue the html to show in the panel.
	 * @param bodyClass the class of the body
	 */
	public void setText(String newValue, String bodyClass)
	{
		try
		{
			// After dispose sets view to null, this call throws a NullPointerException, which is
			// ignored.
			view.setText(newValue, bodyClass);
		}
		catch (NullPointerException ex)
		{
		}
	}

	/**
	 * Sets the contents of the panel via an asynchronous task.
	 * 
	 * @param newValue the source of the html to show in the panel.
	 */
	public void setTextInBackground(ContentSource newValue)
	{
		try
		{
			view.setTextInBackground(newValue);
		}
		catch (NullPointerException ex)
		{
		}
	}

	/* ===============================================================
	 * Overridden Operations
	 * ===============================================================*/

	public void setBackground(Color background)
	{
		// view is null after dispose, and may be null while the superclass constructor runs. Hence
		// the null check before forwarding.
		JComponent viewComponent = view != null ? view.getViewComponent() : null;
		if (viewComponent != null) viewComponent.setBackground(background);
		super.setBackground(background);
	}

	public void setOpaque(boolean opaque)
	{
		JComponent viewComponent = view != null ? view.getViewComponent() : null;
		if (viewComponent != null) viewComponent.setOpaque(opaque);
		super.setOpaque(opaque);
	}

	/* ===============================================================
	 * Disposable Operations
	 * ===============================================================*/

	/* Disposable method */
	public void dispose()
	{
		/* Remove the child components */
		removeAll();

		/* Dispose of the view */
		if (view != null)
		{
			view.dispose();
		}

		/* Remove all references (without clearing) */
		view = null;
	}

	@Override
	public void propertyChange(PropertyChangeEvent ev)
	{
		// Any property change on UIConstants rebuilds the displayed document. view must not have
		// been disposed.
		if (ev.getSource() == UIConstants.getInstance()) view.reload();
	}

	public void addHyperlinkListener(HyperlinkListener hyperlinkListener)
	{
		// Unlike setText, this and the listener methods below throw if called after dispose.
		view.addHyperlinkListener(hyperlinkListener);
	}

	public void removeHyperlinkListener(HyperlinkListener hyperlinkListener)
	{
		view.removeHyperlinkListener(hyperlinkListener);
	}

	public void addDocumentChangedListener(HtmlRenderer.DocumentChangedListener listener)
	{
		view.addDocumentChangedListener(listener);
	}

	public void removeDocumentChangedListener(HtmlRenderer.DocumentChangedListener listener)
	{
		view.removeDocumentChangedListener(listener);
	}
}
