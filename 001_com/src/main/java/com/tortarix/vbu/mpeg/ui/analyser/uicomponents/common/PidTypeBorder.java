package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.io.StringWriter;

import javax.swing.Icon;
import javax.swing.border.Border;

/**
 * A Swing Border that displays the PID type using an icon.
 */
public class PidTypeBorder implements Border
{
	/** The cached size of the icons to be drawn; null when it must be recalculated. */
	protected Dimension cachedSize;
	/** Dimensions of the pcr overlay. */
	protected Dimension pcrOverlaySize = new Dimension();
	/** Dimensions of the scrambled overlay. */
	protected Dimension scrambledOverlaySize = new Dimension();
	/** Dimensions of the 608 captions overlay. */
	protected Dimension caption608Size = new Dimension();
	/** Dimensions of the 708 captions overlay. */
	protected Dimension caption708Size = new Dimension();
	/** The PID whose type is being shown. */
	protected PID pid;
	/** The PID type to be displayed. */
	protected PidTypeInfo type;

	/** the side to draw the icon: true for the left and false for right. Default is right. */
	protected boolean iconsOnLeft = false;
	/** The MPEG session provides access to the script parser for pid type names. */
	private final MpegSession session;

	/**
	 * Constructor.
	 * 
	 * @param session the MPEG session that provides access to the script parser for pid type names.
	 */
	public PidTypeBorder(MpegSession session)
	{
		this.session = session;
		// Overlay sizes are measured once here, so each overlay getter must return a non-null icon
		// when the border is built.
		updateDimension(pcrOverlaySize, getPcrOverlayIcon());
		updateDimension(scrambledOverlaySize, getScrambledOverlayIcon());
		updateDimension(caption608Size, get608Icon());
		updateDimension(caption708Size, get708Icon());
	}

	public Insets getBorderInsets( Component c )
	{
		// Space is reserved only on the side the icons are drawn; the other side gets no inset.
		return new Insets(0, iconsOnLeft ? getIconSize().width : 0, 0, iconsOnLeft ? 0 : getIconSize().width);
	}

	public boolean isBorderOpaque()
	{
		return false;
	}

	/**
	 * Sets the side that the icon should drawn on.
	 * 
	 * @param iconsOnLeft true to draw the icon on the left and false for right.
	 */
	public void setIconsToLeft( boolean iconsOnLeft )
	{
		this.iconsOnLeft = iconsOnLeft;
	}

	/**
	 * Sets the PID detailing the type of object to draw.
	 * 
	 * @param pid the PID
	 * @param type PID type object (may be a StreamType)
	 */
	public void setPidType( PID pid, PidTypeInfo type )
	{
		this.pid = pid;
		this.type = type;
		// Clearing the cache makes the next getIconSize recompute for the new PID and type.
		cachedSize = null;
	}

	/**
	 * @param type PID type object.
	 * @return the correct icon for the given PID type.
	 */
	public static Icon getPidTypeIcon( PidTypeInfo type )
	{
		if (type == null)
		{
			return null; // No icon
		}

		// Some codes share an icon (1 and 11, 7 and 12), and -1, 4 and any unlisted code draw no
		// type icon.
		switch (type.getBasicPidType())
		{
		case -1:
			return null;
		case 1:
		case 11:
			return Images.ImagesEnum.Table.getIcon();
		case 2:
			return Images.ImagesEnum.Key.getIcon();
		case 3:
			return Images.ImagesEnum.Clock.getIcon();
		case 4:
			return null;
		case 5:
			return Images.ImagesEnum.Ait.getIcon();
		case 6:
			return Images.ImagesEnum.Video.getIcon();
		case 7:
			return Images.ImagesEnum.Audio.getIcon();
		case 8:
			return Images.ImagesEnum.Binary.getIcon();
		case 9:
			return Images.ImagesEnum.Teletext.getIcon();
		case 10:
			return Images.ImagesEnum.Subtitle.getIcon();
		case 12:
			return Images.ImagesEnum.Audio.getIcon();
		case 13:
			return Images.ImagesEnum.Closedcaption.getIcon();
		default:
			// nothing to draw
			return null;
		}
	}
	
	/**
	 * Gets the icon that should be drawn according to the type.
	 * 
	 * @return icon to be drawn, or null if no icon is present.
	 */
	public Icon getCurrentIcon()
	{
		return getPidTypeIcon(type);
	}

