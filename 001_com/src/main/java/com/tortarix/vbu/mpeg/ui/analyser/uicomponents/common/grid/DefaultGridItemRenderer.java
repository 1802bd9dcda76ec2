package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CompoundIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A default {@link GridItemRenderer} implementation. That provides a standard
 * painting of grid items / cells, that includes support for multiple icons
 * (displayed on the right of the title portion / text of the cell, or below
 * it when there is not enough space).
 * In addition it includes an API that allows grid item state to be painted by
 * multiple {@link RendererDecorator} instances and methods to be overriden.
 */
public class DefaultGridItemRenderer extends JComponent implements GridItemRenderer, DiscreteGridScaleRenderer {
	private List<RendererDecorator> decorators;
	private Object displayValue;
	private SimpleListenerSupport<ChangeListener> listeners = new SimpleListenerSupport<ChangeListener>();
	
	private static final int TEXT_ICON_SPACE = 2;

    /**
     * Constructor, creates the Grid Item Renderer.
     */
	public DefaultGridItemRenderer() {
		// A list keeps insertion order, which is the paint order of the decorators.
		decorators = new LinkedList<RendererDecorator>();
		setOpaque(true);
		setBorder(BorderFactory.createLineBorder(Color.BLACK));
	}

    /**
     * Adds a change listener that will be informed whenever the state of the
     * renderer changes.
     * @param listener The listener.
     */
	public void addChangeListener(ChangeListener listener) {
		listeners.addListener(listener);
	}

    /**
     * Removes a previously added change listener
     * @param listener The listener to remove.
     */
    public void removeChangeListener(ChangeListener listener) {
		listeners.removeListener(listener);
	}

    /**
     * Allows the renderer to signal to registered listeners that the renderer
     * state has changed.
     */
	protected void fireChangeEvent() {
		// This iterates a snapshot array. Each listener receives its own ChangeEvent.
		Object[] listeners = this.listeners.getListeners();
	    for (int index=0; index<listeners.length; ++index ){
	    	((ChangeListener) listeners[index]).stateChanged(
	                new ChangeEvent(this));
	    }
	}

    /**
     * Adds a decorator that is applied to each drawn cell. Decorators will be
     * applied in the order they are added (so will be draw over each other)
     * with the first having the lowest level priority when decorating.
     * @param decorator The decorator.
     */
	public void addDecorator(final RendererDecorator decorator) {
		decorators.add(decorator);
	}

    /**
     * Proxy for
     * {@link #getRendererComponent(GridComponent, Object, boolean)} for
     * rendering the specified grid item.
     */
    public Component getGridItemRendererComponent(GridComponent grid,
            GridItem item, boolean isSelected) {
        // item must be non-null, since the cell value comes from it.
        return getRendererComponent(grid, item.getObject(), isSelected);
    }
    
    /**
     * Returns the {@link Component} that will be used to render the scale item.
     * @param scale The {@link DiscreteGridScale} component.
     * @param value The value to be rendered.
     * @param index The index of the item being drawn.
     * @param isSelected Indicates if the item is selected or not.
     * @return The component for the renderer of the item.
     */
    public Component getRendererComponent(DiscreteGridScale scale, Object value,
            int index, boolean isSelected) {
        // index is not used. Scale items are rendered in the same way as grid items.
        return getRendererComponent(scale, value, isSelected);
    }
    
    /**
     * Protected implementation of the Grid Item Renderer component. Updates
     * the state of the renderer.
     * @param grid The grid component.
     * @param displayValue The value of the cell being rendered.
     * @param isSelected Indicates if the cell is selected or not.
     * @return The component for the renderer of the item.
     */
    protected Component getRendererComponent(GridComponent grid,
            Object displayValue, boolean isSelected) {
        // The same instance is returned for every cell, so every property taken from the grid must
        // be reset on each call, or values from the previous cell would carry over.
        setComponentOrientation(grid.getComponentOrientation());
        
        Color backgroundForValue = getBackgroundForValue(displayValue,
                isSelected);
        if (backgroundForValue != null) {
            setBackground(backgroundForValue);
        }
        else if (isSelected) {
            setBackground(grid.getSelectionBackground());
        }
        else {
            setBackground(grid.getBackground());
        }
        Color foregroundForValue = getForegroundForValue(displayValue,
                isSelected);
        if (foregroundForValue != null) {
            setForeground(foregroundForValue);
        }
        else if (isSelected) {
            setForeground(grid.getSelectionForeground());
        }
        else {
            setForeground(grid.getForeground());
        }

        setEnabled(grid.isEnabled());
        setFont(grid.getFont());
        
        // This value is kept for the later paint, tooltip and sizing calls, which all use the most
        // recently configured cell.
        this.displayValue = displayValue;
        
		return this;
	}

