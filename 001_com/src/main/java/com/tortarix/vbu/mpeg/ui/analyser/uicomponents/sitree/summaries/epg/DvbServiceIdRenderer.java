/*
 * Renders DVB service ids in the EPG grid. It adds two decorators: one draws the provider name,
 * the other draws a small table of original network id, transport stream id and service id. It
 * also appends the same values as HTML paragraphs to the text the base renderer builds. The id
 * table's size pass and paint pass use the same 9-point body font and the same label and value
 * widths, so the space reserved matches the space painted. Every id is formatted by
 * HTMLSummaryView.getDecHexString.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DefaultGridItemRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.RendererDecorator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.TextDecorator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.HTMLSummaryView;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;

public class DvbServiceIdRenderer extends ServiceIdRenderer
{
	@Override
	protected void constructDecorators()
	{
		addDecorator(new ServiceProviderDecorator());
		addDecorator(new IdListDecorator());
	}

	@Override
	protected void writeAdditionalText(ServiceId serviceId, StringBuilder stringBuilder)
	{
		// Non-DVB ids add nothing, so the text built so far is left unchanged.
		if (!(serviceId instanceof DvbServiceId))
		{
			return;
		}
		
		DvbServiceId dvbServiceId = (DvbServiceId) serviceId;
		
		// The provider name gets its own paragraph, and the three ids follow in smaller text, each
		// as a decimal and hex string.
		stringBuilder.append("<p>");
		stringBuilder.append(UiString.getString("EpgServiceProvider"));
		stringBuilder.append(" ");
		stringBuilder.append(dvbServiceId.getProviderName());
		stringBuilder.append("</p><small><p>");
		stringBuilder.append(UiString.getString("EpgShortOrigNetId"));
		stringBuilder.append(" ");
		stringBuilder.append(HTMLSummaryView.getDecHexString(dvbServiceId.getOriginalNetworkId()));
		stringBuilder.append("</p><p>");
		stringBuilder.append(UiString.getString("EpgShortTsId"));
		stringBuilder.append(" ");
		stringBuilder.append(HTMLSummaryView.getDecHexString(dvbServiceId.getTransportStreamId()));
		stringBuilder.append("</p><p>");
		stringBuilder.append(UiString.getString("EpgShortServiceId"));
		stringBuilder.append(" ");
		stringBuilder.append(HTMLSummaryView.getDecHexString(dvbServiceId.getServiceId()));
		stringBuilder.append("</b></p></small>");
	}

	protected class IdListDecorator implements RendererDecorator
	{
		/**
		 * Label order must match indices 0 to 2 in getValues, because paint pairs labels[i] with
		 * values[i]; labels.length also sizes the values array and the number of rows.
		 */
		private String[] labels = { UiString.getString("EpgShortOrigNetId"), UiString.getString("EpgShortTsId"), UiString.getString("EpgShortServiceId") };

		/**
		 * Horizontal gap in pixels between the label column and the value column.
		 */
		private static final int LABEL_VALUE_SPACING = 5;

		public IdListDecorator()
		{
			super();
		}

		@Override
		public void updatePreferredSize(Object value, Graphics2D g2d, DefaultGridItemRenderer renderer, Dimension preferredSize)
		{
			if (!(value instanceof DvbServiceId))
			{
				return;
			}
			
			// We don't need to care out about the change in size, all we must ensure is that we at least have the size for this text
			Insets insets = renderer.getInsets();
			// The caller's font is saved and restored at the end so the 9-point body font does not
			// carry over into later drawing.
			Font originalFont = g2d.getFont();
			g2d.setFont(getBodyFont().deriveFont(9.0f));
			FontMetrics fontMetrics = g2d.getFontMetrics();
			
			String[] values = getValues((DvbServiceId) value);
			Dimension maxLabelSize = getMaxSize(labels, fontMetrics, g2d);
			Dimension maxValueSize = getMaxSize(values, fontMetrics, g2d);
			
			// Width only grows: for example, labels 60 wide, values 40, gap 5 and insets 2 and 2
			// give 109, so a current width of 120 stays 120. Height always grows by one label row
			// per label, so rows 11 high add 33.
			preferredSize.setSize(Math.max(preferredSize.getWidth(), maxLabelSize.getWidth() + LABEL_VALUE_SPACING + maxValueSize.getWidth() + insets.left
					+ insets.right), preferredSize.getHeight() + (maxLabelSize.getHeight() * labels.length));
			
			g2d.setFont(originalFont);
		}

		@Override
		public void updateMinimumSize(Object value, Graphics2D g2d, DefaultGridItemRenderer renderer, Dimension minimumSize)
		{
			// The minimum size is left unchanged
		}

		@Override
		public void paint(Object value, Graphics2D g2d, DefaultGridItemRenderer renderer, Rectangle2D printedRect)
		{
			if (!(value instanceof DvbServiceId))
			{
				return;
			}
			
			Font originalFont = g2d.getFont();
			g2d.setFont(getBodyFont().deriveFont(9.0f));
			FontMetrics fontMetrics = g2d.getFontMetrics();
			
			String[] values = getValues((DvbServiceId) value);
			Dimension maxLabelSize = getMaxSize(labels, fontMetrics, g2d);
			Dimension maxValueSize = getMaxSize(values, fontMetrics, g2d);
			
			// Nothing is drawn unless the whole table fits; unlike the size pass, insets are not
			// counted here.
			if ((printedRect.getWidth() >= maxLabelSize.getWidth() + LABEL_VALUE_SPACING + maxValueSize.getWidth())
					&& (printedRect.getHeight() >= maxLabelSize.getHeight() * labels.length))
			{
				for (int i = 0; i < labels.length; ++i)
				{
					// Subtracting the bounds' x and y (y is negative, the ascent) turns the
					// rectangle's top-left corner into the baseline point drawString needs.
					Rectangle2D labelBounds = fontMetrics.getStringBounds(labels[i], g2d);
					
					g2d.drawString(labels[i], (int) (printedRect.getX() - labelBounds.getX()), (int) (printedRect.getY() - labelBounds.getY())
							+ (maxLabelSize.height * i));
					// Values start at one fixed column, the widest label plus the gap, so they
					// line up whatever each label's own width is.
					g2d.drawString(values[i], (int) (printedRect.getX() - labelBounds.getX()) + maxLabelSize.width + LABEL_VALUE_SPACING, (int) (printedRect
							.getY() - labelBounds.getY()) + (maxLabelSize.height * i));
				}
			}
			
			g2d.setFont(originalFont);
		}

		protected String[] getValues(DvbServiceId dvbServiceId)
		{
			String[] values = new String[labels.length];
			values[0] = HTMLSummaryView.getDecHexString(dvbServiceId.getOriginalNetworkId());
			values[1] = HTMLSummaryView.getDecHexString(dvbServiceId.getTransportStreamId());
			values[2] = HTMLSummaryView.getDecHexString(dvbServiceId.getServiceId());
			return values;
		}

		/**
		 * Returns the largest width and largest height among the strings, which may come from
		 * different strings; an empty array gives 0 by 0.
		 */
		protected Dimension getMaxSize(String[] strings, FontMetrics fontMetrics, Graphics2D g2d)
		{
			Dimension maxSize = new Dimension();
			for (int i = 0; i < strings.length; ++i)
			{
				Rectangle2D bounds = fontMetrics.getStringBounds(strings[i], g2d);
				if (bounds.getHeight() > maxSize.getHeight())
				{
					// Adding 0.5 before truncating rounds to the nearest pixel, so 10.6 becomes
					// 11.
					maxSize.height = (int) (bounds.getHeight() + 0.5);
				}
				
				if (bounds.getWidth() > maxSize.getWidth())
				{
					maxSize.width = (int) (bounds.getWidth() + 0.5);
				}
			}
			
			return maxSize;
		}
	}

	protected static class ServiceProviderDecorator extends TextDecorator
	{

		public ServiceProviderDecorator()
		{
			super(true, false);
		}

		@Override
		protected Font getFont()
		{
			return UIConstants.getFont("_STREAM_CONTENT");
		}

		@Override
		protected String getStringForValue(Object value)
		{
			if (value instanceof DvbServiceId)
			{
				return ((DvbServiceId) value).getProviderName();
			}
			else
			{
				return null;
			}
		}
	}
}