	/**
	 * Returns the HTML tooltip text for the displayed icons.
	 * 
	 * @return formatted text for a tooltip.
	 */
	public String getTooltipText()
	{
		StringWriter tooltip = new StringWriter();
		tooltip.write("<html>"); //$NON-NLS-1$

		if (type != null)
		{
			tooltip.write((type.isESStreamType()) ? UiString.getString("StreamType") : UiString.getString("PidType")); //$NON-NLS-1$
			tooltip.write(": "); //$NON-NLS-1$
			tooltip.write("<b>");
			tooltip.write(type.getPidTypeDescription(session.getScriptParser()));
			tooltip.write("</b>");
		}

		// The PID is read here without a null check, so a PID must have been set before the
		// tooltip is asked for.
		if (pid.getCarriesPCR())
		{
			tooltip.write("<br>- "); //$NON-NLS-1$
			tooltip.write(UiString.getString("tt_CarriesPCR")); //$NON-NLS-1$
		}

		if (pid.getScrambled())
		{
			tooltip.write("<br>- "); //$NON-NLS-1$
			tooltip.write(UiString.getString("tt_Scrambled")); //$NON-NLS-1$
		}

		// The closed caption type separates 608 from 708 captions, but we need to display all the types the PID carries:

		boolean has608 = false;
		boolean has708 = false;
		// A single closed-caption value encodes the 608/708 combination; it is split into two
		// flags so a PID carrying both gets both lines.
		switch (pid.getClosedCaption())
		{
			case CC_608_708:
				has608 = true;
				has708 = true;
				break;
			case CC_608_ONLY:
				has608 = true;
				break;
			case CC_708_ONLY:
				has708 = true;
				break;
			default:
		}

		if (has608)
		{
			tooltip.write("<br>- "); //$NON-NLS-1$
			tooltip.write(UiString.getString("tt_Carries608")); //$NON-NLS-1$
		}

		if (has708)
		{
			tooltip.write("<br>- "); //$NON-NLS-1$
			tooltip.write(UiString.getString("tt_Carries708")); //$NON-NLS-1$
		}

		// These warnings are written as red paragraphs after the feature lines.
		if (!pid.getEncountered())
		{
			tooltip.write("<p style=\"color: red;\">- "); //$NON-NLS-1$
			tooltip.write(UiString.getString("tt_NotPresent")); //$NON-NLS-1$
			tooltip.write("</p>"); //$NON-NLS-1$
		}

		if (pid.getUnreferenced())
		{
			tooltip.write("<p style=\"color: red;\">- "); //$NON-NLS-1$
			tooltip.write(UiString.getString("tt_NotReferenced")); //$NON-NLS-1$
			tooltip.write("</p>"); //$NON-NLS-1$
		}

		tooltip.write("</html>"); //$NON-NLS-1$
		return tooltip.toString();
	}

	public void paintBorder( Component c, Graphics g, int x, int y, int width, int height )
	{
		// center the icon vertically on the row.
		int iconY = y + (int)((height - getIconSize().height) / 2.0);

		// right-align or left-align the icon.
		Point p = iconsOnLeft ? new Point(x, iconY) : new Point(x + width - getIconSize().width + 1, iconY);

		// Draw the main type icon:
		final Icon typeIcon = getCurrentIcon();

		if (typeIcon != null)
		{
			typeIcon.paintIcon(c, g, p.x, p.y);
			// Each icon advances by its width plus a 1-pixel gap, matching the +1 per overlay
			// added in getIconSize.
			p.x += typeIcon.getIconWidth() + 1;
		}

		// Draw the features icons:
		if (showPcrOverlay())
		{
			final Icon pcrIcon = getPcrOverlayIcon();
			pcrIcon.paintIcon(c, g, p.x, p.y);
			p.x += pcrIcon.getIconWidth() + 1;
		}

		if (showScrambledOverlay())
		{
			final Icon scrambledIcon = getScrambledOverlayIcon();
			scrambledIcon.paintIcon(c, g, p.x, p.y);
			p.x += scrambledIcon.getIconWidth() + 1;
		}

		if (show608Overlay())
		{
			final Icon caption608Icon = get608Icon();
			caption608Icon.paintIcon(c, g, p.x, p.y);
			p.x += caption608Icon.getIconWidth() + 1;
		}

		if (show708Overlay())
		{
			final Icon caption708Icon = get708Icon();
			caption708Icon.paintIcon(c, g, p.x, p.y);
			p.x += caption708Icon.getIconWidth() + 1;
		}
	}