    /**
     * Returns the Background color for the value. May be implemented by
     * subclasses.
     * @param value The value for the cell.
     * @param isSelected True if selected, false otherwise.
     * @return The Background color for the cell. Return <code>null</code>
     * to use the default selection colours or the color provided by the grid.
     */
    protected Color getBackgroundForValue(Object value, boolean isSelected) {
        return null;
    }
    
    /**
     * Returns the Foreground color for the value. May be implemented by
     * subclasses.
     * @param value The value for the cell.
     * @param isSelected True if selected, false otherwise.
     * @return The Foreground color for the cell. Return <code>null</code>
     * to use the default selection colours or the color provided by the grid.
     */
    protected Color getForegroundForValue(Object value, boolean isSelected) {
        return null;
    }

    /**
     * Gets the font for the title text that will be rendered.
     * @return The font (defaults to the font of the renderer).
     */
    protected Font getTitleFont() {
		return getFont();
	}

    /**
     * Gets the font for the body part of grid items.
     * @return The font (defaults to the font of the renderer).
     */
    protected Font getBodyFont() {
		return getFont();
	}

    /**
     * Returns the text to be displayed on the Title row of the grid cell for
     * the specified value
     * @param value The value to be drawn.
     * @return The title row text (defaults to a <code>String</code>
     * representation of the value.
     */
    protected String getTitleText(Object value) {
		// The default throws NullPointerException for a null value. Subclasses that render null
		// must override this method.
		return value.toString();
	}

    /**
     * Returns an array of {@link RendererIcon}s that will be drawn on the
     * right hand side of the Title row for the cell (or below it).
     * @param value The value of the cell.
     * @return The array (<code>null</code> or a zero length array for none).
     */
    protected RendererIcon[] getIcons(Object value) {
		return null;
	}

    /**
     * Paints the background, the title row and the body of the cell.
     * @param g The graphics object to draw with.
     * @see JComponent
     */
	protected void paintComponent(Graphics g) {
		// Work on a copy so the font and colour set below do not leak into the caller's Graphics;
		// the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();

		paintBackground(g2);
		
        Insets insets = getInsets();
        
        Rectangle2D.Double bounds = new Rectangle2D.Double(insets.left,
                insets.top, getWidth()-insets.left-insets.right,
                getHeight()-insets.top-insets.bottom);
        
        // The title row paints first because it shrinks bounds in place, and paintBody draws only
        // in the area left below it.
        paintTitleRow(displayValue, g2, bounds);
        paintBody(displayValue, g2, bounds);
        
        g2.dispose();
	}

