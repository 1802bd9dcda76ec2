package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DefaultGridItemRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DiscreteGridScale;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DiscreteGridScaleRenderer;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Default {@link TableIdRowRenderer} implementation.
 */
public class TableIdRowRenderer extends DefaultGridItemRenderer implements DiscreteGridScaleRenderer
{

    /**
     * Create a {@link TableIdRowRenderer}.
     */
    public TableIdRowRenderer()
    {
        // This is the same border as ServiceIdRenderer: a 2-pixel white line outside a 2-pixel
        // empty inset.
        Border lineBorder = BorderFactory.createLineBorder(Color.WHITE, 2);
        Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        Border compoundBorder = BorderFactory.createCompoundBorder(lineBorder, emptyBorder);

        setBorder(compoundBorder);

        // This is called from the constructor, so an override runs before the subclass's own field
        // initialisers and must not rely on them.
        constructDecorators();
    }

    /**
     * Construct any additional decorators to add extra rendering elements to the cell. This implementation does
     * nothing, but subclasses may override. Overrides should call this method to ensure that decorators and title
     * elements are added in the correct order.
     */
    protected void constructDecorators()
    {
        // Do nothing.
    }

    /**
     * Extracts a {@link String} to display representing a particular cell value.
     * <p>
     * This implementation where the value type is {@link TableIdRow} will return the row name.
     */
    @Override
    protected String getTitleText(Object value)
    {
        if (value instanceof TableIdRow)
        {
            // Only the row text is shown. The ID range that toString adds is not shown.
            return ((TableIdRow)value).getText();
        }
        else
        {
            return super.getTitleText(value);
        }
    }

    /**
     * Reset the renderer then generate the component to render.
     * 
     * @param scale the {@link DiscreteGridScale} that is to render the item
     * @param value the value of the item
     * @param modelIndex the model index to render
     * @param active whether the item is active
     * @return the component from the superclass, with its background set
     */
    @Override
    public Component getRendererComponent(DiscreteGridScale scale, Object value, int modelIndex, boolean active)
    {
        Component rendererComponent = super.getRendererComponent(scale, value, modelIndex, active);
        // This is applied after the superclass has built the component, so it takes precedence
        // over any background set there.
        rendererComponent.setBackground(UIConstants.getColor(UIConstants.Colours.MidBlue));
        return rendererComponent;
    }

}