	/**
	 * Update and return the size of the icon to display based on the current type.
	 * 
	 * @return icon dimension for this border.
	 */
	protected Dimension getIconSize()
	{
		if (cachedSize == null)
		{
			final Icon typeIcon = getCurrentIcon();
			if (typeIcon != null)
			{
				// The type icon reserves 2 extra pixels of width.
				cachedSize = new Dimension(typeIcon.getIconWidth() + 2, typeIcon.getIconHeight());
			}
			else
			{
				cachedSize = new Dimension();
				// With no type icon, the height starts from the PCR and scrambled overlays even if
				// neither is shown.
				cachedSize.height = Math.max(pcrOverlaySize.height, scrambledOverlaySize.height);
			}

			// Example: a 16x16 type icon plus a shown 10x10 PCR and 8x12 scrambled overlay give
			// 16+2 + 10+1 + 8+1 = 38 wide and 16 high.
			if (pid != null)
			{
				if (showPcrOverlay())
				{
					cachedSize.width += pcrOverlaySize.width + 1;
					cachedSize.height = Math.max(cachedSize.height, pcrOverlaySize.height);
				}
				if (showScrambledOverlay())
				{
					cachedSize.width += scrambledOverlaySize.width + 1;
					cachedSize.height = Math.max(cachedSize.height, scrambledOverlaySize.height);
				}
				if (show608Overlay())
				{
					cachedSize.width += caption608Size.width + 1;
					cachedSize.height = Math.max(cachedSize.height, caption608Size.height);
				}
				if (show708Overlay())
				{
					cachedSize.width += caption708Size.width + 1;
					cachedSize.height = Math.max(cachedSize.height, caption708Size.height);
				}
			}
		}
		// The size stays cached until setPidType is called again, even if the PID's flags change
		// in between.
		return cachedSize;
	}

	/**
	 * @return overlay icon that identifies PCR pids
	 */
	protected Icon getPcrOverlayIcon()
	{
		return Images.ImagesEnum.Clock.getIcon();
	}

	/**
	 * @return overlay icon that identifies scrambled pids
	 */
	protected Icon getScrambledOverlayIcon()
	{
		return Images.ImagesEnum.Padlock.getIcon();
	}

	/**
	 * @return overlay icon that identifies elementary stream pids that carry EIA 608 captions
	 */
	protected Icon get608Icon()
	{
		return Images.ImagesEnum.Caption608.getIcon();
	}

	/**
	 * @return overlay icon that identifies elementary stream pids that carry EIA 708 captions
	 */
	protected Icon get708Icon()
	{
		return Images.ImagesEnum.Caption708.getIcon();
	}

	/**
	 * @return true if the overlay icon that identifies PCR pids is displayed false otherwise.
	 */
	public boolean showPcrOverlay()
	{
		// The PCR overlay also needs a type whose code is not -1, while the scrambled overlay
		// needs only the PID.
		return (pid != null) && (type != null) &&
			pid.getCarriesPCR() &&
			(type.getPidTypeCode() != -1);
	}

	/**
	 * @return true if the overlay icon that identifies scrambled pids is displayed false otherwise.
	 */
	public boolean showScrambledOverlay()
	{
		return (pid != null) && pid.getScrambled();
	}

	/**
	 * @return true if the overlay icon that identifies pids that carry EIA 608 captions is displayed false otherwise.
	 */
	public boolean show608Overlay()
	{
		if (pid == null)
			return false;

		switch (pid.getClosedCaption())
		{
			case CC_608_708:
			case CC_608_ONLY:
				return true;
			default:
				return false;
		}
	}

	/**
	 * @return true if the overlay icon that identifies pids that carry EIA 708 captions is displayed false otherwise.
	 */
	public boolean show708Overlay()
	{
		if (pid == null)
			return false;

		switch (pid.getClosedCaption())
		{
			case CC_608_708:
			case CC_708_ONLY:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Updates the dimenstion based on the icon dimensions.
	 * 
	 * @param d target dimension.
	 * @param icon icon to give dimensions of.
	 */
	protected void updateDimension( Dimension d, Icon icon )
	{
		// The icon must not be null.
		d.width = icon.getIconWidth();
		d.height = icon.getIconHeight();
	}
}