    /**
     * Paints the background for the renderer. Defaults to filling the whole
     * area.
     * @param g The <code>Graphics</code> object to draw with.
     */
	protected void paintBackground(Graphics2D g) {
		g.setPaint(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}

    /**
     * Paints the title row of the cell.
     * @param value The value of the cell.
     * @param g The <code>Graphics</code> object to draw with.
     * @param bounds The area to draw in; reduced to the area left below the
     * title row.
     */
    protected void paintTitleRow(Object value, Graphics2D g,
            Rectangle2D bounds) {
        g.setFont(getTitleFont());
        g.setColor(getForeground());
        
        // Get the title text for this value
        String titleText = getTitleText(value);
        if (titleText == null) {
            // A null title is drawn as the text "null".
            titleText = "" + titleText;
        }
        
        FontMetrics fontMetrics = g.getFontMetrics();
        Rectangle2D textBounds = fontMetrics.getStringBounds(titleText, g);
        
        // See if there is an icon to paint (and if we have space for it)
        RendererIcon[] icons = getIcons(value);
        Icon icon = new CompoundIcon(icons, 0);
        // This uses the unclipped text width. For example, text 80 wide plus icons 16 plus the gap
        // of 2 is 98, which exceeds a width of 90, so the icons drop below the title.
        boolean iconBelow = textBounds.getWidth()+icon.getIconWidth()
                +TEXT_ICON_SPACE > bounds.getWidth();

        if (textBounds.getWidth() > bounds.getWidth()) {
            // Clip the title row text. If it is too wide
            titleText = TextDecorator.getClippedString(titleText,
                    fontMetrics, (int) bounds.getWidth());
            textBounds = fontMetrics.getStringBounds(titleText, g);
        }

        // getStringBounds measures from the baseline, so its y is negative (minus the ascent).
        // Subtracting it puts the top of the text at the top of bounds; with an ascent of 12 the
        // baseline lands at top + 12.
        g.drawString(titleText, (int) (bounds.getX()-textBounds.getX()),
                (int) (bounds.getY()-textBounds.getY()));
        
        // Find the height of the row
        int rowHeight = (int) (textBounds.getHeight()+0.5);
		if (!iconBelow) {
		    rowHeight = Math.max(icon.getIconHeight(), rowHeight);
		}

        // The title row height is removed from the top of bounds, and the caller sees this change.
        bounds.setRect(bounds.getX(), bounds.getY()+rowHeight, bounds.getWidth(),
                bounds.getHeight()-rowHeight);
        
        if (!iconBelow) {
            // Plot the icons
            icon.paintIcon(this, g, (int) (bounds.getMaxX()-icon.getIconWidth()),
                    (int) (bounds.getY()-rowHeight));
        } else {
            icon.paintIcon(this, g, (int) bounds.getX(), (int) bounds.getY());
            // When the icons sit below the title, their height is also taken out of the body area.
            bounds.setRect(bounds.getX(), bounds.getY()+icon.getIconHeight(),
                    bounds.getWidth(), bounds.getHeight()-icon.getIconHeight());
        }
        
        // Leaves a gap of TEXT_ICON_SPACE between the title area and the body.
        bounds.setRect(bounds.getX(), bounds.getY()+TEXT_ICON_SPACE,
                bounds.getWidth(), bounds.getHeight()-TEXT_ICON_SPACE);
    }

    /**
     * Paints the body of the renderer (apart from the title row).
     * @param value The value of the cell.
     * @param g The <code>Graphics</code> object to draw with.
     * @param bounds The area that the body contents can be drawn in.
     */
    protected void paintBody(Object value, Graphics2D g, Rectangle2D bounds) {
		g.setFont(getBodyFont());
		g.setColor(getForeground());
        Iterator iterator = decorators.iterator();
        // Decorators draw in the order they were added. Each may shrink bounds, and once the width
        // or height reaches zero the remaining decorators are skipped.
        while (iterator.hasNext() && bounds.getWidth() > 0
                && bounds.getHeight() > 0) {
            ((RendererDecorator) iterator.next()).paint(value, g, this, bounds);
        }
	}

    /**
     * Overriden <code>getToolTipText</code> method, makes call to the revised
     * <code>getToolTipText</code> that takes the displayed value.
     * @param event The event that caused the tool tip to be displayed.
     * @return The String for the tool tip.
     * @see #getToolTipText(Object)
     */
	public String getToolTipText(MouseEvent event) {
		// The mouse position is ignored. The tooltip reflects the value from the last
		// getRendererComponent call.
		return getToolTipText(displayValue);
	}

    /**
     * Retrieves the tooltip for the specified grid value.
     * @param gridValue The object representing the value.
     * @return The text of the tooltip to display.
     */
	protected String getToolTipText(Object gridValue) {
		return super.getToolTipText();
	}

    /**
     * Overriden to do nothing.
     */
	public void validate() { }

    /**
     * Overriden to do nothing.
     */
    public void revalidate() { }
    
    /**
     * Overriden to do nothing.
     */
    public void repaint(long tm, int x, int y, int width, int height) { }

    /**
     * Overriden to do nothing.
     */
	public void repaint(Rectangle rectangle) { }
	
	/**
     * Returns the minimum size for the renderer, this is the size required to
     * draw the title row plus the space requested by the decorators.
     * @return The minimum size.
     * @see JComponent
     */
	public Dimension getMinimumSize() {
	    Insets insets = getInsets();
        Dimension size = new Dimension(insets.left+insets.right,
                insets.top+insets.bottom);

	    // getGraphics returns null while the component is not displayable. In that case only the
	    // insets are returned.
	    Graphics2D g = (Graphics2D) getGraphics();
	    if (g != null) {
	        String text = getTitleText(displayValue);
	        if (text == null) {
	            text = "";
	        }
	        // The font is measured from the title font, matching what paintTitleRow uses.
	        FontMetrics fontMetrics = getFontMetrics(getTitleFont());
	        Rectangle2D textBounds = fontMetrics.getStringBounds(text, g);
	        
	        Icon icon = new CompoundIcon(getIcons(displayValue), 0);
	        // The size assumes the icons sit beside the title. With insets of 1 each side, text
	        // 60x14, icons 16x16 and a gap of 2, the result is 80 wide and 20 high.
	        size.setSize(size.getWidth()+textBounds.getWidth()
	                +icon.getIconWidth()+TEXT_ICON_SPACE,
	                size.getHeight()+Math.max(textBounds.getHeight(),
	                        icon.getIconHeight())+TEXT_ICON_SPACE);
	        
	        Iterator iterator = decorators.iterator();
	        // Each decorator, in order, may enlarge the size it is given.
	        while (iterator.hasNext()) {
	            RendererDecorator child = (RendererDecorator) iterator.next();
	            child.updateMinimumSize(displayValue, g, this, size);
	        }
	        g.dispose();
	    }
	    
	    return size;
	}

    /**
     * Returns the preferred size for the renderer.
     * @return The preferred size.
     * @see #getMinimumSize()
     */
    public Dimension getPreferredSize() {
	    Insets insets = getInsets();
	    Dimension size = new Dimension(insets.left+insets.right,
	            insets.top+insets.bottom);
	
		Graphics2D g = (Graphics2D) getGraphics();
		if (g != null) {
	        String text = getTitleText(displayValue);
	        if (text == null) {
	            text = "";
	        }
	        // This mirrors getMinimumSize, but decorators report their preferred size instead.
	        FontMetrics fontMetrics = getFontMetrics(getTitleFont());
	        Rectangle2D textBounds = fontMetrics.getStringBounds(text, g);
	        
	        Icon icon = new CompoundIcon(getIcons(displayValue), 0);
	        size.setSize(size.getWidth()+textBounds.getWidth()
	                +icon.getIconWidth()+TEXT_ICON_SPACE,
	                size.getHeight()+Math.max(textBounds.getHeight(),
	                        icon.getIconHeight())+TEXT_ICON_SPACE);
	        
			Iterator iterator = decorators.iterator();
			while (iterator.hasNext()) {
				RendererDecorator child = (RendererDecorator) iterator.next();
				child.updatePreferredSize(displayValue, g, this, size);
			}
			g.dispose();
		}
		return size;
	}
	
	/**
     * Overriden to only fire changes of the "text" property.
     * @param propertyName The name of the property that is changing.
     * @param oldValue The current value of the property.
     * @param newValue The new value of the property.
     * @see JComponent
     */
	protected void firePropertyChange(String propertyName, Object oldValue,
            Object newValue) {
        // Don't fire property changes as these are not required. The
        // text property is required, for BasicMenuItem to work correctly
		if (propertyName == "text") {
			// Only the "text" property is passed on; every other property change is dropped.
			super.firePropertyChange(propertyName, oldValue, newValue);
		}
	}

    /**
     * Overriden to prevent property changes from being fired.
     * @param propertyName The name of the property that is changing.
     * @param oldValue The current value of the property.
     * @param newValue The new value of the property.
     * @see JComponent
     */
	public void firePropertyChange(String propertyName, byte oldValue,
            byte newValue) { }
    
    /**
     * Overriden to prevent property changes from being fired.
     * @param propertyName The name of the property that is changing.
     * @param oldValue The current value of the property.
     * @param newValue The new value of the property.
     * @see JComponent
     */
	public void firePropertyChange(String propertyName, char oldValue,
            char newValue) { }
    
    /**
     * Overriden to prevent property changes from being fired.
     * @param propertyName The name of the property that is changing.
     * @param oldValue The current value of the property.
     * @param newValue The new value of the property.
     * @see JComponent
     */
	public void firePropertyChange(String propertyName, short oldValue,
            short newValue) { }

    /**
     * Overriden to prevent property changes from being fired.
     * @param propertyName The name of the property that is changing.
     * @param oldValue The current value of the property.
     * @param newValue The new value of the property.
     * @see JComponent
     */
	public void firePropertyChange(String propertyName, int oldValue,
            int newValue) { }

    /**
     * Overriden to prevent property changes from being fired.
     * @param propertyName The name of the property that is changing.
     * @param oldValue The current value of the property.
     * @param newValue The new value of the property.
     * @see JComponent
     */
	public void firePropertyChange(String propertyName, long oldValue,
            long newValue) { }

    /**
     * Overriden to prevent property changes from being fired.
     * @param propertyName The name of the property that is changing.
     * @param oldValue The current value of the property.
     * @param newValue The new value of the property.
     * @see JComponent
     */
	public void firePropertyChange(String propertyName, float oldValue,
            float newValue) { }

    /**
     * Overriden to prevent property changes from being fired.
     * @param propertyName The name of the property that is changing.
     * @param oldValue The current value of the property.
     * @param newValue The new value of the property.
     * @see JComponent
     */
	public void firePropertyChange(String propertyName, double oldValue,
            double newValue) { }

    /**
     * Overriden to prevent property changes from being fired.
     * @param propertyName The name of the property that is changing.
     * @param oldValue The current value of the property.
     * @param newValue The new value of the property.
     * @see JComponent
     */
	public void firePropertyChange(String propertyName, boolean oldValue,
            boolean newValue) { }
}
