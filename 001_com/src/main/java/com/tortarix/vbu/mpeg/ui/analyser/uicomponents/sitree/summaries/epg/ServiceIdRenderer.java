package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DefaultGridItemRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DiscreteGridScale;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DiscreteGridScaleRenderer;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Default {@link ServiceIdRenderer} implementation.
 */
public class ServiceIdRenderer extends DefaultGridItemRenderer implements DiscreteGridScaleRenderer, PropertyChangeListener, Disposable
{
    /** Font for displaying titles */
    protected Font titleFont;

    /**
     * Create a {@link ServiceIdRenderer}
     */
    public ServiceIdRenderer()
    {
        // The white 2-pixel line is drawn outside a 2-pixel empty inset, so cell text starts 4
        // pixels in from each edge.
        Border lineBorder = BorderFactory.createLineBorder(Color.WHITE, 2);
        Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        Border compoundBorder = BorderFactory.createCompoundBorder(lineBorder, emptyBorder);
        
        setBorder(compoundBorder);
        // Only "_STREAM_CONTENT" changes are listened for, so the title font follows the stream
        // content font. The matching removal is in dispose.
        UIConstants.getInstance().addPropertyChangeListener("_STREAM_CONTENT", this);
        // This sets titleFont before any rendering. Until it runs, getTitleFont returns null.
        updateTitleFont();
        
        // This is called from the constructor, so an override runs before the subclass's own field
        // initialisers and must not rely on them.
        constructDecorators();
    }

    /**
     * Remove the instance from appropriate listener lists
     */
    @Override
    public void dispose()
    {
        // This undoes the registration made in the constructor. The EPG view calls it when it
        // drops this renderer; until then the listener stays registered.
        UIConstants.getInstance().removePropertyChangeListener("_STREAM_CONTENT", this);
    }

    /**
     * Update {@link #titleFont} to a bold version of the stream content font.
     */
    protected void updateTitleFont()
    {
        // The bold title is always derived from the current stream content font, so a changed font
        // also replaces the title font.
        titleFont = UIConstants.getFont("_STREAM_CONTENT");
        titleFont = titleFont.deriveFont(Font.BOLD);
    }
    
    /**
     * Construct any additional decorators to add extra rendering elements to the cell. This
     * implementation does nothing, but subclasses may override. Overrides should call this method
     * to ensure that decorators and title elements are added in the correct order.
     */
    protected void constructDecorators()
    {
        // Do nothing.
    }

    /**
     * Gets the font that will be used for the title text.
     * 
     * @return this implementation returns {@link #titleFont}.
     */
    @Override
    protected Font getTitleFont()
    {
        return titleFont;
    }

    /**
     * Extracts a {@link String} to display representing a particular cell value.
     * <p>
     * This implementation where the value type is {@link ServiceId} will return the LCN and service name.
     */
    @Override
    protected String getTitleText(Object value)
    {
        if (value instanceof ServiceId)
        {
            ServiceId serviceId = (ServiceId)value;

            StringBuilder builder = new StringBuilder();
            String lcn = null;

            try
            {
                // If interrupted, lcn stays null and the title falls back to the service name
                // alone. The interrupt flag is restored for callers.
                lcn = serviceId.getLogicalChannelNumber();
            }
            catch (InterruptedException e)
            {
                // Maintain thread interrupt flag.
                Thread.currentThread().interrupt();
            }

            // For example, LCN "101" and name "News" give "[101] News". With no LCN the result is
            // just "News".
            if (lcn != null)
            {
                builder.append("[");
                builder.append(lcn);
                builder.append("] ");
            }
            builder.append(serviceId.getServiceName());

            return builder.toString();
        }
        else
        {
            return super.getTitleText(value);
        }
    }

    /**
     * Default implementation to get a CSS / HTML string for a particular {@link ServiceId}.
     * @param serviceId the service ID (may be <code>null</code>)
     * @return the string
     */
    protected String getTextForService(ServiceId serviceId)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("<html><p style=\"");
        builder.append(UIConstants.getCssFontStyle("_STREAM_CONTENT"));
        builder.append("\"><b>");
        // A null serviceId is not an instance of ServiceId, so the superclass supplies the title
        // in that case.
        builder.append(getTitleText(serviceId));
        builder.append("</b></p>");
        
        // Subclass text goes after the bold title paragraph and before the closing html tag.
        writeAdditionalText(serviceId, builder);
        
        builder.append("</html>");

        return builder.toString();
    }

    /**
     * Can be overridden by subclasses to write any additional details into the cell.
     * @param serviceId the service (not <code>null</code>)
     * @param toAppend appender for content writing.
     */
    protected void writeAdditionalText(ServiceId serviceId, StringBuilder toAppend)
    {
        // Do nothing.
    }

    /**
     * Reset the renderer then generate the component to render.
     * 
     * @param scale the {@link DiscreteGridScale} that is to render the item
     * @param value the value of the item
     * @param modelIndex the model index to render
     * @param active whether the item is active
     * @return the component from the superclass, with its background and tooltip set according to the given item
     */
    @Override
    public Component getRendererComponent(DiscreteGridScale scale, Object value, int modelIndex, boolean active)
    {
        Component rendererComponent = super.getRendererComponent(scale, value, modelIndex, active);
        // The background is set on every call, after the superclass has built the component, so it
        // takes precedence over any background set there.
        rendererComponent.setBackground(UIConstants.getColor(UIConstants.Colours.MidBlue));
        
        if (value instanceof ServiceId)
        {
            // Only ServiceId values set the tooltip. Other values leave it unchanged.
            this.setToolTipText(getTextForService((ServiceId)value));
        }
        
        return rendererComponent;
    }

    /**
     * If the styles change in the {@link UIConstants}, then update the {@link #titleFont} accordingly.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only stream content changes rebuild the font. Change listeners are notified after the
        // font has been replaced, so they see the new one.
        if (evt.getPropertyName().equals("_STREAM_CONTENT"))
        {
            updateTitleFont();
            fireChangeEvent();
        }
    }

}
