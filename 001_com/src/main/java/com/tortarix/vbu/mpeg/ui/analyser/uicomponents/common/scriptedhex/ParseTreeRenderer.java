package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.TekTreeCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JTree;

/**
 * Renders ParsedPart nodes with an icon chosen by error level, a tooltip that explains hidden
 * fields, and greyed text for hidden fields.
 */
public class ParseTreeRenderer extends TekTreeCellRenderer
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // Ensure that any super-class operations are performed
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        // We are expected to render ParsedParts :-)
        if(value instanceof ParsedPart)
        {
            final ParsedPart part = (ParsedPart) value;

            // Set the text in the node.
            setText(part.getDisplay());

            // Set the icon based on error/validation
            switch(part.getErrorLevel())
            {
            // Level 0 picks braces for loops and a dot otherwise. Level 1 is a validation error.
            // Any other level, including negatives, gets the red LED.
            case 0:
                setIcon(part.isLoop() ? Images.ImagesEnum.Braces.getIcon() : Images.ImagesEnum.Dot.getIcon());
                break;
            case 1:
                setIcon(Images.ImagesEnum.ValidationError.getIcon());
                break;
            default:
                setIcon(Images.ImagesEnum.RedLed.getIcon());
                break;
            }

            // Set the tooltip from the extended text, explaining hidden fields
            String tooltip = part.getExtendedText();
            if(!part.isVisible())
            {
                // A null or empty extended text is replaced by the explanation. Otherwise the
                // explanation is appended after a space.
                if((tooltip == null) || (tooltip.length() == 0))
                {
                    tooltip = UiString.getString("tt_HiddenFieldExplanation");
                }
                else
                {
                    tooltip += " " + UiString.getString("tt_HiddenFieldExplanation");
                }
            }
            // A visible part with no extended text passes null here, which turns the tooltip off
            // for that row.
            setToolTipText(tooltip);

            // if we're in hidden mode and the field is not visible, render its text with "inactive" text color
            final Color foregroundColor = part.isVisible() ? getForeground() : SystemColor.textInactiveText;
            setForeground(foregroundColor);
        }

        // Values that are not ParsedParts keep the superclass rendering.
        return this;
    }
}
